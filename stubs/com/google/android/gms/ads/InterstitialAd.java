// Stand-in for Google Mobile Ads' full-screen ad (com.google.android.gms.ads.InterstitialAd). The
// ad service is not rebuilt: an ad never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private int loadRequests = 0;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Takes the request; no ad arrives. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, no ad unit id need be set.
        loadRequests++;
    }

    /** Whether an ad has loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there never is one, so nothing shows. */
    public void show() {
    }
}
