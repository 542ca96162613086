/*
 * Tests Race on its own: the player's rank from track positions, the way the other horses set
 * their acceleration by their gap to the player, the race ending past the track length, paused
 * time being left off both update clocks, a reset player horse at the start, and the field chosen
 * by level or by the horse's price.
 */
package com.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RaceTest {

    /**
     * Builds a race from a new game with the given level and the given catalogue horse in paddock
     * slot 0.
     */
    static Race race(int level, int horseIndex) throws Exception {
        Preferences game = new Preferences("unused", false);
        game.setLevel(level);
        game.setHorseInPaddock(0, horseIndex);
        return new Race(game);
    }

    static Race racing() throws Exception {
        Race race = race(0, 1);
        race.start();
        // Forcing the racing state right after start() lets the tests skip the countdown.
        race.state = Race.STATE_RACING;
        return race;
    }

    static void place(Horse horse, int pixels) {
        // Positions are kept in 1/1024-pixel units, so 1000 pixels is stored as 1024000.
        horse.trackPosition = pixels << 10;
    }

    @Test
    public void rankCountsOnlyTheHorsesStrictlyAhead() throws Exception {
        Race race = racing();
        // Only horse 2 at 1001 and horse 3 at 1500 are strictly ahead of the player at 1000, while
        // horse 1 level with it is not counted, so the rank is 1 + 2 = 3.
        place(race.horses[0], 1000);
        place(race.horses[1], 1000);
        place(race.horses[2], 1001);
        place(race.horses[3], 1500);
        race.updatePositions();
        assertEquals(3, race.playerRank);
    }

    @Test
    public void theOthersAccelerateByTheirDistanceFromThePlayer() throws Exception {
        Race race = racing();
        // The pixel gaps pick each state: 489 ahead decelerates, 245 ahead holds constant, and 100
        // ahead accelerates. 245 behind counts as lagging too much but 244 does not, which pins
        // the lag bound between the two.
        place(race.horses[0], 1000);
        place(race.horses[1], 1000 + 489);
        place(race.horses[2], 1000 + 245);
        place(race.horses[3], 1000 + 100);
        place(race.horses[4], 1000 - 245);
        place(race.horses[5], 1000 - 244);
        race.updatePositions();
        assertEquals(Horse.DECELERATING, race.horses[1].accelerationState);
        assertEquals(Horse.CONSTANT, race.horses[2].accelerationState);
        assertEquals(Horse.ACCELERATING, race.horses[3].accelerationState);
        assertTrue(race.horses[4].laggingTooMuch);
        assertFalse(race.horses[5].laggingTooMuch);
    }

    @Test
    public void theRaceEndsOncePastTheLine() throws Exception {
        Race race = racing();
        // Reaching TRACK_PIXEL_LENGTH exactly does not end the race; only passing it by one pixel
        // does.
        place(race.horses[0], Race.TRACK_PIXEL_LENGTH);
        race.updatePositions();
        assertEquals(Race.STATE_RACING, race.state);
        place(race.horses[0], Race.TRACK_PIXEL_LENGTH + 1);
        race.updatePositions();
        assertEquals(Race.STATE_AFTER_RACE, race.state);
    }

    @Test
    public void pausedTimeIsNotCounted() throws Exception {
        Race race = race(0, 1);
        race.start();
        // The race is paused 2.5 s into the countdown and held for 1 s. After resuming, 0.6 s more
        // ends the countdown, which holds only if the paused second is not counted.
        Thread.sleep(2500);
        race.pause();
        assertEquals(Race.STATE_PAUSED, race.state);
        long lastUpdate = race.horses[3].lastUpdate;
        long lastSlowUpdate = race.horses[3].lastSlowUpdate;
        Thread.sleep(1000);
        race.resume();
        race.updateState();
        assertEquals(Race.STATE_COUNTDOWN, race.state);
        assertTrue(race.horses[3].lastUpdate - lastUpdate >= 1000);
        assertTrue(race.horses[3].lastSlowUpdate - lastSlowUpdate >= 1000);
        Thread.sleep(600);
        race.updateState();
        assertEquals(Race.STATE_RACING, race.state);
    }

    @Test
    public void aNewRaceStartsStraightWithNoWhipsLeft() throws Exception {
        // The earlier race leaves its player horse turned and holding whips; the next race must
        // start it straight with none.
        Race last = racing();
        last.horses[0].direction = Horse.RIGHT;
        last.horses[0].whips = 2;
        Race next = race(0, 1);
        assertEquals(Horse.STRAIGHT, next.horses[0].direction);
        assertEquals(0, next.horses[0].whips);
    }

    @Test
    public void anExpensiveHorseMeetsAHarderField() throws Exception {
        // The field follows the higher of the level and the price band: a price over 800 means at
        // least level 1, over 900 at least level 2, and level 4 outranks both.
        Race cheap = race(0, 1);        // price 539: level 0
        assertEquals("毛茛草", cheap.horses[3].name);
        assertEquals(Horse.ALL_HORSES[1], cheap.horses[0]);
        Race above800 = race(0, 4);     // price 812: level 1 at least
        assertEquals("无所炫耀", above800.horses[3].name);
        assertEquals("母亲的乳汁", above800.horses[5].name);
        Race above900 = race(0, 2);     // price 955: level 2 at least
        assertEquals("喷射斗士", above900.horses[5].name);
        Race higherLevel = race(4, 2);
        assertEquals("马达加斯加圣歌", higherLevel.horses[2].name);
    }
}
