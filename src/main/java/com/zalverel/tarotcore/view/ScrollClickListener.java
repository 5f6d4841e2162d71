package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * Shows the overlay activity's content when the spread's scroll layout is tapped; before
 * setOverlayActivity is called, a tap does nothing.
 */
class ScrollClickListener implements View.OnClickListener {

    final SpreadCardsView spreadLayout;

    ScrollClickListener(SpreadCardsView spreadLayout) {
        this.spreadLayout = spreadLayout;
    }

    @Override
    public void onClick(View v) {
        if (spreadLayout.overlayActivity != null) {
            spreadLayout.overlayActivity.showContent();
        }
    }
}
