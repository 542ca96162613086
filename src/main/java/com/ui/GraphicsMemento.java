/*
 * Saves and restores a Graphics object's clip, translation, colour and font, so a drawing routine
 * can change them and put them back.
 */
package com.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GraphicsMemento {
    int clipX;
    int clipY;
    int clipHeight;
    int clipWidth;
    int translateX;
    int translateY;
    int color;
    Font font;

    public void store(Graphics g) {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipHeight = g.getClipHeight();
        clipWidth = g.getClipWidth();
        translateX = g.getTranslateX();
        translateY = g.getTranslateY();
        color = g.getColor();
        font = g.getFont();
    }

    public void restore(Graphics g) {
        // Translation is restored first because setClip takes coordinates relative to the current
        // translation, the same frame in which the stored clip was read.
        g.translate(translateX - g.getTranslateX(), translateY - g.getTranslateY());
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.setColor(color);
        g.setFont(font);
    }
}
