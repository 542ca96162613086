/*
 * A lazily created singleton of image helpers: resetting translation, loading a PNG resource,
 * cropping one region, and slicing a sheet into equal tiles that are copied into immutable images.
 */
package com.ui;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsUtil {
    private static GraphicsUtil INSTANCE = null;

    public static GraphicsUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GraphicsUtil();
        }
        return INSTANCE;
    }

    private GraphicsUtil() {
    }

    public void resetTranslation(Graphics g) {
        // Translating by the negated current offset returns the origin to the top-left corner of
        // the screen.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }
/*方法用来加载一个PNG图像。如果这个图像找不到，则返回NULL。*/
    public Image loadKnownImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            return null;
        }
    }

    public Image loadClippedImage(String name, int originX, int originY, int width, int height) {
        ImageLoader.createImage(name);
        Image img = (Image) ImageLoader.get(name);
        Image newImg = Image.createImage(width, height);
        // Drawing the source at minus the origin puts the wanted region at 0,0 of the blank image;
        // the last call makes an immutable copy.
        newImg.getGraphics().drawImage(img, -originX, -originY, Graphics.TOP | Graphics.LEFT);
        return Image.createImage(newImg);
    }

    public Image[] loadTiles(String name, int columns, int rows) {
        Image image = loadKnownImage(name);
        Image[] tiles = new Image[columns * rows];
        // Integer division drops remainder pixels, so a 105-pixel-wide strip in 10 columns gives
        // 10-pixel tiles. Tiles are stored row-major, so column 3 of row 0 lands in tiles[3].
        int tileHeight = image.getHeight() / rows;
        int tileWidth = image.getWidth() / columns;
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                Image tile = Image.createImage(tileWidth, tileHeight);
                tile.getGraphics().drawImage(image, -i * tileWidth, -j * tileHeight, Graphics.TOP | Graphics.LEFT);
                tiles[i + j * columns] = Image.createImage(tile);
            }
        }
        return tiles;
    }
}
