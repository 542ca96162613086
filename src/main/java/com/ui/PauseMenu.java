/*
 * Pause overlay with resume and quit items over the race: the race canvas is the base menu's
 * return screen and item 0 is the return item, while itemSelected goes to the race's own
 * returnCanvas.
 */
package com.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PauseMenu extends VerticalMenu {
    private RaceCanvas raceCanvas;
private Image kbd;
    public PauseMenu(RaceCanvas raceCanvas ) {
        super( raceCanvas, new String[] { "继续", "退出" } );
        this.raceCanvas = raceCanvas;
        super.returnItemIndex = 0;
        ImageLoader.createImage("/kbd.png");
        kbd = (Image)ImageLoader.get("/kbd.png" );
        
    }

    public void itemSelected() {
        raceCanvas.returnCanvas.start( display );
    }

    protected void paint(Graphics g) {
        System.out.println("pausemenu");
        super.paint(g);
        g.setColor( 0xffffff );
        int x = (MobileDerbyMidlet.WIDTH-font.stringWidth("暂停")) >> 1;
        // Undoes any translation left by super.paint so the title at y 12 and the keyboard image
        // use screen coordinates.
        g.translate(-g.getTranslateX(),-g.getTranslateY());
        g.drawString( "暂停", x, 12, Graphics.TOP | Graphics.LEFT );
        g.drawImage(kbd, 0,MobileDerbyMidlet.HEIGHT,0 );   
    }
}
