// Stand-in for Google Mobile Ads' ad listener (com.google.android.gms.ads.AdListener). Ads never
// load here, so no ad is ever shown or closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void a() {
    }
}
