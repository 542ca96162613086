/*
 * End-to-end tests of quick race: its three-item setup with a random level and a fixed horse, the
 * betting menu and its wager steps, race controls from countdown to finish, pausing, and payouts
 * by place, odds and wager. The career tests also use enter() and finish() to get into a race and
 * end it quickly.
 */
package com.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.md.Horse;
import com.md.Preferences;
import com.md.Race;

public class QuickRaceTest {

    static GameSetupMenu setup() {
        Game.home();
        return (GameSetupMenu) Game.key(Game.OK);
    }

    /** 进入比赛, then past the level's intro text into the race's countdown. */
    static RaceCanvas enter(GameSetupMenu setup) {
        // Selects the second-last item, which is enter race in both setup menus.
        setup.selectedIndex = setup.menuItems.length - 2;
        TextViewerCanvas intro = (TextViewerCanvas) Game.key(Game.OK);
        // The continue prompt on the second-last line shows that the level's intro text is being
        // shown.
        assertEquals("按确定键继续", intro.textLines[intro.textLines.length - 2]);
        Game.pastGuard();
        return (RaceCanvas) Game.key(Game.OK);
    }

    /** Brings the player's horse to the line at once and lets the race finish itself. */
    static TextViewerCanvas finish(RaceCanvas race) {
        // Setting the speed on the event thread keeps the change from racing with the game's own
        // updates. The race then ends by itself and shows its result text within 3 s.
        Game.run(() -> race.race.horses[0].speed = 100000);
        return (TextViewerCanvas) Game.waitFor(TextViewerCanvas.class, 3000);
    }

    @Test
    public void quickRaceSetupHasARandomLevelAndAFixedHorse() {
        GameSetupMenu setup = setup();
        assertArrayEquals(new String[] {"下注", "进入比赛", "退出"}, setup.menuItems);
        // Quick race always puts catalogue entry 16 in the selected slot.
        assertSame(Horse.ALL_HORSES[16], setup.savedGame.getHorseInPaddock(setup.savedGame.getSelectedPaddock()));
        assertTrue(setup.savedGame.getLevel() >= 0 && setup.savedGame.getLevel() <= 4);
        Game.key(Game.UP);
        assertTrue(Game.key(Game.OK) instanceof MainMenu);
    }

    @Test
    public void bettingShowsOddsAndMoneyAndStoresTheWager() {
        GameSetupMenu setup = setup();
        BettingMenu betting = (BettingMenu) Game.key(Game.OK);
        // OK on the first item shows the odds; the next DOWN only hides them, and the selection
        // stays at 0.
        Game.key(Game.OK);
        assertTrue(betting.showOdds);
        Game.key(Game.DOWN);
        assertFalse(betting.showOdds);
        assertEquals(0, betting.selectedIndex);
        // FIRE on the second item shows the money while the menu's thread keeps running; a second
        // FIRE hides it.
        Game.key(Game.DOWN);
        Game.key(Game.FIRE);
        assertTrue(betting.showMoney);
        Game.sleep(300);
        assertTrue(betting.runningThread.isAlive());
        Game.key(Game.FIRE);
        assertFalse(betting.showMoney);
        // OK on the wager item steps the wager from 0 to 50.
        Game.key(Game.DOWN);
        Game.key(Game.OK);
        assertEquals("赌注:$50", betting.menuItems[2]);
        Game.key(Game.DOWN);
        TextViewerCanvas rules = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("你可以在每场比赛中以", rules.textLines[0]);
        Game.pastGuard();
        assertSame(betting, Game.key(Game.OK));
        // Leaving the betting menu stores the wager of 50 in the game.
        Game.key(Game.DOWN);
        assertSame(setup, Game.key(Game.OK));
        assertEquals(50, setup.savedGame.getWager());
    }

    /**
     * Presses OK twelve times on the wager item and records the wager after each press.
     */
    static int[] wagers(int money) {
        GameSetupMenu setup = setup();
        setup.savedGame.setMoney(money);
        BettingMenu betting = (BettingMenu) Game.key(Game.OK);
        betting.selectedIndex = 2;
        int[] seen = new int[12];
        for (int i = 0; i < seen.length; i++) {
            Game.key(Game.OK);
            seen[i] = betting.wager;
        }
        return seen;
    }

    @Test
    public void theWagerWrapsPast500AndPastTheMoney() {
        // With 800 money the wager climbs by 50 up to 500 and then wraps to 0. With 120 it wraps
        // after 100, because 150 is more than the money.
        assertEquals("[50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 0, 50]", Arrays.toString(wagers(800)));
        assertEquals("[50, 100, 0, 50, 100, 0, 50, 100, 0, 50, 100, 0]", Arrays.toString(wagers(120)));
    }

