/*
 * Passes a tapped theme cell to createTheme on the theme settings screen, handing over the clicked
 * view itself.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ThemeSettingsClickListener implements View.OnClickListener {

    final ThemeSettingsActivity activity;

    ThemeSettingsClickListener(ThemeSettingsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.createTheme(v);
    }
}
