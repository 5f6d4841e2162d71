/*
 * Click listener for the notification dialog's disable button that posts the dialog's
 * disableAction on the clicked view 200 ms later instead of running it at once.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

class DisableTouchListener implements OnClickListener
{

	final NotificationDialog dialog;
	
	
	DisableTouchListener(NotificationDialog d)
	{
		dialog = d;
	}

	
	@Override
	public void onClick(View view)
	{
		view.postDelayed(dialog.disableAction, 200L);
	}
	
}
