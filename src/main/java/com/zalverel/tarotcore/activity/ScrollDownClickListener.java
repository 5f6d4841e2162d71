/*
 * Click handler that scrolls the spread description activity's main layout to its bottom using
 * fullScroll with FOCUS_DOWN.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ScrollDownClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    ScrollDownClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mainLayout.fullScroll(View.FOCUS_DOWN);
    }
}
