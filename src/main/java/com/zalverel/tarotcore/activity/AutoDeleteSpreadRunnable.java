package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;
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
        TarotNavigator.sessionManager.setSpread((Spread) null);
        if (activity.returnsHome)
            TarotNavigator.routeToStartScreen((Activity) activity, (Bundle) null);
        activity.finish();
    }
}
