package com.ui;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Image cache keyed by resource path. Entries are never removed.
 */
public class ImageLoader {
    public static final String FRAME = "/frame.png";
    public static final String BACKGROUND_0 = "/background_0_8bit.png";
    public static final String BACKGROUND_1 = "/background_1_8bit.png";
    public static final String BACKGROUND_2 = "/background_2_8bit.png";
    public static final String BACKGROUND_3 = "/background_3_8bit.png";
    public static final String BACKGROUND_4 = "/background_4_8bit.png";
    public static final String START_SCREEN = "/StartScreen.png";
    public static final String STATUS_TRIM = "/status_trim.png";
    public static final String TREE = "/tree.png";
    public static final String STRAIGHT_TRACK = "/straightTrack.png";
    public static final String CURVED_TRACK = "/curvedTrack.png";
    public static final String ARROW = "/arrows.png";
    public static final String COUNTDOWN = "/countdown.png";
    public static final String STARTING_GATE = "/starting_gate.png";
    public static final String LOWER_STATUS = "/lowerStatus.png";
    /**
     * Flat key/value list: key at each even position, its image right after.
     */
    protected static Vector table = new Vector();

    /**
     * This method goes through the table and compares
     * the specified key against all the entries.  Keys are
     * stored at even positions, each followed by its value,
     * so only the keys are compared.  Returns the key's
     * position or -1 if it is not found.
     */
    public static int findKeyIndex(Object key) {
        synchronized (table) {
            // The pair count, so i << 1 addresses the key of pair i.
            int size = table.size() / 2;
            for (int i = 0; i < size; i++) {
                if (table.elementAt(i << 1).equals(key)) {
                    return i << 1;
                }
            }
        }
        return -1;
    }

    /**
     * Creates the image and save it to the table with the given key
     */
    public static void createImage(String location) {
        // Already cached paths return at once without reloading.
        if (findKeyIndex(location) != -1) {
            return;
        }

        Image img = null;
        try {
            img = Image.createImage(location);
        } catch (Exception e) {
            // A failed load is cached as a blank 8x8 image, so get never returns null for a
            // created path.
            img = Image.createImage(8, 8);
        }

        // findKeyIndex locks table again. Java monitors are reentrant, so the nested lock does not
        // block.
        synchronized (table) {
            // Save to the Table. We search it again in case another thread already
            // created the Image.
            int n = findKeyIndex(location);

            if (n != -1) {
                // If another thread cached the path meanwhile, its image is replaced with this
                // one.
                table.setElementAt(img, n + 1);
            } else {
                table.addElement(location);
                table.addElement(img);
            }
        }
    }

    /**
     * Returns the object associated to the given key.
     */
    public static Object get(Object key) {
        synchronized (table) {
            int n = findKeyIndex(key);
            if (n != -1) {
                return table.elementAt(n + 1);
            } else {
                // Paths never passed to createImage give null, so callers create before getting.
                return null;
            }
        }
    }
}
