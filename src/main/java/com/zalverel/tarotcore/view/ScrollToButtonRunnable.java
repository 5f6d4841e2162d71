package com.zalverel.tarotcore.view;

import android.view.View;

class ScrollToButtonRunnable implements Runnable {

    final View button;
    final boolean smooth;
    final FilterButtonStrip strip;

    ScrollToButtonRunnable(FilterButtonStrip fbs, View b, boolean s) {
        strip = fbs;
        button = b;
        smooth = s;
    }

    @Override
    public void run() {
        int dx;

        /* Scroll to the button, leaving a third of its width
        * as space to its left.
        * */
        dx = button.getLeft() - button.getWidth() / 3;

        // Clamped at 0, so the first button never leaves a gap to its left.
        if (dx < 0) {
            dx = 0;
        }

        if (smooth) {
            strip.smoothScrollTo(dx, 0);
        }
        else {
            strip.scrollTo(dx, 0);
        }
    }
}
