package com.zalverel.tarotdb;

import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;

/**
 * Creates a PreferenceOption for a theme.
 */
public interface StyleFactory
{
    /**
     * Builds one selectable option for theme c, with its package, next package and resource names.
     */
    PreferenceOption createStyle(int id, Theme c, String packageName, String nextPackage, String resource);
}
