/*
 * Tests Horse's per-update rules: speed kept between zero and top speed, energy gained or lost by
 * comparing speed with the horse's stamina and conditioning, the player's top speed tied to energy
 * and whips, and the field each level gets. The helpers copy a catalogue horse and force exactly
 * one slow update, so each check sees a single step.
 */
package com.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HorseTest {

    /** One slow update, 200 ms after the last one. */
    static void update(Horse horse) {
        // lastUpdate equal to now leaves no time for the regular step, while lastSlowUpdate 200 ms
        // back lets the slow step run once.
        long now = System.currentTimeMillis();
        horse.lastUpdate = now;
        horse.lastSlowUpdate = now - 200;
        horse.updatePosition(now);
    }

    static Horse player(int energy) {
        // The copy keeps the shared ALL_HORSES entry unchanged between tests.
        Horse horse = Horse.ALL_HORSES[2].copy();   // top speed 40, stamina 90, conditioning 80
        horse.playerHorse = true;
        horse.accelerationState = Horse.CONSTANT;
        horse.horizontalPosition = 80;
        horse.energy = energy;
        return horse;
    }

    @Test
    public void speedStaysBetweenZeroAndTopSpeed() {
        Horse horse = Horse.ALL_HORSES[2].copy();
        // 100 is above any top speed here, so one update must pull speed back to exactly topSpeed.
        horse.speed = 100;
        update(horse);
        assertEquals(horse.topSpeed, horse.speed);
        horse.speed = 0;
        horse.accelerationState = Horse.DECELERATING;
        update(horse);
        assertEquals(0, horse.speed);
    }

    @Test
    public void energyRisesBelowConditioningAndFallsAboveStamina() {
        Horse resting = player(100);
        update(resting);
        assertEquals(102, resting.energy);

        Horse full = player(Horse.MAX_ENERGY);
        update(full);
        assertEquals(Horse.MAX_ENERGY, full.energy);

        // With top speed 35, conditioning 80 gives 35 * 80 / 100 = 28 and stamina 90 gives 35 * 90
        // / 100 = 31 in integer division, so speed 30 sits between them and energy stays at 100.
        Horse between = player(100);        // top speed 35: energy holds from 28 to 31
        between.speed = 30;
        update(between);
        assertEquals(100, between.energy);

        Horse running = player(100);
        running.speed = 35;
        update(running);
        assertEquals(99, running.energy);

        // Energy already at 0 must not go below it.
        Horse spent = player(0);
        spent.speed = 35;
        update(spent);
        assertEquals(0, spent.energy);
    }

    @Test
    public void playerTopSpeedFollowsEnergyAndWhips() {
        Horse rested = player(Horse.MAX_ENERGY);
        update(rested);
        assertEquals(40, rested.topSpeed);

        // Zero energy leaves top speed at 30, and each of the three whips adds one, giving 33.
        Horse tired = player(0);
        tired.whip();
        tired.whip();
        tired.whip();
        update(tired);
        assertEquals(30 + 3, tired.topSpeed);
        assertEquals(2, tired.whips);
        assertEquals(2, tired.speed);
    }

    @Test
    public void eachLevelHasItsField() {
        // Slot 0 stays empty for the player's horse, and slots 1 to 5 take copies whose top speed
        // is scaled by stamina; for example, a rested top speed of 40 with stamina 90 gives 36.
        Horse[] field = Horse.getHorsesForLevel(3);
        assertNull(field[0]);
        int[] expected = {12, 9, 15, 14, 6};
        for (int i = 0; i < 5; i++) {
            Horse entry = Horse.ALL_HORSES[expected[i]];
            assertEquals(entry.name, field[i + 1].name);
            assertNotSame(entry, field[i + 1]);
            assertEquals(entry.topSpeedWhenRested * entry.stamina / 100, field[i + 1].topSpeed);
        }
    }
}
