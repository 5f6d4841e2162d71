/*
 * Delete button handler that passes the click to the spread editor's confirmRemoveSpread and does
 * nothing else.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class EditSavedSpreadDeleteListener implements View.OnClickListener {
    final EditSavedSpreadActivity activity;

    EditSavedSpreadDeleteListener( EditSavedSpreadActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.confirmRemoveSpread();
    }
}
