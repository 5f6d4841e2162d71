/*
 * Holds four int constants; fade_in and fade_out get their values in the static initializer.
 */
package com.zalverel.tarotcore;

public final class AnimResIds {
    public static final int fade_in;
    public static final int fade_in_long = 2130968577;
    public static final int fade_out;
    public static final int fade_out_long = 2130968579;

    static {
        fade_in = 2130968576;
        fade_out = 2130968578;
    }

}
