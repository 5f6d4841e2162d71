package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Theme;

/**
 * Sets up color inheritance rules on themes.
 */
public interface StyleInitializer {

    /**
     * Fills unset colours of style in place.
     */
    void applyDefaults(Context context, Theme style);

}
