/*
 * One-shot layout listener that scrolls the grid under tab state 65 or the list under 66 by the
 * content view's height, and does nothing for any other state.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

class BrowseCardsScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowseCardsActivity activity;

    BrowseCardsScrollLayoutListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // resId holds a pixel height, read once layout has run and the size is known.
        int resId = activity.contentView.getHeight();
        if (activity.tabState == 65)
            activity.gridView.scrollListBy(resId);
        else if (activity.tabState == 66)
            activity.listView.scrollListBy(resId);
    }
}
