package com.zalverel.tarotcore.activity;

/**
 * Clears the spread layout's card animations, then redraws and refreshes its cards, in this order.
 */
class SpreadInitRunnable implements Runnable {

    final BetaSpreadActivity activity;

    SpreadInitRunnable( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void run() {

        activity.spreadLayout.clearCardAnimations( false, null );
        activity.spreadLayout.redrawCards();
        activity.spreadLayout.refreshCards();
    }
}
