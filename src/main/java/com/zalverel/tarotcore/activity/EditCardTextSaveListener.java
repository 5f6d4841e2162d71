/*
 * Save button handler that passes the click to the editor's saveNote and keeps no state of its
 * own.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class EditCardTextSaveListener implements View.OnClickListener {
    final EditCardTextActivity activity;

    EditCardTextSaveListener(EditCardTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.saveNote();
    }
}
