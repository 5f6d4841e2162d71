/*
 * Click handler that ignores the clicked view and calls selectSpread on the spread description
 * activity.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    RefreshClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.selectSpread();
    }
}
