/*
 * Cancel button handler for the saved-spread editor: it finishes the activity with RESULT_CANCELED
 * and writes nothing to the database.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.view.View;

class EditSavedSpreadCancelListener implements View.OnClickListener {
    final EditSavedSpreadActivity activity;

    EditSavedSpreadCancelListener( EditSavedSpreadActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
