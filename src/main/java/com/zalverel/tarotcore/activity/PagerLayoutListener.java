/*
 * One-shot layout callback. It removes itself on the first pass so later layouts do not run it
 * again. It then stores buttonBar2's measured height and passes that height to the adapter as the
 * bottom buffer.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardViewPagerActivity activity;

    PagerLayoutListener(CardViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.buttonBar2.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
        activity.bottomBufferHeight = activity.buttonBar2.getHeight();

        activity.pagerAdapter.applyBottomBuffer(activity.buttonBar2.getHeight());
    }
}
