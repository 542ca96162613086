/*
 * Drives the career menu through the Game key helpers to check that saving writes money and a
 * paddock horse to the record store and that loading reads them back. A second test swaps in a
 * record store manager whose open always throws, then checks that both the save and the load items
 * report the failure on screen.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

import com.md.Horse;
import com.md.Preferences;

public class SaveLoadTest {

    /** From the career setup back to the career menu (退出), then its item at the given index. */
    static TextViewerCanvas crownItem(GameSetupMenu setup, int index) {
        Game.key(Game.UP);
        MobileCrownMenu crown = (MobileCrownMenu) Game.key(Game.OK);
        crown.selectedIndex = index;
        return (TextViewerCanvas) Game.key(Game.OK);
    }

    @Test
    public void theGameIsSavedToAndLoadedFromTheRecordStore() throws Exception {
        // Item 3 of the career menu saves, and the new Preferences opened afterwards reads the
        // store itself, so matching values prove they were written.
        GameSetupMenu setup = CareerTest.career();
        setup.savedGame.setMoney(950);
        setup.savedGame.setHorseInPaddock(2, 7);
        TextViewerCanvas text = crownItem(setup, 3);
        assertEquals("游戏 保存", text.textLines[2]);
        Preferences stored = new Preferences("Mobile Derby", true);
        assertEquals(950, stored.getMoney());
        assertSame(Horse.ALL_HORSES[7], stored.getHorseInPaddock(2));

        Game.pastGuard();
        MobileCrownMenu crown = (MobileCrownMenu) Game.key(Game.OK);
        // Money is changed to 10 first, so seeing 950 again after item 2 proves the stored values
        // were loaded back.
        crown.preferences.setMoney(10);
        crown.selectedIndex = 2;
        text = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("游戏 加载", text.textLines[2]);
        assertEquals(950, crown.preferences.getMoney());
        Game.pastGuard();
        // After the confirmation text, OK returns to the same career menu instance.
        assertSame(crown, Game.key(Game.OK));
    }

    @Test
    public void aRecordStoreErrorShowsItsText() {
        GameSetupMenu setup = CareerTest.career();
        Common emulator = (Common) MIDletBridge.getMicroEmulator();
        RecordStoreManager working = emulator.getRecordStoreManager();
        emulator.setRecordStoreManager(new MemoryRecordStoreManager() {
            public RecordStore openRecordStore(String name, boolean create) throws RecordStoreNotFoundException {
                throw new RecordStoreNotFoundException(name);
            }
        });
        try {
            TextViewerCanvas text = crownItem(setup, 3);
            assertEquals("Unable to", text.textLines[0]);
            Game.pastGuard();
            MobileCrownMenu crown = (MobileCrownMenu) Game.key(Game.OK);
            crown.selectedIndex = 2;
            text = (TextViewerCanvas) Game.key(Game.OK);
            assertEquals("Unable to", text.textLines[0]);
        } finally {
            // Restored in finally so that later tests in the same JVM get the working store even
            // when an assertion fails.
            emulator.setRecordStoreManager(working);
        }
    }
}
