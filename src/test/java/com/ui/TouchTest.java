/*
 * Checks that touches at fixed screen points act as key presses. The points are on the keypad
 * image at the foot of menus, on menu rows, on the arrows of image pickers, on text scroll arrows,
 * and on the steering keypad during a race. The selected index or the horse state is read after
 * each touch.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.md.Horse;

public class TouchTest {

    @Test
    public void theKeypadImageAndTheMenuRowsActAsKeys() {
        MainMenu menu = Game.home();
        // On the main menu's keypad row, a touch at x 200 selects item 1 and one at x 30 goes back
        // to item 0.
        Game.touch(200, 215);
        assertEquals(1, menu.selectedIndex);
        Game.touch(30, 215);
        assertEquals(0, menu.selectedIndex);
        // The first touch at (120, 175) keeps the main menu showing; the second opens the career
        // setup.
        assertSame(menu, Game.touch(120, 175));
        GameSetupMenu setup = (GameSetupMenu) Game.touch(120, 175);
        Image screen = Image.createImage(240, 240);
        Game.run(() -> setup.paint(screen.getGraphics()));
        int[] pixels = new int[2];
        // Screen pixel (10, 220) must equal kbd.png pixel (10, 30), which places the image's top
        // edge at y 190.
        screen.getRGB(pixels, 0, 1, 10, 220, 1, 1);
        ((Image) ImageLoader.get("/kbd.png")).getRGB(pixels, 1, 1, 10, 30, 1, 1);
        assertEquals("the keypad image is drawn below the menu", pixels[1], pixels[0]);

        Game.touch(120, 228);
        assertEquals(1, setup.selectedIndex);
        Game.touch(120, 200);
        assertEquals(0, setup.selectedIndex);
        // Rows are touched by y: 70 opens betting, 107 sets the bet to $50, 140 goes back, and 93
        // opens the intro with row 1 selected.
        BettingMenu betting = (BettingMenu) Game.touch(120, 70);
        Game.touch(120, 107);
        assertEquals("赌注:$50", betting.menuItems[2]);
        assertSame(setup, Game.touch(120, 140));
        TextViewerCanvas intro = (TextViewerCanvas) Game.touch(120, 93);
        assertEquals(1, setup.selectedIndex);
        assertEquals("按确定键继续", intro.textLines[intro.textLines.length - 2]);
    }

    @Test
    public void theImageArrowsStepThroughTheChoices() {
        GameSetupMenu setup = CareerTest.career();
        Game.key(Game.DOWN);
        SilkMenu silk = (SilkMenu) Game.key(Game.OK);
        // Two touches on the right arrow at x 146 give index 2, and one on the left arrow at x 92
        // gives 1.
        Game.touch(146, 80);
        Game.touch(146, 80);
        assertEquals(2, silk.selectedImageIndex);
        Game.touch(92, 80);
        assertEquals(1, silk.selectedImageIndex);
        assertSame(setup, Game.touch(120, 110));
        assertEquals(1, setup.savedGame.getSilk());

        Game.key(Game.UP);
        Game.key(Game.OK);
        CareerTest.keys(Game.DOWN, 2);
        Game.key(Game.OK);
        Game.key(Game.DOWN);
        ViewHorseMenu view = (ViewHorseMenu) Game.key(Game.OK);
        Game.touch(146, 30);
        Game.touch(146, 30);
        assertEquals(3, view.selectedHorseIndex);
        Game.touch(92, 30);
        assertEquals(2, view.selectedHorseIndex);
    }

    @Test
    public void theTextArrowsScrollAndTheRaceKeypadSteers() {
        Game.home();
        CareerTest.keys(Game.RIGHT, 2);
        TextViewerCanvas help = (TextViewerCanvas) Game.key(Game.OK);
        // The arrow at y 180 scrolls down one line per touch and the one at y 10 scrolls up.
        Game.touch(230, 180);
        Game.touch(230, 180);
        assertEquals(2, help.topLineIndex);
        Game.touch(230, 10);
        assertEquals(1, help.topLineIndex);

        RaceCanvas race = QuickRaceTest.enter(QuickRaceTest.setup());
        Horse player = race.race.horses[0];
        Game.sleep(3100);
        // Press and release are sent separately so the held state can be checked between them:
        // holding at (120, 200) accelerates, and releasing returns the horse to constant speed.
        Game.access().pointerPressed(120, 200);
        assertSame(race, Game.current());
        assertEquals(Horse.ACCELERATING, player.accelerationState);
        Game.access().pointerReleased(120, 200);
        Game.current();
        assertEquals(Horse.CONSTANT, player.accelerationState);
        Game.access().pointerPressed(30, 215);
        Game.current();
        assertEquals(Horse.LEFT, player.direction);
    }
}
