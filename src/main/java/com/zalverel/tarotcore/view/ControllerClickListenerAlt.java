package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * A tap on the content column hides the overlay, just as a tap on the scroll view does.
 */
class ControllerClickListenerAlt implements View.OnClickListener {
    final CardTextView owner;

    ControllerClickListenerAlt(CardTextView card) {
        owner = card;
    }

    @Override
    public void onClick(View view) {
        if (owner.controller != null) {
            owner.controller.setOverlayHidden(true);
        }
    }
}
