/*
 * Click handler that only cancels the given YesNoDialog; showMessageDialog attaches it as the No
 * button.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class DismissDialogListener implements View.OnClickListener 
{
	final YesNoDialog dialog;
	
	DismissDialogListener(YesNoDialog newDialog) {
		dialog = newDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
