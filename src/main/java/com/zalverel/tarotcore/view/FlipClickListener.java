package com.zalverel.tarotcore.view;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

/**
 * Click on a flipper card: expanded mode opens the card expander; otherwise the click goes to the
 * spread controls.
 */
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
            TarotNavigator.sessionManager.cardExpander.expand(flipper);
        }
        else {
            // The cast assumes the flipper also implements SpreadCardHolder; if it does not, a
            // ClassCastException is thrown on click.
            flipper.spreadControls.onCardClick((SpreadCardHolder) flipper, flipper.spreadCard);
        }
    }
}
