/*
 * Opens ZalverelFacebookActivity with a fade transition when its preference is tapped.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.preference.Preference;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotdb.util.DisplayUtils;

class FacebookPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final AppPreferenceActivity activity;

    FacebookPreferenceClickListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {

        // Any exception from starting the activity is logged, not thrown. The method still returns
        // true, which tells the preference framework the click was handled.
        try {
            Intent intent = new Intent( activity, ZalverelFacebookActivity.class );

            activity.startActivity( intent );
            activity.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
        }
        catch ( Exception e ) {
            DisplayUtils.logError( activity, "onPreferenceClick", e );
        }

        return true;
    }
}
