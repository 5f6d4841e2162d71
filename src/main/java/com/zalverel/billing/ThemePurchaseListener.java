/*
 * Completes a theme purchase from BillingManager.onThemeChosen. Failure reports the theme as not
 * selected. Success runs grantTheme, which sets and saves the purchase flag, before
 * onThemeSelected reports success.
 */
package com.zalverel.billing;

import com.zalverel.inapp.util.BillingResult;
import com.zalverel.inapp.util.Purchase;
import com.zalverel.inapp.util.PurchaseFinishedListener;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotdb.data.Theme;

/**
 * Callback for a theme purchase. Update the card db accordingly.
 */
class ThemePurchaseListener implements PurchaseFinishedListener {

    final BillingManager manager;
    final SelectionListener callback;
    final Theme pendingTheme;

    ThemePurchaseListener(BillingManager aManager,
                          SelectionListener aSelectionListener,
                          Theme aTheme) {
        manager = aManager;
        callback = aSelectionListener;
        pendingTheme = aTheme;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        if (result.isFailure()) {
            callback.onThemeSelected(pendingTheme, false);
            return;
        }

        // The grant precedes the callback, so the listener sees the saved purchase.
        manager.grantTheme(pendingTheme);
        callback.onThemeSelected(pendingTheme, true);
    }

}
