/*
 * Career-mode tests that drive the real game in the emulator through Game's key helpers. They
 * cover the new-game menu and its continue choice, the paddock's slots and item lists, wrap-around
 * selection, buying and refusals in the shop, viewing horses, choosing silks, and a career race
 * with its payout and level rise. Each test sets money, horses and horse count straight on the
 * setup's Preferences before opening a screen, because the screens read those values when they
 * open or when the selection moves.
 */
package com.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import com.md.Horse;
import com.md.Preferences;

public class CareerTest {

    /** 皇家赛马, then 新游戏: the career's five-item setup. */
    static GameSetupMenu career() {
        // RIGHT selects the main menu's second choice, OK opens it, and the second OK picks the
        // first item.
        Game.home();
        Game.key(Game.RIGHT);
        Game.key(Game.OK);
        return (GameSetupMenu) Game.key(Game.OK);
    }

    /**
     * Presses the key times times and returns the screen after the last press; a count of 0 or
     * less still presses once.
     */
    static Displayable keys(int key, int times) {
        for (int i = 1; i < times; i++) {
            Game.key(key);
        }
        return Game.key(key);
    }

    @Test
    public void aNewGameStartsWith800AndThenOffersContinue() {
        Game.home();
        Game.key(Game.RIGHT);
        MobileCrownMenu crown = (MobileCrownMenu) Game.key(Game.OK);
        assertArrayEquals(new String[] {"新游戏", "读取", "保存", "退出"}, crown.menuItems);
        GameSetupMenu setup = (GameSetupMenu) Game.key(Game.OK);
        assertArrayEquals(new String[] {"赛马场", "选择队服", "下注", "进入比赛", "退出"}, setup.menuItems);
        // A new career starts with 800 money.
        assertEquals(800, setup.savedGame.getMoney());
        // UP from the first item wraps to exit, the last item, which goes back to the same crown
        // menu object.
        Game.key(Game.UP);
        assertSame(crown, Game.key(Game.OK));
        // Once a game exists, the first item becomes continue, and it reopens the same saved game
        // instead of creating a new one.
        assertEquals("继续", crown.menuItems[0]);
        GameSetupMenu again = (GameSetupMenu) Game.key(Game.OK);
        assertSame(setup.savedGame, again.savedGame);
    }

    @Test
    public void thePaddockShowsItsSlotsAcceptsOneAndDiscards() {
        GameSetupMenu setup = career();
        Preferences game = setup.savedGame;
        // Slot 1 gets catalogue horse 3 and the count is set to 1, so the paddock has an empty
        // slot 0 next to a filled slot 1.
        game.setHorseInPaddock(1, 3);
        game.setHorseCount(1);
        PaddockMenu paddock = (PaddockMenu) Game.key(Game.OK);
        // The check assumes that captions and images are in place 300 ms after the paddock opens.
        Game.sleep(300);
        assertEquals("(空)", paddock.imageCaptions[0]);
        assertEquals("醉鬼朱蒂", paddock.imageCaptions[1]);
        assertSame(CommonImages.getInstance().horseImages[3], paddock.imageChoices[1]);
        assertArrayEquals(new String[] {"查看赛马", "购买赛马", "帮助", "接受"}, paddock.menuItems);
        // Moving onto the filled slot puts discard at the front of the list, making five items.
        Game.key(Game.RIGHT);
        assertArrayEquals(new String[] {"放弃赛马", "查看赛马", "购买赛马", "帮助", "接受"}, paddock.menuItems);
        // UP from the image row wraps to accept, the last item. Accepting records slot 1 as the
        // selected paddock and sets odds in the range 16 to 23.
        Game.key(Game.UP);
        assertSame(setup, Game.key(Game.OK));
        assertEquals(1, game.getSelectedPaddock());
        assertTrue(game.getOdds() >= 16 && game.getOdds() <= 23);

        // When the paddock reopens, it still shows slot 1, so DOWN from the image row lands on
        // discard. Discarding puts catalogue entry 0 into the slot, drops the count to 0 and
        // brings the list back to four items.
        paddock = (PaddockMenu) Game.key(Game.OK);
        Game.key(Game.DOWN);
        assertSame(paddock, Game.key(Game.OK));
        assertSame(Horse.ALL_HORSES[0], game.getHorseInPaddock(1));
        assertEquals(0, game.getHorseCount());
        assertEquals(4, paddock.menuItems.length);
        // Three DOWNs reach help. The viewer ignores keys for its first second, hence pastGuard
        // before the OK that returns to the paddock.
        keys(Game.DOWN, 3);
        TextViewerCanvas help = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("当你第一次进马厩时，你", help.textLines[0]);
        Game.pastGuard();
        assertSame(paddock, Game.key(Game.OK));
    }

