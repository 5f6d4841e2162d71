package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * A tap on a rule's card strip, outside the cards, shows the overlay content when there is an
 * overlay activity.
 */
class CardsLayoutClickListener implements View.OnClickListener {

    final SpreadTextView owner;

    CardsLayoutClickListener(SpreadTextView stv) {
        owner = stv;
    }

    @Override
    public void onClick(View v) {
        if (owner.overlayActivity != null) {
            /* If this View is within an Activity and it is supposed to
             * display overlay content, display it here.
             */
            owner.overlayActivity.showContent();
        }
    }
}
