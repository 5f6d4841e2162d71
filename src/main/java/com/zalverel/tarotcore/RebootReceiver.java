package com.zalverel.tarotcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver to start card of day notification on boot
 *
 */
public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

        // After a reboot the alarm is registered again, because alarms do not survive a restart.
        if (AppPreferences.isAnyNotificationEnabled(context)) {

            if (AppPreferences.isAutoDayCardEnabled(context)) {
                // The return value is ignored; it is called only for any effect it may have inside
                // AppPreferences.
                AppPreferences.getAutoDayCardStartDate(context);
            }
            NotificationReceiver.startServiceTimer(context);		
        }		
	}
}
