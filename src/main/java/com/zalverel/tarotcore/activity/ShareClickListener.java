/*
 * Click handler that ignores the clicked view and calls chooseCard on the spread description
 * activity.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    ShareClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.chooseCard();
    }

}
