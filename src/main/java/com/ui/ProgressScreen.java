/*
 * Waiting screen showing a message, an optional icon and an endless progress bar. The bar's moving
 * block is placed from the clock, so it advances only when the screen is repainted.
 */
package com.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressScreen extends RunningCanvas {
    private String message;
    private Image icon;
    private int barHeight;
    private int totalHeight;
    private Font font;
    private Image kbd;
    public ProgressScreen(String message, Image icon) {
        this.message=message;
        this.icon=icon;
        font=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,
                Font.SIZE_MEDIUM);

        // Height of the stacked content, used to centre it: a baseline of 14 gives 16 for the
        // text, plus 10 for the bar, and with an icon its height plus 2, e.g. 48 for a 20-pixel
        // icon.
        int fontHeight = font.getBaselinePosition() + 2; // 2 for padding
        barHeight = 10;
        totalHeight = fontHeight + barHeight; 
        if( icon != null ) {
            totalHeight += icon.getHeight()+2;
        }
        ImageLoader.createImage("/kbd.png");
        kbd = (Image)ImageLoader.get("/kbd.png" );
    }

    protected void paint(Graphics g) {
        g.setColor(Colors.BLACK);
        g.fillRect(0,0,MobileDerbyMidlet.WIDTH,MobileDerbyMidlet.HEIGHT);

        g.setColor(Colors.DEFAULT_FONT_COLOR);

        int x = MobileDerbyMidlet.WIDTH / 2;
        g.translate(0,(MobileDerbyMidlet.HEIGHT - totalHeight) / 2);        
        if( icon != null ) {
            g.drawImage( icon, x, 0, Graphics.HCENTER | Graphics.TOP );
            g.translate( 0, icon.getHeight() );
        }
        g.translate( 0,2 );
        g.setFont(font);
        g.drawString( message, x, 0, Graphics.HCENTER | Graphics.TOP );

        g.translate( 0,font.getBaselinePosition() + 2 );
        int barWidth = MobileDerbyMidlet.WIDTH - 30;
        g.setColor(Colors.DARK_GREEN);
        g.fillRect(15,5,barWidth,barHeight);

        g.setColor(Colors.BLACK);
        g.fillRect(16,6,barWidth-2,barHeight-2);

        // One step per 100 ms across 0..199 for barWidth 210, so the 8-pixel block spans at most x
        // 215..223, inside the black interior 16..224.
        int offset = (int)(System.currentTimeMillis()/100 % (barWidth-10));
        g.setColor(Colors.GREEN);
        g.fillRect(16 + offset, 6, 8, barHeight-2);
        g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
    }
}
