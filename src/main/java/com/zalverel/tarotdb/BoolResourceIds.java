/*
 * Holds the hasMonkey boolean resource id, which PreferenceStore.isPro reads as its default.
 */
package com.zalverel.tarotdb;

public final class BoolResourceIds {

    public static final int hasMonkey;

    static {
        hasMonkey = 0x7f080001;
    }

}
