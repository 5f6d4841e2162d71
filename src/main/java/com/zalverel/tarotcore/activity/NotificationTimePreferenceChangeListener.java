package com.zalverel.tarotcore.activity;

import android.preference.Preference;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.NotificationReceiver;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Restarts the notification timer when the time changes, but only while notifications are enabled.
 */
class NotificationTimePreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final AppPreferenceActivity activity;

    NotificationTimePreferenceChangeListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceChange( Preference preference, Object newValue ) {

        try {
            AppPreferenceActivity a = activity;

            if ( AppPreferences.isNotificationEnabled(a) ) {
                // The old timer is cleared first so that only the new time stays scheduled. The
                // preference stores the new time only after this returns, so it is stored here first.
                AppPreferences.setNotificationTime(a, (Long) newValue);
                NotificationReceiver.clearServiceTimer(a);
                NotificationReceiver.startServiceTimer(a);
            }
        }
        catch ( Exception e ) {
            DisplayUtils.logError(activity, "onPreferenceChange-time", e);
        }

        // Always accepts the new value, even if the reschedule failed.
        return true;
    }
}
