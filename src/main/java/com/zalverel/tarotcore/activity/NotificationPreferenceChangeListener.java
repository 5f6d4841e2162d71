/*
 * Reacts to changes of the "notificationPref" preference: turning it on logs an Enable event and
 * starts the notification timer, and turning it off logs a Disable event and clears the timer.
 */
package com.zalverel.tarotcore.activity;

import android.preference.Preference;

import com.zalverel.tarotcore.NotificationReceiver;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

class NotificationPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final AppPreferenceActivity activity;

    NotificationPreferenceChangeListener( AppPreferenceActivity activity ) {
        this.activity = activity;
    }

    public boolean onPreferenceChange( Preference preference, Object newValue ) {

        try {
            // Other keys are ignored, so this listener can be attached to several preferences
            // without side effects.
            if ( "notificationPref".equals( preference.getKey() ) ) {

                AppPreferenceActivity a = activity;

                // The new value must be a Boolean; any other type throws, and the exception is
                // logged below.
                boolean on = ( (Boolean) newValue ).booleanValue();

                if ( on ) {
                    TarotDatabase.defaultListener.trackEventWithLabel
                            ( "Notification", "Enable", "Settings" );

                    com.zalverel.tarotcore.NotificationReceiver.startServiceTimer ( a );
                }
                else {
                    TarotDatabase.defaultListener.trackEventWithLabel
                            ("Notification", "Disable", "Settings");

                    NotificationReceiver.clearServiceTimer(a);
                }
            }
        }
        catch ( Exception e ) {
            DisplayUtils.logError( activity, "onPreferenceChange", e );
        }

        // True lets the preference store the new value even if the timer call failed.
        return true;
    }
}
