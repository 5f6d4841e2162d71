/*
 * Click handler that cancels the given YesNoDialog and then runs the optional action, so a null
 * action only closes the dialog.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class CancelWithActionListener implements View.OnClickListener 
{
	final Runnable action;
	final YesNoDialog dialog;
	
	CancelWithActionListener(YesNoDialog newDialog, Runnable newAction) {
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
