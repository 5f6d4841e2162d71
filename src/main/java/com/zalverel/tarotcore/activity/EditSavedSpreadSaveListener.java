/*
 * Save button handler that passes the click to the spread editor's saveSpread and keeps no state
 * of its own.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class EditSavedSpreadSaveListener implements View.OnClickListener {
    final EditSavedSpreadActivity activity;

    EditSavedSpreadSaveListener(EditSavedSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.saveSpread();
    }
}
