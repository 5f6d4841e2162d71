/*
 * Click handler that ignores the clicked view and calls toggleReverse on the spread description
 * activity.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    PreviewClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.toggleReverse();
    }
}
