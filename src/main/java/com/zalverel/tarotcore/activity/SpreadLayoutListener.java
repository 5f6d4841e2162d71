/*
 * Sizes the bottom buffer to the button bar once the bar has been laid out and has a real size.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

import com.zalverel.tarotcore.TarotNavigator;

class SpreadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BetaSpreadActivity activity;

    SpreadLayoutListener( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void onGlobalLayout() {

        // Removed first so that this runs once; before layout, the width and height would be zero.
        activity.buttonBar.getViewTreeObserver().removeGlobalOnLayoutListener( this );

        // In landscape the bar's width is used, and in portrait its height.
        if ( TarotNavigator.dataManager.landscape )
            activity.setBottomBufferHeight( activity.buttonBar.getWidth() );
        else
            activity.setBottomBufferHeight( activity.buttonBar.getHeight() );
    }
}
