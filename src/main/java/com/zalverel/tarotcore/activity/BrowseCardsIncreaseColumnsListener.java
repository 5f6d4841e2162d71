/*
 * Raises magnifyLevel by one per click while it is at most TarotNavigator.defaultSpreadIndex, so
 * the highest reachable level is that index plus one, then calls setupLayoutListener.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class BrowseCardsIncreaseColumnsListener implements View.OnClickListener {
    final BrowseCardsActivity activity;

    BrowseCardsIncreaseColumnsListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.magnifyLevel <= TarotNavigator.defaultSpreadIndex) {
            activity.setMagnifyLevel(++activity.magnifyLevel);
            activity.setupLayoutListener();
        }
    }
}
