/*
 * Click handler for a dialog's confirm button: it cancels the YesNoDialog first, then runs the
 * action if one was given, so a null action only closes it.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class ConfirmDialogListener implements View.OnClickListener 
{
	final Runnable action;
	final YesNoDialog dialog;
	
	ConfirmDialogListener(YesNoDialog newDialog, Runnable newAction) {
		dialog = newDialog;
		action = newAction;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (action != null) {
			action.run();
		}
	}
}
