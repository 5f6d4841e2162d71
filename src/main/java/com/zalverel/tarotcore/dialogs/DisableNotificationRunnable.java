/*
 * Runs as NotificationDialog's disableAction. It logs a Notification/Disable event, sets the
 * notification preference to false through the dialog's context, and dismisses the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotdb.TarotDatabase;

class DisableNotificationRunnable implements Runnable
{
	
	final NotificationDialog dialog;
	
	
	DisableNotificationRunnable(NotificationDialog d)
	{
		dialog = d;
	}
	

	@Override
	public void run()
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Notification", "Disable", "Dialog");
		AppPreferences.setNotificationEnabled(dialog.getContext(), false);
		dialog.dismiss();
	}
	
}
