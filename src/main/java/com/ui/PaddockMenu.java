/*
 * Paddock screen for the three horse slots of the saved game. paint reloads each slot's horse,
 * image and name from savedGame on every frame, and the chosen item acts on the highlighted slot
 * in selectedImageIndex. Accept writes the slot and its odds back before returning to the setup
 * menu.
 */
package com.ui;

import com.md.Horse;
import com.md.Preferences;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PaddockMenu extends VerticalMenu {

    Horse [] horses;
    Preferences savedGame;
    ViewHorseMenu viewHorseMenu;
    int totalHorseCount;
private Image kbd;

    public PaddockMenu(GameSetupMenu menuScreen) {
        super(menuScreen, new String[]{"查看马匹","赛马商店","帮助","接受"});
        savedGame = menuScreen.savedGame;
        updateMenu();
        super.imageChoices = new Image[3];
        super.imageCaptions = new String[3];
        horses = new Horse[3];
        // Both values lie outside any item position 0..4, so no item starts highlighted or
        // coincides with returnItemIndex.
        super.selectedIndex = -1;
        super.returnItemIndex = -2;
        totalHorseCount = savedGame.getHorseCount();
        ImageLoader.createImage("/kbd.png");
        kbd = (Image)ImageLoader.get("/kbd.png" );
    }

    protected void paint(Graphics g) {
        for (int i=0; i<3; i++) {
            horses[i] = savedGame.getHorseInPaddock(i);
            super.imageChoices[i] = CommonImages.getInstance().horseImages[horses[i].imageIndex];
            super.imageCaptions[i] = horses[i].name;
        }

        super.paint(g);
        g.drawImage(kbd, 0,MobileDerbyMidlet.HEIGHT,0 );
    }

 public void itemSelected() {
        RunningCanvas nextMenu = null;
        // Same offset scheme as MobileCrownMenu: with the discard item shown (five items) position
        // 0 maps to 0, and without it position 0 maps to 1, viewing.
        switch(5 - super.menuItems.length + super.selectedIndex) {
            case 0 : totalHorseCount--;
                savedGame.setHorseCount(totalHorseCount);
                // Discarding stores horse index 0 in the slot and lowers the horse count by one;
                // the menu then restarts on itself, and start re-reads the count from savedGame.
                savedGame.setHorseInPaddock(super.selectedImageIndex,0);
                nextMenu = this;
                break; // "放弃赛马"
            case 1 : viewHorseMenu = new ViewHorseMenu(this,horses);
                viewHorseMenu.selectedHorseIndex = super.selectedImageIndex;
                nextMenu = viewHorseMenu;
                break; // "查看赛马"
            case 2 : nextMenu = new ShopForHorseMenu(this,savedGame,
                    super.selectedImageIndex);
                break; // "购买赛马"

            case 3 :
                nextMenu = new TextViewerCanvas(new String[]{
                        "当你第一次进马厩时，你",
                        "必须入购买一匹新的赛马。",
                        "在看过可选赛马的列表并",
                        "且购买一匹之后，它将出",
                        "现在你的马厩里高亮度显",
                        "示，并且选择‘接受’菜",
                        "单选项。你可以在任意给",
                        "定时间里保持三匹马的数",
                        "量，放弃一匹赛马可以得",
                        "到其他的赛马。资金足够",
                        "购买其他赛马的时候，放",
                        "弃选项才是可用的。"},this,false,false);
                break;
            case 4 :
            {savedGame.setSelectedPaddock(super.selectedImageIndex);
                Horse h = savedGame.getHorseInPaddock(savedGame.getSelectedPaddock());
                // Race odds come from the accepted horse's getRandomizedOdds, read back through
                // the slot just stored.
                savedGame.setOdds(h.getRandomizedOdds());
                nextMenu = super.returnCanvas;
            }break;
        }
        updateMenu();
        nextMenu.start(display );

    }

    protected void updateMenu() {
        boolean offerDiscard = false;
        
        // Discard is offered only above 600 money, so exactly 600 does not qualify. It also
        // requires that the selected slot does not hold the same object as Horse.ALL_HORSES[0].
        if(savedGame.getMoney()>600&&savedGame.getHorseInPaddock(super.selectedImageIndex)!=Horse.ALL_HORSES[0])
            offerDiscard = true;

        if (offerDiscard) {
            super.menuItems = new String[]{"放弃赛马","查看赛马","购买赛马","帮助","接受"};
        }
        else {
            super.menuItems = new String[]{"查看赛马","购买赛马","帮助","接受"};
        }
    }

    public void start(Display display) {
        super.selectedIndex = -1;
        super.selectedImageIndex = savedGame.getSelectedPaddock();
        totalHorseCount = savedGame.getHorseCount();
        // On return from the horse viewer, whichever horse was last shown there becomes the
        // highlighted slot; clearing the field makes this apply only once.
        if( viewHorseMenu != null ) {
            super.selectedImageIndex = viewHorseMenu.selectedHorseIndex;
            viewHorseMenu = null;
        }
        updateMenu();
        super.start(display );
    }
}
