/*
 * Click handler that ignores the clicked view and calls saveAndDraw on the spread description
 * activity.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    EditClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.saveAndDraw();
    }

}
