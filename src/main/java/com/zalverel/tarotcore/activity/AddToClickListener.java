/*
 * Click handler that ignores the clicked view and calls saveAndClose on the spread description
 * activity it was built with.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class AddToClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    AddToClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.saveAndClose();
    }

}
