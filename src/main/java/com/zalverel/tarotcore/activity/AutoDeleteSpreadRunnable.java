/*
 * Deletes the activity's saved spread from the database, clears the session's current spread, and
 * finishes the activity, first routing to the start screen when returnsHome is set. The debug log
 * records the spread's filled-card count at the moment of deletion.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

class AutoDeleteSpreadRunnable implements Runnable {
    final BetaSpreadActivity activity;

    AutoDeleteSpreadRunnable(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayUtils.logDebug(activity, "auto-deleting savedSpread without cards", "cards="+activity.savedSpread.getSpread().getFilledCount());
        TarotDatabase.dbHelper.deleteSavedSpread(activity.savedSpread.id);
        TarotNavigator.sessionManager.setSpread(null);
        if (activity.returnsHome)
            TarotNavigator.routeToStartScreen(activity, null);
        activity.finish();
    }
}
