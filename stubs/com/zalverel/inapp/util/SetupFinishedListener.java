// Stand-in for the setup callback of the in-app billing helper (the store's billing service is not
// rebuilt).
package com.zalverel.inapp.util;

public interface SetupFinishedListener {

    void onSetupFinished(BillingResult result);
}
