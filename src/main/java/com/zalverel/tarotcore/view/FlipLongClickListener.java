/*
 * A long press reports the flipper's spread card as selected; returning false leaves the press
 * marked as not consumed.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class FlipLongClickListener implements View.OnLongClickListener {
    final CardFlipperView flipper;

    FlipLongClickListener(CardFlipperView parent) {
        flipper = parent;
    }

    @Override
    public boolean onLongClick(View view) {
        flipper.spreadControls.onCardSelected(flipper, flipper.spreadCard);
        return false;
    }
}