    @Test
    public void theRaceAnswersItsKeysAndPaysOnTheLine() {
        GameSetupMenu setup = setup();
        Preferences game = setup.savedGame;
        int level = game.getLevel();
        RaceCanvas race = enter(setup);
        Horse player = race.race.horses[0];
        assertEquals(Race.STATE_COUNTDOWN, race.race.state);
        // UP is ignored during the countdown.
        Game.key(Game.UP);
        assertEquals(Horse.CONSTANT, player.accelerationState);
        Game.sleep(3100);
        assertEquals(Race.STATE_RACING, race.race.state);
        // UP, DOWN, LEFT and RIGHT act while held. Releasing UP returns to constant, and releasing
        // a turn returns to straight; DOWN stays held until after the turns.
        Game.key(Game.UP);
        assertEquals(Horse.ACCELERATING, player.accelerationState);
        Game.release(Game.UP);
        assertEquals(Horse.CONSTANT, player.accelerationState);
        Game.key(Game.DOWN);
        assertEquals(Horse.DECELERATING, player.accelerationState);
        Game.key(Game.LEFT);
        assertEquals(Horse.LEFT, player.direction);
        Game.release(Game.LEFT);
        Game.key(Game.RIGHT);
        assertEquals(Horse.RIGHT, player.direction);
        Game.release(Game.RIGHT);
        assertEquals(Horse.STRAIGHT, player.direction);
        Game.release(Game.DOWN);
        Game.sleep(300);
        int speed = player.speed;
        // FIRE whips the horse, so its speed rises over the next 300 ms.
        Game.key(Game.FIRE);
        Game.sleep(300);
        assertTrue(player.speed > speed);

        TextViewerCanvas result = finish(race);
        // First place with no wager placed shows $200 and takes money from 800 to 1000. The level
        // rises by one but stops at 4.
        assertEquals("你是第一名", result.textLines[2]);
        assertEquals("$200", result.textLines[4]);
        assertEquals(1000, game.getMoney());
        assertEquals(Math.min(level + 1, 4), game.getLevel());
        Game.pastGuard();
        assertTrue(Game.key(Game.OK) instanceof MainMenu);
    }

    @Test
    public void pauseStopsTheClockAndExitLeaves() {
        RaceCanvas race = enter(setup());
        Game.sleep(500);
        // '#' pauses the race and opens the pause menu.
        PauseMenu pause = (PauseMenu) Game.key('#');
        assertEquals(Race.STATE_PAUSED, race.race.state);
        // A second spent in the pause menu adds under 0.5 s to the race clock. Resuming goes back
        // to the countdown with the race thread still running.
        long raceTime = race.race.getTimeSinceStart();
        Game.sleep(1000);
        assertSame(race, Game.key(Game.OK));
        assertEquals(Race.STATE_COUNTDOWN, race.race.state);
        assertTrue(race.race.getTimeSinceStart() - raceTime < 500);
        assertTrue(race.runningThread.isAlive());

        // The back command also opens the pause menu, and its second item leaves to the main menu.
        pause = (PauseMenu) Game.command(race.backCommand);
        Game.key(Game.DOWN);
        assertTrue(Game.key(Game.OK) instanceof MainMenu);
    }

    /** Settles the race as if it ended in the given place. */
    static String[] settle(RaceCanvas race, int rank, int wager, int odds) {
        // Money and level are reset before each settlement so that results do not stack. The race
        // is stopped before the rank is forced and the finish shown, all on the event thread.
        Preferences game = race.race.savedGame;
        game.setMoney(1000);
        game.setLevel(1);
        game.setOdds(odds);
        race.race.wager = wager;
        Game.run(() -> {
            race.stop();
            race.race.playerRank = rank;
            race.showFinish();
        });
        // Settling clears the stored wager.
        assertEquals(0, game.getWager());
        return ((TextViewerCanvas) Game.current()).textLines;
    }

    @Test
    public void payoutsFollowThePlaceTheOddsAndTheWager() {
        RaceCanvas race = enter(setup());
        Preferences game = race.race.savedGame;
        // Wager 100 at odds 5 adds 500 for first, 250 for second and 125 for third, halving with
        // each place. Any of the top three takes level 1 to 2.
        assertEquals("你将得到$500", settle(race, 1, 100, 5)[5]);
        assertEquals(1500, game.getMoney());
        assertEquals(2, game.getLevel());
        assertEquals("你将得到$250", settle(race, 2, 100, 5)[5]);
        assertEquals(1250, game.getMoney());
        assertEquals("你将得到$125", settle(race, 3, 100, 5)[5]);
        assertEquals(1125, game.getMoney());
        assertEquals(2, game.getLevel());

        // Wager 50 at odds 3 shows $200 for first and $100 for second, and these are the amounts
        // added to 1000.
        assertEquals("$200", settle(race, 1, 50, 3)[4]);
        assertEquals(1200, game.getMoney());
        assertEquals("$100", settle(race, 2, 50, 3)[4]);
        assertEquals(1100, game.getMoney());
        // Settling leaves new odds in the range 4 to 11.
        assertTrue(game.getOdds() >= 4 && game.getOdds() <= 11);

        // Fourth place loses the wager of 100 and leaves the level at 1.
        assertEquals("比赛输了，", settle(race, 4, 100, 5)[2]);
        assertEquals(900, game.getMoney());
        assertEquals(1, game.getLevel());
    }
}
