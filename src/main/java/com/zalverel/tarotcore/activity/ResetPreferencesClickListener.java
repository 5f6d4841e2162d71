/*
 * Resets the app's preferences, then finishes and restarts this settings screen so it shows the
 * reset values. A toast confirms the reset.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotdb.util.DisplayUtils;

class ResetPreferencesClickListener implements Preference.OnPreferenceClickListener {

    final AppPreferenceActivity activity;

    ResetPreferencesClickListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {

        try {
            AppPreferences.refreshState( activity );

            // finish comes before the restart so that a single settings screen stays on the back
            // stack.
            activity.finish();
            Intent intent = new Intent( activity, AppPreferenceActivity.class );
            activity.startActivity( intent );
            // Zero animations make the restart look like an in-place refresh.
            activity.overridePendingTransition( 0, 0 );

            Toast.makeText( activity, "App Preferences Reset", Toast.LENGTH_SHORT ).show();
        }
        catch ( Exception e ) {
            DisplayUtils.logError( activity, "onPreferenceClick", e );
        }

        return true;
    }
}
