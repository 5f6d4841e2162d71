/*
 * Click listener that hides the owning saved-spreads view's pager overlay, and does nothing while
 * that owner has no controller set.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {
    final SavedSpreadsView owner;

    ControllerClickListener(SavedSpreadsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.controller != null) {
            owner.controller.setOverlayHidden(true);
        }
    }
}
