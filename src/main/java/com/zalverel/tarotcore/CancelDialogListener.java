/*
 * Click handler that only cancels the given YesNoDialog; confirmLeaveReading attaches it as the No
 * button, leaving the reading open.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class CancelDialogListener implements View.OnClickListener 
{
	final YesNoDialog dialog;
	
	CancelDialogListener(YesNoDialog newDialog) {
		dialog = newDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
	
}
