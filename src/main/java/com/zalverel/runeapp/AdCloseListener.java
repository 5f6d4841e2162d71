/*
 * Ad listener whose a() override asks the owning RuneAppProvider to request another interstitial,
 * keeping one loaded.
 */
package com.zalverel.runeapp;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {

    final RuneAppProvider owner;

    AdCloseListener(RuneAppProvider owner) {
        this.owner = owner;
    }

    @Override
    public void a() {

        // Load the next interstitial ad.
        owner.loadInterstitial();
    }
}
