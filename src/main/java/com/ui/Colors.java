/*
 * Named colours as packed 0xRRGGBB ints for Graphics.setColor, each computed once at class load by
 * rgbToInt.
 */
package com.ui;

public class Colors {
    public static final int DARK_GREEN = rgbToInt(0, 62, 19);
    public static final int GREEN = rgbToInt(0, 255, 0);
    public static final int GRAY = rgbToInt(104, 104, 104);
    public static final int FOREST_GREEN = rgbToInt(0, 98, 30);
    public static final int DEFAULT_FONT_COLOR = rgbToInt(255, 241, 193);
    public static final int RED = rgbToInt(255, 0, 0);
    public static final int BLUE = rgbToInt(0, 0, 255);
    public static final int PINK = rgbToInt(255, 192, 192);
    public static final int LIGHT_RED = rgbToInt(243, 83, 83);
    public static final int BLACK = rgbToInt(0, 0, 0);
    public static final int WHITE = rgbToInt(255, 255, 255);
    public static final int BROWN = rgbToInt(146, 73, 0);
    public static final int DARK_BROWN = rgbToInt(146, 37, 0);
    public static final int LIGHT_GRAY = rgbToInt(192, 192, 192);
    public static final int YELLOW = rgbToInt(255, 255, 0);

    /**
     * Red goes to bits 16-23 and green to bits 8-15; adding gives the same result as OR-ing only
     * while each channel is 0..255. Example: DARK_GREEN (0, 62, 19) gives 62*256 + 19 = 15891,
     * which is 0x003E13.
     */
    protected static int rgbToInt(int r, int g, int b) {
        return (r << 16) + (g << 8) + (b);
    }
}
