/*
 * Runs a horse shop over a carousel of every horse in Horse.ALL_HORSES except entry 0, the
 * empty-paddock placeholder, so carousel position i stands for ALL_HORSES[i + 1]. The view action
 * opens a ViewHorseMenu on the current horse. The cash action raises a money overlay that paint
 * draws and the next key press hides. Buying checks cash and horse count, writes the results to
 * the saved game and shows the outcome in MainMenu.txtViewerWithBack, which returns here.
 */
package com.ui;

import com.md.Horse;
import com.md.Preferences;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShopForHorseMenu extends VerticalMenu {
	boolean showMoney;
	int money;
	int paddockIndex;
	Image frame;
	Preferences savedGame;
	private Image kbd;
	private int totalHorseCount;

	public ShopForHorseMenu(RunningCanvas returnCanvas, Preferences savedGame, int paddockIndex) {
		super(returnCanvas, new String[] { "查看赛马", "现金", "购买", "返回" });
		this.savedGame = savedGame;
		this.paddockIndex = paddockIndex;
		// Skip Horse.ALL_HORSES[0], the empty-paddock placeholder:
		imageChoices = new Image[Horse.ALL_HORSES.length - 1];
		imageCaptions = new String[Horse.ALL_HORSES.length - 1];
		for (int h = 1; h < Horse.ALL_HORSES.length; h++) {
			Horse horse = Horse.ALL_HORSES[h];
			imageChoices[h - 1] = CommonImages.getInstance().horseImages[horse.imageIndex];
			imageCaptions[h - 1] = horse.name;
		}
		selectedIndex = -1;// 不选第一项

		// Money and horse count are copied from the saved game once, here; purchases change these
		// copies and write them back.
		money = savedGame.getMoney();
		ImageLoader.createImage("/frame.png");
		frame = (Image) ImageLoader.get("/frame.png");
		ImageLoader.createImage("/kbd.png");
		kbd = (Image) ImageLoader.get("/kbd.png");

		totalHorseCount = savedGame.getHorseCount();

	}

	protected void paint(Graphics g) {
		super.paint(g);
		if (showMoney) {
			GraphicsUtil.getInstance().resetTranslation(g);
			g.setColor(Colors.BLACK);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawImage(this.frame, 120, 65 + 30, Graphics.HCENTER | Graphics.VCENTER);
			g.drawString("$" + money, 120, 65 + 30, Graphics.HCENTER | Graphics.BASELINE);
		}
		// Draws the keypad image starting at y = HEIGHT, just below the game area; anchor 0 acts
		// as TOP|LEFT.
		g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
	}

	public void itemSelected() {
		switch (selectedIndex) {
		case 0:
			ViewHorseMenu viewHorseMenu = new ViewHorseMenu(this, Horse.ALL_HORSES);
			viewHorseMenu.minimumSelectedIndex = 1;
			// The viewer gets the whole array including the placeholder, so the carousel position
			// is shifted by one.
			viewHorseMenu.selectedHorseIndex = selectedImageIndex + 1;
			viewHorseMenu.start(display);
			break;

		case 1:
			showMoney = true;
			this.start(display);
			break;

		case 2:
			Horse h = Horse.ALL_HORSES[selectedImageIndex + 1];
			String[] text;
			if (money < h.price) {
				text = new String[] { "你的钱不够！" };
			} else {
				
				// The count is raised before the limit test, so a player owning 3 horses reaches 4
				// and is refused without any money being taken.
				totalHorseCount++;
				if(totalHorseCount>3){
					text = new String[] { "", "", "", "", "你已拥有超过", "3匹马,不能", "继续购买" };
				}else{
					money -= h.price;
					savedGame.setMoney(money);
					for(int slot=0;slot<3;slot++) {
						// Puts the horse in the first of the three paddocks that holds the
						// placeholder and makes that paddock the selected one.
						if(savedGame.getHorseInPaddock(slot)==Horse.ALL_HORSES[0]) {

							savedGame.setHorseInPaddock(slot, selectedImageIndex + 1);
							savedGame.setSelectedPaddock(slot);
							break;
						}
					}
					savedGame.setHorseCount(totalHorseCount);
					text = new String[] { "", "", "", "", "购买成功！"  };
				}
			}
			MainMenu.txtViewerWithBack.setup(text, this,true);
			MainMenu.txtViewerWithBack.start(display);
			break;
		}

	}

	protected void keyPressed(int keyCode) {
		System.out.println("shopforhorse");
		// While the overlay shows, a key press only hides it and is not passed on to the menu.
		if (showMoney) {
			showMoney = false;
		} else
			super.keyPressed(keyCode);
	}
}
