package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * BitmapDrawable holding a weak reference to the image loader
 * that created it.
 */
class WeakPageDrawable extends BitmapDrawable {

    /**
     * Weak, so a drawable kept by the view system does not keep the loader from being collected.
     */
    private final WeakReference ownerRef;

    public WeakPageDrawable(Resources res, Bitmap bitmap, CardImageLoader owner) {
        super(res, bitmap);
        ownerRef = new WeakReference(owner);
    }

    /**
     * Returns the weakly referenced loader, or null if it is gone
     */
    public CardImageLoader getOwner() {
        // Null once the loader has been collected.
        return (CardImageLoader) ownerRef.get();
    }

    /**
     * Detaches the owner image loader
     */
    public void recycle() {
        // Does nothing if the loader has already been collected.
        CardImageLoader loader = getOwner();
        if (loader != null)
            loader.setAttached(false);
    }
}
