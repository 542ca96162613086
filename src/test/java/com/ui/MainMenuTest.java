/*
 * UI tests for the main menu and the text viewer it opens: left and right selection without
 * wrap-around, the first FIRE being swallowed early on, help scrolling limits, leaving the about
 * text by either command, and the one-second key guard on a newly opened text.
 */
package com.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void leftAndRightStepThroughTheChoicesWithoutWrapping() {
        MainMenu menu = Game.home();
        assertArrayEquals(new String[] {"快速比赛", "皇家赛马", "帮助", "关于", "退出"}, menu.menuOptions);
        Game.key(Game.LEFT);
        assertEquals(0, menu.selectedIndex);
        // Six RIGHTs from 0 stop at 4, the last of the five choices.
        for (int i = 0; i < 6; i++) {
            Game.key(Game.RIGHT);
        }
        assertEquals(4, menu.selectedIndex);
        // Two LEFTs from exit reach help, whose viewer shows the menu's own help array.
        Game.key(Game.LEFT);
        Game.key(Game.LEFT);
        TextViewerCanvas help = (TextViewerCanvas) Game.key(Game.OK);
        assertSame(menu.help, help.textLines);
    }

    @Test
    public void theFirstFireWithinFiveSecondsIsSwallowed() {
        MainMenu menu = Game.home();
        // The first FIRE within five seconds of the menu opening leaves it shown; the second opens
        // quick-race setup.
        assertSame(menu, Game.key(Game.FIRE));
        assertTrue(Game.key(Game.FIRE) instanceof GameSetupMenu);
    }

    static TextViewerCanvas open(int choice) {
        Game.home();
        for (int i = 0; i < choice; i++) {
            Game.key(Game.RIGHT);
        }
        return (TextViewerCanvas) Game.key(Game.OK);
    }

    @Test
    public void helpScrollsWithinItsLinesAndOkReturns() {
        TextViewerCanvas help = open(2);
        Game.pastGuard();
        Game.key(Game.UP);
        assertEquals(0, help.topLineIndex);
        int last = help.textLines.length - help.linesPerScreen;
        for (int i = 0; i < help.textLines.length; i++) {
            Game.key(Game.DOWN);
        }
        assertEquals(last, help.topLineIndex);
        Game.key(Game.UP);
        assertEquals(last - 1, help.topLineIndex);
        assertTrue(Game.key(Game.OK) instanceof MainMenu);
    }

    @Test
    public void aboutReturnsWithBackAndWithOk() {
        TextViewerCanvas about = open(3);
        Game.pastGuard();
        assertTrue(Game.command(about.backCommand) instanceof MainMenu);
        about = open(3);
        Game.pastGuard();
        assertTrue(Game.command(about.okCommand) instanceof MainMenu);
    }

    @Test
    public void keysWithinASecondOfOpeningTheTextAreIgnored() {
        TextViewerCanvas help = open(2);
        // Inside the first second, OK leaves the viewer shown.
        assertSame(help, Game.key(Game.OK));
        Game.pastGuard();
        assertTrue(Game.key(Game.OK) instanceof MainMenu);
    }
}
