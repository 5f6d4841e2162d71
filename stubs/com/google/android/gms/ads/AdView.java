// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView). The ad service
// is not rebuilt: an ad never loads and the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Takes the request; no ad arrives. */
    public void loadAd(AdRequest request) {
        // Skips the SDK's ad size and unit id check.
        lastRequest = request;
    }
}
