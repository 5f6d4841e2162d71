package com.zalverel.tarotdb;

/**
 * Shared keys of the data layer.
 */
public final class Constants {

    /** Image type of a card's main picture, the key of its resource name in the card properties. */
    public static final String NOTE_KEY = "image";

    /**
     * The private constructor stops instances; only the constant is used.
     */
    private Constants() {
    }
}
