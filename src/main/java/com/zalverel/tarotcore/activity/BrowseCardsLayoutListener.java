/*
 * One-shot global layout listener: it unregisters itself on its first callback, sets the
 * activity's bottom buffer from the button bar's width in landscape or its height in portrait,
 * then applies initialTabState.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

import com.zalverel.tarotcore.TarotNavigator;

class BrowseCardsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowseCardsActivity activity;

    BrowseCardsLayoutListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.buttonBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (TarotNavigator.dataManager.landscape) {
            activity.setBottomBufferHeight(activity.buttonBar.getWidth());
        } else {
            activity.setBottomBufferHeight(activity.buttonBar.getHeight());
        }
        activity.setTabState(activity.initialTabState);
    }
}
