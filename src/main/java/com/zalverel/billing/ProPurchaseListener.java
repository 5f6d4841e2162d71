/*
 * Completes the pro purchase launched by BillingManager.onTextChosen and reports the outcome
 * through onSelectionChanged.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Purchase;
import com.zalverel.inapp.util.PurchaseFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.activity.ThemedActivity;

/**
 * Callback for a pro purchase. Refreshes the cached data and marks the app as pro.
 */
class ProPurchaseListener implements PurchaseFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    /**
     * Kept so refreshAfterPurchase can store the pro flag through this activity.
     */
    final ThemedActivity screen;

    ProPurchaseListener(BillingManager aManager,
                        SelectionListener aSelectionListener,
                        ThemedActivity aScreen) {
        manager = aManager;
        callback = aSelectionListener;
        screen = aScreen;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            callback.onSelectionChanged(false);
            return;
        }

        // Caches are cleared and pro is stored before the callback, so the listener sees the
        // updated state; on failure nothing is cleared.
        manager.refreshAfterPurchase(screen);
        callback.onSelectionChanged(true);
    }

}
