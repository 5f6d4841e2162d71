/*
 * Touch handler that scrolls the activity's main layout to its bottom on every touch event,
 * including moves and releases.
 */
package com.zalverel.tarotcore.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollDownTouchListener implements View.OnTouchListener {

    final SpreadDescriptionActivity activity;

    ScrollDownTouchListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.mainLayout.fullScroll(View.FOCUS_DOWN);
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
