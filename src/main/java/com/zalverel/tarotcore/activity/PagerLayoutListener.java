package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

/**
 * Takes the pager container height after its first layout, because getHeight() is 0 before layout.
 */
class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardViewPagerActivity activity;

    PagerLayoutListener(CardViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed right away so the buffer is measured only once and not on every later layout
        // pass.
        activity.pagerContainer.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
        activity.bottomBufferHeight = activity.pagerContainer.getHeight();

        activity.pagerAdapter.setBottomBuffer(activity.pagerContainer.getHeight());
    }
}
