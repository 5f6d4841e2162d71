/*
 * Widens the continue and shuffle buttons to 1.5 times the continue button's measured width once
 * layout has run.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ThinkSetupTask task;

    LayoutWidthListener( ThinkSetupTask task ) {
        this.task = task;
    }

    public void onGlobalLayout() {
        // Removing the listener first makes this run once; a listener left in place would widen
        // the buttons again on every layout pass.
        task.activity.continueButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // For example, a 200 px button becomes 300 px, and both buttons get that width.
        int w = (int) (task.activity.continueButton.getWidth() * 1.5);

        task.activity.continueButton.setWidth(w);
        task.activity.shuffleButton.setWidth(w);
    }
}
