/*
 * Delete button handler that passes the click to the editor's confirmRemoveNote and does nothing
 * else.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class EditCardTextDeleteListener implements View.OnClickListener {
    final EditCardTextActivity activity;

    EditCardTextDeleteListener(EditCardTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.confirmRemoveNote();
    }
}
