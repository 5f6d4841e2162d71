/*
 * Completes a spread purchase from BillingManager.onSpreadChosen. On failure it reports the spread
 * as not selected. On success, grantSpread marks it owned and saves it before onSpreadSelected
 * reports success.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Purchase;
import com.zalverel.inapp.util.PurchaseFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.data.Spread;

/**
 * Callback for a spread purchase. Update the spread db accordingly.
 */

class SpreadPurchaseListener implements PurchaseFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    final Spread pendingSpread;

    SpreadPurchaseListener(BillingManager aManager,
                           SelectionListener aSelectionListener,
                           Spread aNewSpread) {
        manager = aManager;
        callback = aSelectionListener;
        pendingSpread = aNewSpread;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            callback.onSpreadSelected(pendingSpread, false);
            return;
        }

        // Granting first means the listener receives the spread already marked owned and written
        // back.
        manager.grantSpread(pendingSpread);
        callback.onSpreadSelected(pendingSpread, true);
    }

}
