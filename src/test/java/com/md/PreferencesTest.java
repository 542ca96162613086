/*
 * Tests Preferences: a level set above four is held at four, and a save followed by a fresh load
 * restores money, paddock horses and free-form preferences, but not the wager.
 */
package com.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.ui.Game;

public class PreferencesTest {

    @Test
    public void levelIsCappedAtFour() throws Exception {
        Preferences game = new Preferences("unused", false);
        game.setLevel(3);
        assertEquals(3, game.getLevel());
        game.setLevel(9);
        assertEquals(4, game.getLevel());
    }

    @Test
    public void savedValuesComeBackFromTheRecordStore() throws Exception {
        Game.boot();
        Preferences game = new Preferences("round trip", false);
        game.setMoney(1234);
        game.setHorseInPaddock(2, 7);
        // The value contains '|', so the round trip shows that it comes back intact.
        game.setPreference("note", "a|b");
        game.save();
        assertFalse(game.isDirty());

        Preferences loaded = new Preferences("round trip", true);
        assertEquals(1234, loaded.getMoney());
        assertEquals(Horse.ALL_HORSES[7], loaded.getHorseInPaddock(2));
        assertEquals("a|b", loaded.getPreference("note"));
        // The wager is not among the restored values, so a loaded game starts with 0.
        assertEquals(0, loaded.getWager());
    }
}
