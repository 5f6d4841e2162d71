/*
 * Ends card choosing. It can first empty the layout's selected cards, then shows the spread's
 * cards with startTime as the seed and finishes the activity.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;

class ChooseCardFinishRunnable implements Runnable {
    final ChooseCardActivity activity;
    final boolean            clearSelection;

    ChooseCardFinishRunnable( ChooseCardActivity activity, boolean clearSelection ) {
        this.activity = activity;
        this.clearSelection = clearSelection;
    }

    @Override
    public void run() {
        if ( clearSelection ) {
            activity.cardLayout.selectedCards.clear();
        }
        TarotNavigator.sessionManager.showSpreadCards(activity, activity.spread, null,
            activity.startTime, false);
        activity.finish();
        // Passing 0 for both the enter and exit animations makes the activity close with no
        // transition.
        activity.overridePendingTransition(0, 0);
    }
}