    @Test
    public void discardIsOfferedAbove600ForAFilledSlot() {
        // Discard needs a filled slot and money above 600. At 600, slot 0 shows four items. After
        // money rises to 601, empty slot 1 still shows four, and moving back to slot 0 shows five.
        GameSetupMenu setup = career();
        setup.savedGame.setHorseInPaddock(0, 3);
        setup.savedGame.setMoney(600);
        PaddockMenu paddock = (PaddockMenu) Game.key(Game.OK);
        assertEquals(4, paddock.menuItems.length);
        setup.savedGame.setMoney(601);
        Game.key(Game.RIGHT);
        assertEquals(4, paddock.menuItems.length);
        Game.key(Game.LEFT);
        assertEquals(5, paddock.menuItems.length);
    }

    @Test
    public void upAndDownWrapWithAndWithoutTheImageRow() {
        // Setup has five items, so UP from 0 wraps to 4 and DOWN wraps back to 0.
        GameSetupMenu setup = career();
        Game.key(Game.UP);
        assertEquals(4, setup.selectedIndex);
        Game.key(Game.DOWN);
        assertEquals(0, setup.selectedIndex);

        // The paddock opens on -1, the image row, above items 0 to 3. UP from the row wraps to 3,
        // DOWN from 3 wraps to the row, and DOWN then UP returns to the row.
        PaddockMenu paddock = (PaddockMenu) Game.key(Game.OK);
        assertEquals(-1, paddock.selectedIndex);
        Game.key(Game.UP);
        assertEquals(3, paddock.selectedIndex);
        Game.key(Game.DOWN);
        assertEquals(-1, paddock.selectedIndex);
        Game.key(Game.DOWN);
        Game.key(Game.UP);
        assertEquals(-1, paddock.selectedIndex);
    }

    @Test
    public void theShopSellsIntoTheFirstEmptySlot() {
        GameSetupMenu setup = career();
        Preferences game = setup.savedGame;
        // With slot 0 filled and the count at 1, the first empty slot is 1.
        game.setHorseInPaddock(0, 5);
        game.setHorseCount(1);
        PaddockMenu paddock = (PaddockMenu) Game.key(Game.OK);
        keys(Game.DOWN, 3);
        ShopForHorseMenu shop = (ShopForHorseMenu) Game.key(Game.OK);
        // The shop offers twenty horses, and LEFT at 0 and RIGHT past 19 stop at the ends instead
        // of wrapping. Nine LEFTs from 19 land on index 10.
        assertEquals(20, shop.imageChoices.length);
        Game.key(Game.LEFT);
        assertEquals(0, shop.selectedImageIndex);
        keys(Game.RIGHT, 25);
        assertEquals(19, shop.selectedImageIndex);
        keys(Game.LEFT, 9);
        assertEquals("毛茛草", shop.imageCaptions[shop.selectedImageIndex]);
        keys(Game.DOWN, 2);
        Game.key(Game.OK);
        assertTrue(shop.showMoney);
        Game.key(Game.UP);
        assertFalse(shop.showMoney);
        // Shop index i shows catalogue entry i + 1, so index 10 buys entry 11. It costs 120,
        // leaving 680 of 800, goes into slot 1, selects that slot and raises the count to 2.
        Game.key(Game.DOWN);
        TextViewerCanvas text = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("购买成功！", text.textLines[4]);
        assertEquals(680, game.getMoney());
        assertSame(Horse.ALL_HORSES[11], game.getHorseInPaddock(1));
        assertEquals(1, game.getSelectedPaddock());
        assertEquals(2, game.getHorseCount());
        Game.pastGuard();
        assertSame(shop, Game.key(Game.OK));
        // Back in the paddock, slot 1 stays selected, so DOWN then OK discards the new horse and
        // the count returns to 1.
        Game.key(Game.DOWN);
        assertSame(paddock, Game.key(Game.OK));
        Game.key(Game.DOWN);
        assertSame(paddock, Game.key(Game.OK));
        assertSame(Horse.ALL_HORSES[0], game.getHorseInPaddock(1));
        assertEquals(1, game.getHorseCount());
    }

