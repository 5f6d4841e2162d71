/*
 * Deletes the saved spread by its id through the database helper, then closes the editor with
 * RESULT_OK. The delete runs on whatever thread runs this Runnable.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;

import com.zalverel.tarotdb.TarotDatabase;

class EditSavedSpreadDeleteRunnable implements Runnable {
    final EditSavedSpreadActivity activity;

    EditSavedSpreadDeleteRunnable( EditSavedSpreadActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TarotDatabase.dbHelper.deleteSavedSpread(activity.spread.id);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
