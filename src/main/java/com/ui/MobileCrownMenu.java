/*
 * Crown-mode menu that keeps one Preferences object for the saved game. New, load and save create
 * or write it, then show a confirmation or error through MainMenu's shared text viewer, and
 * continue opens a fresh GameSetupMenu. Once preferences exists, updateMenu adds a leading
 * continue item, so itemSelected turns a screen position into a fixed action number.
 */
package com.ui;

import com.md.Preferences;

import javax.microedition.rms.RecordStoreException;

public class MobileCrownMenu extends VerticalMenu {

    Preferences preferences;
    GraphicsUtil gUtil;
    final String DB_NAME = "Mobile Derby";
    public MobileCrownMenu(MainMenu returnCanvas) {
        super(returnCanvas, new String[]{"新游戏","读取","保存","退出"});
        gUtil = GraphicsUtil.getInstance();
    }

    public void itemSelected() {
        // Offsets the position by the count of missing items: with four items position 0 maps to 1
        // (new game), and with five, position 0 maps to 0 (continue). Action 4, the last item,
        // does nothing here.
        switch(5 - super.menuItems.length + super.selectedIndex) {
            case 0 : continueGame(); break; // "继续"
            case 1 : newGame(); break; // "新游戏"
            case 2 : loadGame(); break;
            case 3 : saveGame(); break;
            case 4 : break;
        }
        
    }

    public void newGame() {
        try{
            preferences = new Preferences(DB_NAME,false);
            // A new game starts with 800 money and odds 1, and updateMenu then adds the continue
            // item before play begins.
            preferences.setMoney(800);
            preferences.setOdds(1);
            updateMenu();
            continueGame();
        } catch (RecordStoreException rse){
            handleException(rse);
        }
    }

    public void saveGame() {
        stop();
        try {
            if (this.preferences == null) {
                // This is a new game.
                this.preferences = new Preferences(DB_NAME,true);
            }
            this.preferences.save();
            updateMenu();
            showSuccessfulAction("保存");
        } catch (RecordStoreException rse) {
            handleException(rse);
        }
    }

    public void loadGame() {
        stop();
        try {
            // Loading replaces preferences with one opened on the same DB_NAME, so any unsaved
            // in-memory state is dropped.
            preferences = new Preferences(DB_NAME,true);
            updateMenu();
            showSuccessfulAction("加载");
        } catch (RecordStoreException rse) {
            handleException(rse);
        }
    }
    
    public void showSuccessfulAction(String action) {
        String []info = new String[]{"","","游戏 " + action ,"成功","","","按确定键继续"};
        MainMenu.txtViewer.setup(info,this,true);
        MainMenu.txtViewer.start(display);
    }
    
    public void continueGame() {
        GameSetupMenu gameSetupMenu = GameSetupMenu.create(this);
        gameSetupMenu.start(this.display) ;
    }

    protected void handleException(RecordStoreException rse) {
        String []info = new String[]{"Unable to", "access game", "records.",
                "Your phone may", "be low on memory."};
        MainMenu.txtViewer.setup(info,this,true);
        MainMenu.txtViewer.start(display);
    }

    protected void updateMenu() {
        // Offer "继续" only once a game has been started or loaded.
        if (preferences == null) {
            menuItems = new String[]{"新游戏","读取","保存","退出"};
        }
        else {
            menuItems = new String[]{"继续","新游戏","读取","保存","退出"};
        }
        // The return item is always the last item in this set of menu items.
        returnItemIndex = menuItems.length - 1;
    }
}
