package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * A tap on the scroll view hides the overlay; it does nothing if no controller has been
 * set.
 */
class CardTextHideOverlayListener implements View.OnClickListener {
    final CardTextView owner;

    CardTextHideOverlayListener(CardTextView card) {
        owner = card;
    }

    @Override
    public void onClick(View view) {
        // The controller is read on each tap, so one set after this listener was made is still
        // used.
        if (owner.controller != null) {
            owner.controller.setOverlayHidden(true);
        }
    }
}