    @Test
    public void theShopRefusesTooLittleMoneyAndAFourthHorse() {
        GameSetupMenu setup = career();
        Preferences game = setup.savedGame;
        // 500 money is short of the horse at shop index 1, but covers the 120 horse at index 10.
        // The count of 3 makes that second purchase fail on the owned-horses limit instead.
        game.setMoney(500);
        game.setHorseCount(3);
        Game.key(Game.OK);
        keys(Game.DOWN, 2);
        Game.key(Game.OK);
        Game.key(Game.RIGHT);
        keys(Game.DOWN, 3);
        TextViewerCanvas text = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("你的钱不够！", text.textLines[0]);
        Game.pastGuard();
        Game.key(Game.OK);
        keys(Game.UP, 3);
        keys(Game.RIGHT, 9);
        keys(Game.DOWN, 3);
        text = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("你已拥有超过", text.textLines[4]);
        // Neither refusal charges money or fills a slot.
        assertEquals(500, game.getMoney());
        assertSame(Horse.ALL_HORSES[0], game.getHorseInPaddock(0));
    }

    @Test
    public void viewHorseStepsWithinItsListAndReturns() {
        GameSetupMenu setup = career();
        setup.savedGame.setHorseInPaddock(0, 3);
        PaddockMenu paddock = (PaddockMenu) Game.key(Game.OK);
        keys(Game.DOWN, 3);
        ShopForHorseMenu shop = (ShopForHorseMenu) Game.key(Game.OK);
        Game.key(Game.DOWN);
        // From the shop, viewing starts on the shop's horse: shop index 0 is catalogue entry 1.
        // LEFT stops at 1 and RIGHT stops at 20, and the shop's selection follows to 19 before
        // FIRE returns to it.
        ViewHorseMenu view = (ViewHorseMenu) Game.key(Game.OK);
        assertEquals(1, view.selectedHorseIndex);
        Game.key(Game.LEFT);
        assertEquals(1, view.selectedHorseIndex);
        keys(Game.RIGHT, 25);
        assertEquals(20, view.selectedHorseIndex);
        assertEquals(19, shop.selectedImageIndex);
        assertSame(shop, Game.key(Game.FIRE));

        keys(Game.UP, 2);
        assertSame(paddock, Game.key(Game.OK));
        // From the paddock, the view steps over the three slots and stops at 2. Going back leaves
        // the paddock on slot 2, which is empty, so view is its first item with no discard ahead
        // of it.
        keys(Game.DOWN, 2);
        view = (ViewHorseMenu) Game.key(Game.OK);
        keys(Game.RIGHT, 3);
        assertEquals(2, view.selectedHorseIndex);
        assertSame(paddock, Game.command(view.backCommand));
        assertEquals(2, paddock.selectedImageIndex);
        assertEquals("查看赛马", paddock.menuItems[0]);
    }

    @Test
    public void theChosenSilkIsWornInTheNextRace() {
        GameSetupMenu setup = career();
        setup.savedGame.setHorseInPaddock(0, 1);
        Game.key(Game.DOWN);
        SilkMenu silk = (SilkMenu) Game.key(Game.OK);
        // Six silks: eight RIGHTs stop at 5, and LEFT moves to 4. The stored 4 is then worn by the
        // player's horse in the next race.
        assertEquals(6, silk.imageChoices.length);
        keys(Game.RIGHT, 8);
        assertEquals(5, silk.selectedImageIndex);
        Game.key(Game.LEFT);
        Game.key(Game.DOWN);
        assertSame(setup, Game.key(Game.OK));
        assertEquals(4, setup.savedGame.getSilk());
        assertEquals(4, QuickRaceTest.enter(setup).race.horses[0].silk);
    }

    @Test
    public void aCareerRaceNeedsAHorseAndMeetsItsField() {
        // With no horse in the selected slot, entering the race shows a refusal text and then
        // returns to setup.
        GameSetupMenu setup = career();
        keys(Game.DOWN, 3);
        TextViewerCanvas text = (TextViewerCanvas) Game.key(Game.OK);
        assertEquals("在进入比赛前你必须", text.textLines[0]);
        Game.pastGuard();
        assertSame(setup, Game.key(Game.OK));

        setup.savedGame.setHorseInPaddock(0, 2);    // price 955: the field of level 2
        RaceCanvas race = QuickRaceTest.enter(setup);
        assertSame(Horse.ALL_HORSES[2], race.race.horses[0]);
        assertEquals("喷射斗士", race.race.horses[5].name);
        // 3.1 s covers the countdown, so finish() starts from the racing state.
        Game.sleep(3100);
        QuickRaceTest.finish(race);
        // The win adds 200 to 800, and the saved level goes from 0 to 1 even though the price had
        // raised the field to level 2.
        assertEquals(1000, setup.savedGame.getMoney());
        assertEquals(1, setup.savedGame.getLevel());
        Game.pastGuard();
        assertSame(setup, Game.key(Game.OK));
    }
}
