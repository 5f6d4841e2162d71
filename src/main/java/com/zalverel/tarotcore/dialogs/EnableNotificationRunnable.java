/*
 * Runs as NotificationDialog's enableAction. It logs a Notification/Enable event, stores the
 * notification preference as true, starts the notification timer through NotificationReceiver
 * using the dialog's context, and then dismisses the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.NotificationReceiver;
import com.zalverel.tarotdb.TarotDatabase;

class EnableNotificationRunnable implements Runnable
{
	
	final NotificationDialog dialog;
	
	
	EnableNotificationRunnable(NotificationDialog d)
	{
		dialog = d;
	}
	

	@Override
	public void run()
	{
		TarotDatabase.defaultListener.trackEventWithLabel("Notification", "Enable", "Dialog");
		AppPreferences.setNotificationEnabled(dialog.getContext(), true);
		NotificationReceiver.startServiceTimer(dialog.getContext());
		dialog.dismiss();
	}

}
