/*
 * Opens the app preference screen from the theme settings screen with a fade transition.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;

class PreferencesClickListener  implements View.OnClickListener {

    final ThemeSettingsActivity activity;

    PreferencesClickListener(ThemeSettingsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppPreferenceActivity.class));
        // Must follow startActivity so the fade animations replace the default transition for this
        // launch.
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
