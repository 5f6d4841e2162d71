/*
 * Scrolls the theme strip horizontally, animated or instantly, so the given view sits a third of
 * its own width in from the left edge.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ScrollToViewRunnable implements Runnable {

    final ThemeSettingsActivity activity;
    final View view;
    final boolean smooth;

    ScrollToViewRunnable(ThemeSettingsActivity activity, View view, boolean smooth) {
        this.activity=activity;
        this.view=view;
        this.smooth=smooth;
    }

    @Override
    public void run() {
        // Get the scroll amount

        int leftPadding=view.getLeft()-view.getWidth()/3;

        // Example: a cell at left 600 with width 300 gives 600-100=500, while a cell at left 50
        // gives -50, which is clamped to 0.
        if (leftPadding<0)
            leftPadding=0;

        if (smooth)
            activity.horizontalScroll.smoothScrollTo(leftPadding, 0);
        else
            activity.horizontalScroll.scrollTo(leftPadding, 0);
    }
}
