package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * A tap on the root layout shows the overlay content, and does nothing without an overlay
 * activity.
 */
class LayoutClickListener implements View.OnClickListener {

    final SpreadTextView owner;

    LayoutClickListener(SpreadTextView stv) {
        owner = stv;
    }

    @Override
    public void onClick(View v) {
        if (owner.overlayActivity != null) {
            /* If this View is within an Activity and it is supposed to
             * display overlay controls, show overlay controls here.
             */
            owner.overlayActivity.showContent();
        }
    }
}
