/*
 * Shows the betting screen reached from GameSetupMenu's bet item, with rows for odds, money, the
 * current wager, help and accept. Selecting odds or money raises a centred popup that paint draws
 * over the menu, and the next key press only closes it. The wager row cycles the stake, and accept
 * writes it to the shared saved game before returning. Money is read once from the saved game in
 * the constructor, so the wager cap uses that snapshot.
 */
package com.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BettingMenu extends VerticalMenu {

    GameSetupMenu gameSetupMenu;

    protected int odds;
    protected int wager;
    protected int money;
    protected boolean showOdds;
    protected boolean showMoney;

    Image frame;

    private Image kbd;

    public BettingMenu(GameSetupMenu gameSetupMenu, int odds, int wager) {
        // The wager label built here is rebuilt in itemSelected whenever the stake changes, so
        // both places must keep the same format.
        super(gameSetupMenu, new String[]{"赔率", "金钱", "赌注:$" + wager, "帮助", "接受"});
        this.gameSetupMenu = gameSetupMenu;
        this.odds = odds;
        this.wager = wager;
        returnItemIndex = -1;
        money = gameSetupMenu.savedGame.getMoney();

        // createImage caches by path, so a repeat visit reuses the frame and keyboard images that
        // were already loaded.
        ImageLoader.createImage(ImageLoader.FRAME);
        frame = (Image) ImageLoader.get(ImageLoader.FRAME);

        ImageLoader.createImage("/kbd.png");
        kbd = (Image) ImageLoader.get("/kbd.png");

    }

    public void itemSelected() {
        switch (selectedIndex) {
            case 0:
                showOdds = true;
                // Restarting this canvas brings the popup on screen; keyPressed clears the flag
                // again.
                this.start(display);
                break;
            case 1:
                showMoney = true;
                this.start(display);
                break;
            case 2:
                // The stake steps by 50 and wraps to 0 past either limit: with 600 money, 500
                // becomes 550 and resets to 0; with 120 money, 100 becomes 150 and resets to 0.
                wager += 50;
                if (wager > 500 || wager > money) {
                    wager = 0;
                }
                menuItems[2] = "赌注:$" + wager;
                this.start(display);
                break;
            case 3:

                String[] text = {"你可以在每场比赛中以",
                        "50块为单位投入赌注。",
                        "赌注的赔率取决于你在",
                        "马厩里面挑选的赛马。",
                        "游戏允许的最大赌注",
                        "是500块并且不能超过",
                        "当前你所拥有的手机币",
                        "值的最大量。你赢得的",
                        "钱是由你的赌注和赔率",
                        "决定的。如果你选的马",
                        "赢得冠军，你可以得到",
                        "全部奖金。第二名赢得",
                        "一半，第三名赢得四分",
                        "之一。如果你输掉了比",
                        "赛,你就输掉了所有下",
                        "注的钱。你必须先买马",
                        "后下注。"};
                MainMenu.txtViewerWithBack.setup(text, this, false);
                MainMenu.txtViewerWithBack.start(display);
                text = null;
                System.gc();


                break;
            case 4:
                // Only accept copies the wager into the saved game; until then the stake lives
                // only in this menu.
                gameSetupMenu.savedGame.setWager(wager);
                returnCanvas.start(display);
                break;
        }
    }

    protected void paint(Graphics g) {
        super.paint(g);
        // Text is drawn with its baseline at screen centre, over the frame centred at the same
        // point.
        if (showOdds || showMoney) {
            GraphicsUtil.getInstance().resetTranslation(g);
            g.setColor(Colors.BLACK);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawImage(frame, MobileDerbyMidlet.WIDTH / 2, MobileDerbyMidlet.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
            if (showOdds) {
                g.drawString("" + odds + ":1", MobileDerbyMidlet.WIDTH / 2, MobileDerbyMidlet.HEIGHT / 2, Graphics.HCENTER | Graphics.BASELINE);
            }
            if (showMoney) {
                g.drawString("$" + money, MobileDerbyMidlet.WIDTH / 2, MobileDerbyMidlet.HEIGHT / 2, Graphics.HCENTER | Graphics.BASELINE);
            }
        }

        g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
    }

    protected void keyPressed(int keyCode) {
        System.out.println("bettingmenu");
        // any key closes the odds/money popup
        if (showOdds || showMoney) {
            showOdds = false;
            showMoney = false;
        } else {
            super.keyPressed(keyCode);
        }
    }


}
