/*
 * When the dialog is dismissed, this loads the current reading from the session manager into the
 * pager. CardViewPagerUpdateTask is started only if that reading is non-null.
 */
package com.zalverel.tarotcore.activity;

import android.content.DialogInterface;

import com.zalverel.tarotcore.TarotNavigator;

class PagerDismissListener implements DialogInterface.OnDismissListener {
    final CardViewPagerActivity activity;

    PagerDismissListener(CardViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        activity.analysis = TarotNavigator.sessionManager.getReading();
        if ( activity.analysis != null ) {
            new CardViewPagerUpdateTask(activity).execute();
        }
    }
}
