/*
 * Lazily builds one shared set of sprite tiles on the first getInstance call and keeps it from
 * then on: four arrows, horse pictures, silks and the tinyNumbers strip. All slicing goes through
 * GraphicsUtil.loadTiles.
 */
package com.ui;

import javax.microedition.lcdui.Image;

public class CommonImages {
    public static final int EMPTY = 0;
    public final Image leftArrow;
    public final Image rightArrow;
    public final Image upArrow;
    public final Image downArrow;

    public final Image[] horseImages;
    public final Image[] silks;

    public final Image[] tinyNumbers;


    private static CommonImages INSTANCE = null;

    private CommonImages() {
        Image[] arrowImages = GraphicsUtil.getInstance().loadTiles("/arrows.png", 4, 1);

        leftArrow = arrowImages[0];
        rightArrow = arrowImages[1];
        upArrow = arrowImages[2];
        downArrow = arrowImages[3];

        horseImages = new Image[4];
        // loadTiles returns 10*1 tiles here, so tiles 0-3 go to horseImages and tiles 4-9 fill
        // silks[0..5].
        Image[] allHorses = GraphicsUtil.getInstance().loadTiles("/selection_strip_01.png", 10, 1);
        for (int i = 0; i < 4; i++) {
            horseImages[i] = allHorses[i];
        }
        silks = new Image[6];
        for (int i = 4; i < allHorses.length; i++) {
            silks[i - 4] = allHorses[i];
        }

        tinyNumbers = GraphicsUtil.getInstance().loadTiles("/tiny_nums.png", 10, 1);
    }


    public static CommonImages getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CommonImages();
        }
        return INSTANCE;
    }
}
