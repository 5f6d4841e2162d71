/*
 * Save-and-exit handler of the leave-reading prompt: it stores the session's current spread as a
 * SavedSpread, then cancels the dialog, finishes the activity, clears the session spread and runs
 * the optional action.
 */
package com.zalverel.tarotcore;

import android.view.View;
import android.widget.Toast;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;

final class SaveReadingListener implements View.OnClickListener 
{
	final ThemedActivity activity;
	final Runnable action;
	final YesNoDialog dialog;
	
	SaveReadingListener(ThemedActivity activity, YesNoDialog newDialog, Runnable newAction) {
		this.activity = activity;
		dialog = newDialog;
		action = newAction;
	}
	
    @Override
    public void onClick(View v) {
        activity.setSuppressDismiss(true);
        activity.showToast("Your Reading has been saved.", Toast.LENGTH_SHORT);
        // Expects a spread in the session; confirmLeaveReading only builds this dialog when
        // getSpread() is non-null, and the question is read from it next.
        Spread spread = TarotNavigator.sessionManager.getSpread();
        SavedSpread savedSpread = new SavedSpread(spread);
        savedSpread.question = spread.question;
        // The id returned by saveSavedSpread is written back onto the saved object.
        savedSpread.id = TarotDatabase.dbHelper.saveSavedSpread(savedSpread);
        dialog.cancel();
        // Exit the current activity.
        activity.finish();
        TarotNavigator.sessionManager.setSpread(null);
        if (action != null) {
            action.run();
        }
    }
}
