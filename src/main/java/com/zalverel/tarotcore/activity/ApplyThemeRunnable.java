/*
 * Switches to a chosen theme and restyles the settings screen. The theme is stored first so that
 * refreshTheme sees the new theme and animates the background. The settings then reload in rebind
 * mode, which restyles the existing views instead of rebuilding them.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.data.Theme;

class ApplyThemeRunnable implements Runnable {

    final ThemeSettingsActivity activity;
    final Theme theme;

    ApplyThemeRunnable(ThemeSettingsActivity activity, Theme theme) {
        this.activity=activity;
        this.theme=theme;
    }

    @Override
    public void run() {
        TarotNavigator.dataManager.changeTheme(activity, theme);

        // Refresh the activity's theme.
        activity.refreshTheme(true);

        // Reload the settings.
        new ThemeSettingsLoadTask(activity, false).execute();
    }
}
