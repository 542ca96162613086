/*
 * Checks the start-up splash: its two logos appear in turn and then hand over to the main menu
 * within a time window, and a key press or a touch ends it early.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The splash runs once per JVM, so the test that watches it goes first. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    /** The colour at the middle of the play area, where the splash centres its logo. */
    static int centre(LogoCanvas logo) {
        Image screen = Image.createImage(240, 240);
        logo.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 120, 95, 1, 1);
        // Masking off the top byte drops the alpha, so the result compares against plain RGB
        // constants.
        return pixel[0] & 0xffffff;
    }

    @Test
    public void splashShowsTwoLogosThenTheMainMenu() {
        Game.start();
        LogoCanvas logo = (LogoCanvas) Game.current();
        long shown = System.currentTimeMillis();
        assertEquals(0x005aaa, centre(logo));      // cmcc.png
        Game.sleep(1300);
        assertEquals(0xaa2800, centre(logo));      // bbx.png
        Game.waitFor(MainMenu.class, 3000);
        long took = System.currentTimeMillis() - shown;
        // The window is 1500 to 3000 ms, counted from when the first logo was read.
        assertTrue("splash took " + took, took > 1500 && took < 3000);
    }

    @Test
    public void theSplashIsCutShortByAKeyOrATouch() {
        Game.boot();
        for (int i = 0; i < 2; i++) {
            LogoCanvas logo = new LogoCanvas();
            // Each round installs a fresh LogoCanvas and runs its thread itself; round 0 ends it
            // with FIRE and round 1 with a touch, and either must reach the main menu in under 600
            // ms.
            Game.run(() -> {
                Game.display().setCurrent(logo);
                new Thread(logo).start();
            });
            long shown = System.currentTimeMillis();
            if (i == 0) {
                Game.key(Game.FIRE);
            } else {
                Game.touch(120, 100);
            }
            Game.waitFor(MainMenu.class, 1000);
            assertTrue(System.currentTimeMillis() - shown < 600);
        }
    }
}
