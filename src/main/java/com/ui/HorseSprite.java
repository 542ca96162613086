package com.ui;

import com.md.Horse;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one horse frame and, when present, its silk, both picked by the horse's direction and
 * step.
 */
public class HorseSprite {

    int update;
    protected TiledImage tiledImage;
    protected TiledImage silkTiles;
    protected int horseRow;
    protected Horse horse;

    protected GraphicsUtil gUtil = GraphicsUtil.getInstance();
    int imageOffset;

    public HorseSprite(Image horseImage, Image silkImage, Horse horse, int horseRow) {
        // Horse sheet of 13 columns by 3 rows, with the row chosen by horseRow. Silk sheet of 18
        // single-row tiles, 6 per direction.
        tiledImage = new TiledImage(horseImage, 13, 3);
        if (silkImage != null) {
            silkTiles = new TiledImage(silkImage, 18, 1);
        }
        this.horse = horse;
        this.horseRow = horseRow;
    }

    public void drawNext(Graphics g, int x, int y, int updateEvery) {
        // grab the next image
        int silkXOffset = 0;
        int silkYOffset = 0;
        int silkImageOffset = 0;

        // Directions other than LEFT, STRAIGHT and RIGHT keep the previous imageOffset field but
        // reset the silk offsets to 0.
        switch (horse.direction) {
            case Horse.LEFT:
                this.imageOffset = 4;
                silkImageOffset = 6;
                silkXOffset = 5;
                silkYOffset = 6;
                break;
            case Horse.RIGHT:
                this.imageOffset = 8;
                silkImageOffset = 12;
                silkXOffset = 11;
                silkYOffset = 6;
                break;
            case Horse.STRAIGHT:
                this.imageOffset = 0;
                silkImageOffset = 0;
                silkXOffset = 9;
                silkYOffset = 4;
                break;
        }
        // Column 1 + offset + step must stay below 13. For RIGHT, step 3 gives 12, the last
        // column.
        tiledImage.paint(g, x, y, 1 + imageOffset + horse.step, this.horseRow);
        if (silkTiles != null) {
            // For RIGHT, 12 + silk must stay at most 17, so silk runs 0..5.
            silkTiles.paint(g, x + silkXOffset, y + silkYOffset, silkImageOffset + horse.silk, 0);
        }
    }
}
