/*
 * Builds the pre-race menu in two modes through its two factories, then routes each selection to
 * the paddock, silk, betting or race screens. The quick-race factory makes a separate Preferences
 * with a random level, a fixed paddock horse, zero wager and randomized odds. The Mobile Crown
 * factory shares the crown menu's preferences, so choices made here persist there. Entering a race
 * builds a Race from savedGame and a RaceCanvas, then shows a level intro text that leads into
 * that canvas.
 */
package com.ui;

import com.md.Horse;
import com.md.Preferences;
import com.md.Race;

import java.util.Random;

import javax.microedition.rms.RecordStoreException;

/**
 * This class is used to place bets and enter the race.
 * The SetupMenu can be used in MobileCrownMode or MainMenu mode.
 * In MobileCrownMode a horse must be chosen from the paddock
 * before entering the race.
 */
public class GameSetupMenu extends VerticalMenu {
    protected boolean forMobileCrown;
    protected Preferences savedGame;
    /**
     * Case values match item positions of the five-item crown menu; itemSelected shifts the
     * three-item menu onto them.
     */
    private final int PADDOCK = 0;
    private final int CHOOSE_SILK = 1;
    private final int PLACE_BET = 2;
    private final int ENTER_RACE = 3;
    private final int QUIT = 4;
    private Race race = null;
    private RaceCanvas raceCanvas = null;

    private GameSetupMenu(RunningCanvas returnCanvas, String[] menuItems) {
        super(returnCanvas, menuItems);
    }

    public static GameSetupMenu create(MainMenu mainMenu) {
        Random random = new Random(System.currentTimeMillis());
        GameSetupMenu gameSetupMenu = new GameSetupMenu(mainMenu, new String[]{"下注", "进入比赛", "退出"});
        gameSetupMenu.forMobileCrown = false;
        try {
            gameSetupMenu.savedGame = new Preferences("not used", false);
            // The level is 0..4, one per entry of the levels intro table used when entering the
            // race.
            gameSetupMenu.savedGame.setLevel(Math.abs(random.nextInt()) % 5);
            if (gameSetupMenu.savedGame.getLevel() < 2) {
                gameSetupMenu.savedGame.setHorseInPaddock(0, 10);
            } else {
                gameSetupMenu.savedGame.setHorseInPaddock(0, 16);
            }
            gameSetupMenu.savedGame.setHorseInPaddock(0, 16);
            gameSetupMenu.savedGame.setSelectedPaddock(0);
            gameSetupMenu.savedGame.setWager(0);
            Horse horse = gameSetupMenu.savedGame.getHorseInPaddock(gameSetupMenu.savedGame.getSelectedPaddock());
            // Odds are fixed when the menu is created, so BettingMenu shows the same odds on each
            // visit.
            gameSetupMenu.savedGame.setOdds(horse.getRandomizedOdds());
        } catch (RecordStoreException e) {
        }
        return gameSetupMenu;
    }

    public static GameSetupMenu create(MobileCrownMenu mobileCrownMenu) {
        GameSetupMenu gameSetupMenu = new GameSetupMenu(mobileCrownMenu, new String[]{"赛马场", "选择队服", "下注", "进入比赛", "退出"});
        gameSetupMenu.forMobileCrown = true;
        gameSetupMenu.savedGame = mobileCrownMenu.preferences;
        return gameSetupMenu;
    }

    public void itemSelected() {
        int index = selectedIndex;
        if (!forMobileCrown) {
            // The quick menu has no paddock or silk rows: item 0 becomes PLACE_BET (2), item 1
            // ENTER_RACE (3) and item 2 QUIT (4).
            index += 2;
        }
        Horse horse = savedGame.getHorseInPaddock(savedGame.getSelectedPaddock());
        switch (index) {
            case PADDOCK:
                new PaddockMenu(this).start(display);
                break;
            case CHOOSE_SILK:
                new SilkMenu(this, savedGame).start(display);
                break;
            case PLACE_BET:
                new BettingMenu(this, savedGame.getOdds(), savedGame.getWager()).start(display);
                break;
            case ENTER_RACE:
                // In crown mode, a paddock still holding ALL_HORSES[0] (reference equality) blocks
                // entry, and the notice returns to this menu.
                if (forMobileCrown && horse == Horse.ALL_HORSES[0]) {
                    String[] text = {"在进入比赛前你必须",
                            "从马场中选择一匹马"};
                    MainMenu.txtViewer.setup(text, this, true);
                    MainMenu.txtViewer.start(display);
                } else {
                    // Collects garbage before the Race and RaceCanvas are allocated.
                    System.gc();
                    race = new Race(savedGame);
                    if (forMobileCrown) {
                        raceCanvas = null;
                        if (raceCanvas == null) {
                            raceCanvas = new RaceCanvas(this, race);
                        } else {
                            raceCanvas.pause = true;
                            raceCanvas.release();
                            raceCanvas.doCreateUseRace(this, race);
                            raceCanvas.pause = false;
                        }
                    } else {
                        raceCanvas = null;
                        if (raceCanvas == null) {
                            // Outside crown mode the race canvas returns to the main menu instead
                            // of to this menu.
                            raceCanvas = new RaceCanvas(returnCanvas, race);
                        } else {
                            System.out.println("RaceCanvas release and doCreateUseRace");
                            raceCanvas.pause = true;
                            raceCanvas.release();
                            raceCanvas.doCreateUseRace(returnCanvas, race);
                            raceCanvas.pause = false;
                        }
                    }

                    String[][] levels = new String[][]{
                            {"欢迎来到风信子",
                                    "高地，王者运动", "的诞生地。", "", "按确定键继续", ""}
                            , {"卡林特温泉的水", "能够安抚赛马的", "神经。", "", "按确定键继续", ""}
                            , {"蜀葵峰的高海拔", "会让你的赛马提", "前兴奋起来。它", "准备好了吗？", "", "按确定键继续", ""}
                            , {"大陆的气候难以", "预料。真正的王", "者之心会战胜天", "气的。", "", "按确定键继续", ""}
                            , {"大赛将在莫比巴", "克公园举行。为", "王者的奖杯做好", "准备了吗？", "", "按确定键继续", ""}
                    };
                    // The intro viewer is given raceCanvas as its next screen, and the level index
                    // must stay within the five entries above.
                    MainMenu.txtViewer.setup(levels[savedGame.getLevel()], raceCanvas, true);
                    MainMenu.txtViewer.start(display);
                }
                break;
        }
    }
}
