/*
 * Resets the onboarding hints: it sets "showNotificationDialog" back to true in the default
 * preferences, resets the per-screen tutorials, and turns tutorials on again, then shows a toast.
 */
package com.zalverel.tarotcore.activity;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotdb.util.DisplayUtils;

class ResetTutorialClickListener implements Preference.OnPreferenceClickListener {

    final AppPreferenceActivity activity;

    ResetTutorialClickListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceClick( Preference preference ) {

        try {
            // commit writes synchronously, so the flag is stored before the toast appears.
            PreferenceManager.getDefaultSharedPreferences( activity )
                    .edit()
                    .putBoolean( "showNotificationDialog", true )
                    .commit();

            AppPreferences.resetTutorials( activity );
            AppPreferences.setShowTutorial( activity, true );

            Toast.makeText( activity, "Tutorial Reset", Toast.LENGTH_SHORT ).show();
        }
        catch ( Exception e ) {
            DisplayUtils.logError( activity, "onPreferenceClick", e );
        }

        return true;
    }
}
