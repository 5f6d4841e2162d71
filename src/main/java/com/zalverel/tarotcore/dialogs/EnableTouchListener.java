/*
 * Click listener for the notification dialog's enable button that posts the dialog's enableAction
 * on the clicked view 200 ms later instead of running it at once.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;
import android.view.View.OnClickListener;

class EnableTouchListener implements OnClickListener
{
	
	final NotificationDialog dialog;
	
	
	EnableTouchListener(NotificationDialog d)
	{
		dialog = d;
	}
	

	@Override
	public void onClick(View view)
	{
		view.postDelayed(dialog.enableAction, 200L);
	}
	
}
