package com.zalverel.tarotdb.util;

/**
 * A width and height in pixels.
 */
public class Dimensions {

    /**
     * Public mutable fields; scaleToFit changes one of them in place before returning.
     */
    public int width;
    public int height;

    public Dimensions() {
    }

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
