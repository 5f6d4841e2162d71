/*
 * Yes-button handler for switching to a Facebook reading: it cancels the dialog, finishes the
 * current activity, clears the session's spread and then runs the optional action.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class LeaveFacebookListener implements View.OnClickListener 
{
	final Activity activity;
	final Runnable action;
	final YesNoDialog dialog;
	
	LeaveFacebookListener(YesNoDialog newDialog, Activity newActivity, Runnable newAction) {
		dialog = newDialog;
		activity = newActivity;
		action = newAction;
	}
	
    @Override
    public void onClick(View v) {
        dialog.cancel();
        // Exit the current activity.
        activity.finish();
        // Cleared before the action runs, so the action sees no active spread.
        TarotNavigator.sessionManager.setSpread(null);
        if (action != null) {
            action.run();
        }
    }
}
