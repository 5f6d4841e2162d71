/*
 * Yes-button handler of the leave-reading prompt that discards the reading: it cancels the dialog,
 * finishes the activity and sets the session's spread to null without saving, then runs the
 * optional action.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class LeaveReadingYesListener implements View.OnClickListener 
{
	final ThemedActivity activity;
	final Runnable action;
	final YesNoDialog dialog;
	
	LeaveReadingYesListener(YesNoDialog newDialog, ThemedActivity newActivity, Runnable newAction) {
		dialog = newDialog;
		activity = newActivity;
		action = newAction;
	}
	
    @Override
    public void onClick(View v) {
        dialog.cancel();
        // Exit the current activity.
        activity.finish();
        TarotNavigator.sessionManager.setSpread(null);
        if (action != null) {
            action.run();
        }
    }
}
