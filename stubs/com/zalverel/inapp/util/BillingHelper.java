// Stand-in for the in-app billing helper that talks to the store's billing service (the service is
// not rebuilt). Setup succeeds, an inventory query finds nothing owned and a purchase ends
// cancelled, unpaid. Only a test may mark an item bought, through markBoughtForTest; nothing in the
// app calls it. Results reach the listeners on the main looper, never inside the call.
package com.zalverel.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {

    private static final String TAG = "BillingHelper";

    // Items a test has marked bought; empty unless a test fills it.
    private static final Set<String> boughtForTest = new HashSet<String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging = false;
    private boolean disposed = false;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: the store answers from now on that the item is bought.
     */
    public static void markBoughtForTest(String sku) {
        synchronized (boughtForTest) {
            boughtForTest.add(sku);
        }
    }

    /**
     * For tests only: forgets every item marked bought.
     */
    public static void clearBoughtForTest() {
        synchronized (boughtForTest) {
            boughtForTest.clear();
        }
    }

    private static boolean isBought(String sku) {
        synchronized (boughtForTest) {
            return boughtForTest.contains(sku);
        }
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final SetupFinishedListener listener) {
        log("startSetup");
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final InventoryQueryListener listener) {
        log("queryInventoryAsync " + moreSkus);
        final Inventory inventory = new Inventory();
        synchronized (boughtForTest) {
            for (String sku : boughtForTest) {
                inventory.addPurchase(new Purchase(sku, null));
            }
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(
                        new BillingResult(BillingResult.OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final PurchaseFinishedListener listener, final String extraData) {
        log("launchPurchaseFlow " + sku);
        final boolean bought = isBought(sku);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (bought) {
                    listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"),
                            new Purchase(sku, extraData));
                } else {
                    listener.onPurchaseFinished(
                            new BillingResult(BillingResult.USER_CANCELED, "User canceled."), null);
                }
            }
        });
    }

    /**
     * No store screen is ever started, so there is no result to handle.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        log("dispose");
        disposed = true;
    }

    private void deliver(final Runnable result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    result.run();
                }
            }
        });
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }
}
