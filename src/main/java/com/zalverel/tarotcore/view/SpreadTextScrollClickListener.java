package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * A tap on the scroll view shows the overlay content, and does nothing when no overlay activity is
 * set.
 */
class SpreadTextScrollClickListener implements View.OnClickListener {

    /**
     * overlayActivity is read at tap time, so setting it after construction still takes effect.
     */
    final SpreadTextView owner;

    SpreadTextScrollClickListener(SpreadTextView stv) {
        owner = stv;
    }

    @Override
    public void onClick(View v) {
        if (owner.overlayActivity != null) {
            /* If this View is within an Activity and it is supposed to show
             * overlay controls, display the content here.
             */
            owner.overlayActivity.showContent();
        }
    }
}
