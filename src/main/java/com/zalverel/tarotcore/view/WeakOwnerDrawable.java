/*
 * A bitmap drawable that refers to its CardImageLoader only weakly, so the drawable does not keep
 * the loader alive. getOwner returns null once the loader has been collected.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class WeakOwnerDrawable extends BitmapDrawable {

    private final WeakReference ownerRef;

    public WeakOwnerDrawable( Resources res, Bitmap bitmap, CardImageLoader owner ) {
        super( res, bitmap );
        ownerRef = new WeakReference( owner );
    }

    public CardImageLoader getOwner() {
        return (CardImageLoader) ownerRef.get();
    }
}
