/*
 * Shows two splash images in turn on a white screen, driven by its own run loop, then tells the
 * midlet to continue. Each pass sleeps 200 ms: on pass 5 the logo is swapped for a second image,
 * and from pass 10 the loop ends, so the splash lasts about two seconds. A key or pointer press
 * clears isRunning and the image, which ends the loop on its next check.
 */
package com.ui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoCanvas extends Canvas implements Runnable {
    private Image imgLogo;
    private boolean isRunning = true;

    private int counter = 0;

    public Image kbd = null;

    public LogoCanvas() {
        try {
            kbd = Image.createImage("/kbd.png");
            imgLogo = Image.createImage("/cmcc.png");
        } catch (IOException e) {
        }
    }

    public void run() {
        try {
            while (isRunning) {
                counter++;

                if (counter == 5) {
                    try {
                        imgLogo = Image.createImage("/bbx.png");
                    } catch (IOException e) {
                    }
                }

                if (counter >= 10) {
                    isRunning = false;
                    imgLogo = null;
                    System.gc();
                } else {
                    repaint(0, 0, MobileDerbyMidlet.WIDTH, MobileDerbyMidlet.HEIGHT);
                }
                Thread.sleep(200);
            }

            // Reached only when the loop exits normally; an InterruptedException or
            // RuntimeException skips this call.
            MobileDerbyMidlet.instance.startAfterLogo();
        } catch (InterruptedException ie) {
        } catch (RuntimeException re) {
        }
    }

    protected void paint(Graphics g) {
        try {
            final int sw = MobileDerbyMidlet.WIDTH;
            final int sh = MobileDerbyMidlet.HEIGHT;
            // Once imgLogo is null, getWidth throws and the catch skips the background and logo,
            // so only kbd is drawn.
            final int w = imgLogo.getWidth();
            final int h = imgLogo.getHeight();

            g.setColor(0xffffff);
            g.fillRect(0, 0, sw, sh);
            g.drawImage(imgLogo, (sw - w) / 2, (sh - h) / 2, Graphics.TOP | Graphics.LEFT);
        } catch (RuntimeException re) {
        }
        g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
    }

    protected void keyPressed(int keyCode) {
        isRunning = false;
        imgLogo = null;
    }

    protected void pointerPressed(int x, int y) {
        isRunning = false;
        imgLogo = null;

    }


}
