/*
 * Sends the user from the spread screen to the start screen.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;

class SpreadSetupRunnable implements Runnable {

    final BetaSpreadActivity activity;

    SpreadSetupRunnable( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void run() {

        TarotNavigator.routeToStartScreen( activity, null );
    }
}
