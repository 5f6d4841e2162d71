/*
 * Handles taps on a CardFlipperView: when built as expanded it asks the session exporter to reveal
 * cards for this flipper; otherwise it reports the flipper's spread card as dropped.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class FlipClickListener implements View.OnClickListener {
    final CardFlipperView flipper;
    final boolean expanded;

    FlipClickListener(CardFlipperView parent, boolean exp) {
        flipper = parent;
        expanded = exp;
    }

    @Override
    public void onClick(View view) {
        if (expanded) {
            TarotNavigator.sessionManager.exporter.revealCards(flipper);
        }
        else {
            flipper.spreadControls.onCardDropped(flipper, flipper.spreadCard);
        }
    }
}
