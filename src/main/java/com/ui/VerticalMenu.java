/*
 * Draws and drives a vertical text menu on a 240-wide screen, optionally headed by a row of images
 * that is browsed left and right, with a keyboard picture along the bottom. Key presses, soft
 * commands and touch events all end in keyPressed, which moves selectedIndex, steps
 * selectedImageIndex, or stops this canvas and starts another. selectedIndex is shared by all
 * three input paths, and the value -1 means the image row has focus. Subclasses supply
 * itemSelected and may override updateMenu, which runs after each image change.
 */
package com.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class VerticalMenu extends RunningCanvas implements CommandListener{
	/**
	 * Canvas started again when the return item is chosen or cancel is pressed.
	 */
	protected RunningCanvas returnCanvas;
	protected Image[] imageChoices;
	protected String[] imageCaptions;
	/**
	 * Labels drawn top to bottom; their count sets both the painted height and which hard-coded
	 * touch layout applies.
	 */
	protected String[] menuItems;
	/**
	 * Set in the constructor to the last item, so the bottom entry always acts as the way back.
	 */
	protected int returnItemIndex;
	protected Font font;
	/**
	 * Either -1 (image row focused, possible only when imageChoices is set) or an index into
	 * menuItems.
	 */
	protected int selectedIndex;
	protected int selectedImageIndex;
	/**
	 * skip times the item count, used to centre the block of text vertically.
	 */
	protected int totalTextHeight;

	private Image kbd; //键盘图片
	protected Command backCommand;
	protected Command okCommand;

	/**
	 * Set to the font height plus 4 pixels, so each item takes its text height plus a gap.
	 */
	int skip; //菜单项之间的行距
	protected void paint(Graphics g) {
		
		int top;

		g.setColor(Colors.BLACK); //改变屏幕背景为黑色
		g.fillRect(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
		g.setFont(font);
		// Centres the text block about y = 95, within the menu area above the keyboard. If the
		// font were 16 pixels tall, skip is 20, three items give 60, and top = 95 - 30 - 1 = 64.
		top = 95 - (totalTextHeight / 2)- 1 ;
		
		if (imageChoices != null) {
			// With images, half the image height is taken off as well, so image plus text stay
			// centred; a 40-pixel image moves top from 64 to 44, and a caption then sits at 44 -
			// 16 - 2 = 26.
			top -= imageChoices[selectedImageIndex].getHeight() / 2;
			if (imageCaptions != null) {
				g.setColor(Colors.LIGHT_GRAY);
				g.drawString(imageCaptions[selectedImageIndex], 120, top - font.getHeight() - 2, Graphics.TOP | Graphics.HCENTER);
			}
			g.drawImage(imageChoices[selectedImageIndex], 120, top, Graphics.TOP | Graphics.HCENTER);

			// The yellow frame and arrows appear only while the image row has focus; each arrow is
			// shown only if there is an image on that side to move to.
			if (selectedIndex == -1) {
				g.setColor(Colors.YELLOW);
				g.drawRect(120 - imageChoices[selectedImageIndex].getWidth() / 2 - 1, top - 1, imageChoices[selectedImageIndex].getWidth() + 2, imageChoices[selectedImageIndex].getHeight() + 2);
				if (selectedImageIndex > 0) 
					g.drawImage(CommonImages.getInstance().leftArrow, 120 - imageChoices[selectedImageIndex].getWidth() / 2 - 3, top + imageChoices[selectedImageIndex].getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER);
				if (selectedImageIndex < imageChoices.length - 1) 
					g.drawImage(CommonImages.getInstance().rightArrow, 120 + imageChoices[selectedImageIndex].getWidth() / 2 + 3, top + imageChoices[selectedImageIndex].getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
			}

			// Moves below the image plus a 3-pixel gap; in the example 44 + 43 = 87, and the extra
			// translate of 4 puts the first item at 91.
			top += imageChoices[selectedImageIndex].getHeight() + 3; 
		}

		g.translate(0, top);
		g.translate(0, 4);
		// Each item is drawn at y 0 of a translated origin that then shifts down by skip, so the
		// origin must be reset before anything else is drawn.
		for (int i = 0; i < menuItems.length; i++) {
			if (selectedIndex == i) {
				g.setColor(Colors.YELLOW);
			} else {
				g.setColor(Colors.WHITE);
			}

			g.drawString(menuItems[i], 120, 0, Graphics.TOP | Graphics.HCENTER);
			g.translate(0, skip);
		}
		// The keyboard image is drawn starting at y = 190, below the 240x190 menu area cleared
		// above, once the origin is back at 0,0.
		GraphicsUtil.getInstance().resetTranslation(g);
		g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
	}

	protected void keyPressed(int keyCode) {
		System.out.println("vertical"+menuItems.length);
		// Confirm acts only on a text item; with the image row focused it goes on to the
		// game-action mapping below. stop() runs before the next canvas is started.
		if (keyCode == MobileDerbyMidlet.KEY_OK && selectedIndex >= 0) { //确定键
			stop();
			if (selectedIndex == returnItemIndex) {
				returnCanvas.start(display);
			} else {
				itemSelected();
			}
			return;
		} else if (keyCode == MobileDerbyMidlet.KEY_CANCEL) { //返回键
			stop();
			returnCanvas.start(display);
			return;
		}
		
		int gameAction;
		try {
			// Key codes with no game action make getGameAction throw; such keys are ignored.
			gameAction = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return;
		}
			switch (gameAction) {
			case UP:
				// With images the focus cycles through -1 as well, so UP from item 0 goes to the
				// image row and UP from the image row wraps to the last item.
				int minSelectedIndex = 0;
				if (imageChoices != null) {
					minSelectedIndex = -1;
				}
				
				if (selectedIndex > minSelectedIndex) {
					selectedIndex--;
				} else if (selectedIndex == 0 && minSelectedIndex == 0) {
					selectedIndex = menuItems.length - 1;
				} else if (selectedIndex == -1 && minSelectedIndex == -1) {
					selectedIndex = menuItems.length - 1;
				} else if (selectedIndex == 0 && minSelectedIndex == -1) {
					selectedIndex = -1;
				}
				
				break;
				
			case DOWN:
				// With images DOWN from the last item goes to -1, which paint shows at the top, so
				// the focus cycles; without images it wraps straight to 0.
				if (imageChoices != null) {
					if (selectedIndex < menuItems.length - 1) {
						selectedIndex++;
					} else if (selectedIndex == menuItems.length - 1) {
						//start the image choice
						selectedIndex = -1;
					}
				} else {
					if (selectedIndex < menuItems.length - 1) {
						selectedIndex++;
					} else if (selectedIndex == menuItems.length - 1) {
						selectedIndex = 0;
					}
				}
				break;

			case LEFT:
				// LEFT and RIGHT change the picture only while the image row has focus, and stop
				// at the ends without wrapping.
				if (imageChoices != null && selectedIndex == -1) {
					if (selectedImageIndex > 0) {
						selectedImageIndex--;
						updateMenu();
					}
				}
				
				break;

			case RIGHT:
				if (imageChoices != null && selectedIndex == -1) {
					if (selectedImageIndex < imageChoices.length - 1) {
						selectedImageIndex++;
						updateMenu();
					}
				}

				break;
				
			case FIRE:
				if (selectedIndex >= 0) {
					stop();
					if (selectedIndex == returnItemIndex) {
						returnCanvas.start(display);
					} else {
						itemSelected();
					}
				}
				
				break;
			}
	}

	/**
	 * Text-only menu: image and caption arrays are null, so no image row is drawn or reachable.
	 */
	public VerticalMenu(RunningCanvas returnCanvas, String[] menuItems) {
		this(returnCanvas, null, null, menuItems);
	}
	
	public VerticalMenu(RunningCanvas returnCanvas, Image[] imageChoices, String[] imageCaptions, String[] menuItems) {
		this.returnCanvas = returnCanvas;
		this.imageChoices = imageChoices;
		this.imageCaptions = imageCaptions;
		this.menuItems = menuItems;
		// menuItems must hold at least one item; an empty array gives returnItemIndex -1, which
		// never matches a text selection.
		this.returnItemIndex = this.menuItems.length - 1;
		font = Font.getFont(Font.FACE_PROPORTIONAL,
		        Font.STYLE_PLAIN, Font.SIZE_LARGE);
		selectedIndex = 0;
		skip = font.getHeight() + 1 + 3;
		totalTextHeight = skip * menuItems.length;
		
		// The keyboard picture is loaded once per menu through ImageLoader's cache and drawn at
		// the bottom of every paint.
		ImageLoader.createImage("/kbd.png");
		kbd = (Image)ImageLoader.get("/kbd.png");

		this.okCommand = new Command("\u786e\u5b9a", Command.BACK,1);
		this.backCommand = new Command("\u8fd4\u56de", Command.BACK, 1);
		addCommand(backCommand);
		addCommand(okCommand);
		setCommandListener(this);
	}

	/**
	 * These commands feed the same key codes as the hardware keys: backCommand acts as back
	 * (KEY_CANCEL) and okCommand as confirm (KEY_OK).
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			System.out.println("backCommand is actived");
			this.keyPressed(MobileDerbyMidlet.KEY_CANCEL);

		}
		else if(c == okCommand){
			this.keyPressed(MobileDerbyMidlet.KEY_OK);
		}
	}

	protected void updateMenu() { } 
	public abstract void itemSelected();

        /**
         * Bottom-bar taps go to keyPressed; taps on the menu then only move the selection, and
         * confirming is left to pointerReleased.
         */
        protected void pointerPressed (int x,  int y) { //触摸屏调用的按键方法
        System.out.println("x" + x + "y" + y + "sel" + this.selectedIndex);

        int keyCode = getPointerKey(x, y);
        // getPointerKey returns -100 when the point is outside every bar region, so anything
        // greater is a bar key.
        if (keyCode > -100) { //是底栏中的按键
        	keyPressed(keyCode); //菜单显示的canvas对象中的keyPressed 方法
        }

        if(this.imageChoices == null){
            if(this.menuItems.length ==2){
                if(y>70&&y<93&&x>85&&x<155)
                    this.selectedIndex = 0;
                if(y>93&&y<116&&x>85&&x<155)
                    this.selectedIndex = 1;
            }
            if(this.menuItems.length ==3){
                if(y>60&&y<82&&x>85&&x<155)
                    this.selectedIndex = 0;
                if(y>82&&y<104&&x>85&&x<155)
                    this.selectedIndex = 1;
                if(y>104&&y<126&&x>85&&x<155)
                    this.selectedIndex = 2;
            }
            if(this.menuItems.length == 4){
            	if(y>50&&y<72&&x>85&&x<155)
            		this.selectedIndex = 0;
            	// With four items and no images, pressing the second row selects it and confirms
            	// at once.
            	if(y>72&&y<94&&x>85&&x<155){
            		this.selectedIndex = 1;
            		keyPressed(MobileDerbyMidlet.KEY_OK);
            	}	
            	if(y>94&&y<116&&x>85&&x<155)
            		this.selectedIndex = 2;
            	if(y>116&&y<144&&x>85&&x<155)
            		this.selectedIndex = 3;
            	}
            // Two five-item layouts are kept, chosen by comparing the first item by reference with
            // one string literal; they place the rows at different heights.
            if(this.menuItems.length == 5&&this.menuItems[0] !="\u7ee7\u7eed"){
            	if(y>30&&y<60&&x>85&&x<155)
	                this.selectedIndex = 0;
	            if(y>60&&y<82&&x>85&&x<155)
	                this.selectedIndex = 1;
	            if(y>82&&y<110&&x>85&&x<155)
	                this.selectedIndex = 2;
	            if(y>110&&y<132&&x>85&&x<155)
	                this.selectedIndex = 3;
	            if(y>132&&y<155&&x>85&&x<155)
	                this.selectedIndex = 4;
                }
            if(this.menuItems.length == 5&&this.menuItems[0] =="\u7ee7\u7eed"){
            	if(y>50&&y<72&&x>85&&x<155)
            		this.selectedIndex = 0;
            	if(y>72&&y<94&&x>85&&x<155)
            		this.selectedIndex = 1;
            	if(y>94&&y<116&&x>85&&x<155)
            		this.selectedIndex = 2;
            	if(y>116&&y<138&&x>85&&x<155)
            		this.selectedIndex = 3;
            	if(y>138&&y<160&&x>85&&x<155)
            		this.selectedIndex = 4;
            	}
	           
            }
        // Repaints here so the new selection shows even if the image branch below changes nothing.
        repaint();

        if(this.imageChoices != null){
		  	if(this.menuItems.length == 4){
		       if(y>15&&y<70&&x>85&&x<155)
		           this.selectedIndex = -1;
		       if(y>70&&y<90&&x>85&&x<155)
		           this.selectedIndex = 0;
		       if(y>90&&y<112&&x>85&&x<155)
		           this.selectedIndex = 1;
		       if(y>112&&y<134&&x>85&&x<155)
		           this.selectedIndex = 2;
		       if(y>134&&y<170&&x>85&&x<155)
		           this.selectedIndex = 3;
		       }
		  	if(this.menuItems.length == 5){
		  	  if(y>24&&y<67&&x>85&&x<155)
              this.selectedIndex = -1;
          if(y>67&&y<90&&x>85&&x<155)
              this.selectedIndex = 0;
          if(y>90&&y<111&&x>85&&x<155)
              this.selectedIndex = 1;
          if(y>111&&y<133&&x>85&&x<155)
              this.selectedIndex = 2;
          if(y>133&&y<156&&x>85&&x<155)
              this.selectedIndex = 3;
          if(y>156&&y<183&&x>85&&x<155)
              this.selectedIndex = 4;
		  	}
		  	// A single-item image menu uses the band y 66 to 97 for its arrows: x 83 to 101 is the
		  	// left arrow, and the same box moved right by 54 (x 137 to 155) is the right one; each
		  	// moves the picture only when the image row is already focused.
		  	if(this.menuItems.length == 1){
		       if(y>65&&y<98&&x>82&&x<102)
		           this.selectedIndex = -1;
		       if(y>100&&y<120&&x>90&&x <150)
		           this.selectedIndex = 0;
		        if (y > 65 && y < 98 && x > 82 && x < 102) {
				if (imageChoices != null && selectedIndex == -1) {
					if (selectedImageIndex > 0) {
						selectedImageIndex--;
						updateMenu();
					}
				}
			} else {
				if (y > 65 && y < 98 && x > 82 + 54 && x < 102 + 54) {
					if (imageChoices != null && selectedIndex == -1) {
						if (selectedImageIndex < imageChoices.length - 1) {
							selectedImageIndex++;
							updateMenu();
						}
					}
				}
			}
		    }         
		}
		  repaint();
  }

  //选中之后，当松手时才算选中。
protected void pointerReleased (int x,  int y) { //触摸屏调用的松手按键方法

			  	// Releasing inside a row band sends a confirm, so a press then release on one row
			  	// selects and confirms it; the band lists match those in pointerPressed.
			  	if(this.imageChoices == null){

	    if(this.menuItems.length ==2){
	        if(y>70&&y<93&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
	        if(y>93&&y<116&&x>85&&x<155)
	        	this.keyPressed(MobileDerbyMidlet.KEY_OK);
	             }
  	if(this.menuItems.length ==3){
	    if(y>60&&y<82&&x>85&&x<155)
            this.keyPressed(MobileDerbyMidlet.KEY_OK);
	    if(y>82&&y<104&&x>85&&x<155)
	    	this.keyPressed(MobileDerbyMidlet.KEY_OK);
	    if(y>104&&y<126&&x>85&&x<155)
	        this.keyPressed(MobileDerbyMidlet.KEY_OK);
                 }
     // The second band (y 72 to 94) is left out because pointerPressed already confirms that row
     // on press.
     if(this.menuItems.length ==4){
            if(y>50&&y<72&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>94&&y<116&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>116&&y<144&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            }
     if(this.menuItems.length ==5&&this.menuItems[0] !="\u7ee7\u7eed"){
            if(y>30&&y<60&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>60&&y<82&&x>85&&x<155)
            	this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>82&&y<110&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>110&&y<132&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>132&&y<155&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
        }
     if(this.menuItems.length ==5&&this.menuItems[0] =="\u7ee7\u7eed"){
            if(y>50&&y<72&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>72&&y<94&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>94&&y<116&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>116&&y<138&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
            if(y>138&&y<160&&x>85&&x<155)
                this.keyPressed(MobileDerbyMidlet.KEY_OK);
        }


 }

		 if(this.imageChoices != null){

		  if(this.menuItems.length ==4){
           if(y>15&&y<70&&x>85&&x<155)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           if(y>70&&y<90&&x>85&&x<155)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           if(y>90&&y<112&&x>85&&x<155)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           if(y>112&&y<134&&x>85&&x<155)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           if(y>134&&y<170&&x>85&&x<155)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           // The arrow boxes lie inside the image row's band, so a release there has already sent
           // a confirm above, and then steps the picture. The early return skips the final
           // repaint.
           if (y > 32 && y < 65 && x > 82 && x < 102) {
              	if (imageChoices != null && selectedIndex == -1) {
               		if (selectedImageIndex > 0) {
              			selectedImageIndex--;
               			updateMenu();
              		}
           		}
              	return;
		 } else {
				if (y > 32 && y < 65 && x > (82 + 54) && x < (102 + 54)) {
					if (imageChoices != null && selectedIndex == -1) {
						if (selectedImageIndex < imageChoices.length - 1) {
							selectedImageIndex++;
							updateMenu();
						}
					}
					return;
				}
           }
		 }
		  // Same pattern for five items with images, with the arrow boxes at y 14 to 64.
		  if(this.menuItems.length ==5){
					           if(y>24&&y<67&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if(y>67&&y<90&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if(y>90&&y<111&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if(y>111&&y<133&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if(y>133&&y<156&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if(y>156&&y<183&&x>85&&x<155)
					              this.keyPressed(MobileDerbyMidlet.KEY_OK);
					          if (y > 13 && y < 65 && x > 82 && x < 102) {
				             	if (imageChoices != null && selectedIndex == -1) {
				               		if (selectedImageIndex > 0) {
				              			selectedImageIndex--;
				               			updateMenu();
				              		}
				           		}
				             	return;
				          } else {
									if (y > 13 && y < 65 && x > (82 + 54) && x < (102 + 54)) {
										if (imageChoices != null && selectedIndex == -1) {
											if (selectedImageIndex < imageChoices.length - 1) {
												selectedImageIndex++;
												updateMenu();
											}
										}
										return;
									}
							  }
				}
        // With one item both the left-arrow box and the item band confirm; arrow stepping for this
        // layout happens only on press.
        if(this.menuItems.length ==1){
           if(y>65&&y<98&&x>82&&x<102)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
           else if(y>100&&y<120&&x>90&&x <150)
               this.keyPressed(MobileDerbyMidlet.KEY_OK);
	      }
		 }
		repaint();//强制调用paint方法，刷新屏幕
  }

/**
 * Maps a bottom-bar touch to a key code. Regions are tested in order, so the first match wins:
 * centre bottom (x 71 to 169, y 216 to 239) gives -2, the centre strip above it gives -1, and each
 * side panel, plus a 20-pixel square just above it, gives -3 on the left or -4 on the right.
 */
protected int getPointerKey (int x,  int y) { //触屏底栏的触点按键事件方法
    int keyCode = -100 ;

    if(inRect(x, y, 70, 215, 100, 25)){
        keyCode = -2; //ok键
    }else if(inRect(x, y, 70, 190, 100, 25)){
        keyCode = -1;
    }else if(inRect(x, y, 0, 190, 70, 50)||inRect(x, y, 0, 170, 20, 20)){
    	//底栏左面板区域
    	keyCode = -3; //menu键
    }else if(inRect(x, y, 170, 190, 70, 50)||inRect(x, y, 220, 170, 20, 20)){
	//底栏右面板区域
        keyCode = -4;
    }

    return keyCode;
  }
protected boolean inRect (int px,  int py,  int rx,  int ry, int rw, int rh) {
    // All four edges are excluded, so a point on a rectangle's border or on the line between two
    // stacked rectangles (for example y = 215) is in neither.
    if (px > rx && px < rx + rw && py > ry && py < ry + rh) {
      return true;
    }else{
      return false;
    }
  }
}
