package com.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Alone in its class: the game cannot be used in this JVM once it has ended. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        Game.home();
        for (int i = 0; i < 4; i++) {
            Game.key(Game.RIGHT);
        }
        Game.access().keyPressed(Game.OK);
        Game.sleep(1000);
        assertTrue(MIDletBridge.getMIDletContext().isLauncher());
        assertTrue(MIDletBridge.getCurrentMIDlet() != MobileDerbyMidlet.instance);
    }
}
