package com.zalverel.tarotcore.activity;

/**
 * Resets, prepares and deals the spread view in this order; dealing needs the prepared state.
 */
class SpreadInitRunnable implements Runnable {

    final BetaSpreadActivity activity;

    SpreadInitRunnable( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void run() {

        activity.spreadView.reset( false, null );
        activity.spreadView.prepare();
        activity.spreadView.dealCards();
    }
}
