package com.zalverel.tarotcore.view;

/**
 * How a spread card's images are scaled: to the spread's card size, or to a size the spread works
 * out itself.
 */
public enum ScaleMode {
    /**
     * Adding or reordering constants changes each constant's ordinal().
     */
    SCALE_SPREAD,
    SCALE_SPREAD_AUTO
}
