/*
 * A Runnable that sends the single-card activity to the start screen through TarotNavigator,
 * passing null where routing extras would go.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;

class SingleCardLoader implements Runnable
{
    final SingleCardActivity activity;

    SingleCardLoader(SingleCardActivity singleCardActivity)
    {
        activity = singleCardActivity;
    }

    @Override
    public void run()
    {
        TarotNavigator.routeToStartScreen(activity, null);
    }
}
