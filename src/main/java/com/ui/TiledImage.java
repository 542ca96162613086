/*
 * Draws one tile of an image cut into an equal grid by clipping to the tile and shifting the whole
 * image so that tile lands at (x, y).
 */
package com.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledImage {
	private Image originalImage;
	private int tileWidth;
	private int tileHeight;
	private int horizontalTiles;
	private int verticalTiles;
	private GraphicsMemento graphicsMemento;
	int[] originalClipRect;
	private Image kbd;

	public TiledImage(Image originalImage, int horizontalTiles, int verticalTiles) {
		this.originalImage = originalImage;
		this.horizontalTiles = horizontalTiles;
		this.verticalTiles = verticalTiles;
		tileWidth = originalImage.getWidth() / horizontalTiles;
		// Integer division drops leftover pixels at the right or bottom edge.
		tileHeight = originalImage.getHeight() / verticalTiles;
		kbd = (Image) ImageLoader.get("/kbd.png");
	}

	public void paint(Graphics g, int x, int y, int column, int row) {
		g.setClip(x, y, tileWidth, tileHeight);
		// For example, tiles 20 wide at column 2 draw the image at x - 40; the clip stays on the
		// tile afterwards.
		g.drawImage(originalImage, x - tileWidth * column, y - tileHeight * row, Graphics.TOP | Graphics.LEFT);
		g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
	}

	public void paint(Graphics g, int x, int y, int tile) {
		// Tiles are numbered row by row; with 4 columns, tile 6 is column 2, row 1.
		paint(g, x, y, tile % horizontalTiles, tile / horizontalTiles);
		g.drawImage(kbd, 0, MobileDerbyMidlet.HEIGHT, 0);
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getTileWidth() {
		return tileWidth;
	}
}
