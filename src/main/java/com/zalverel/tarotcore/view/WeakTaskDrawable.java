/*
 * A bitmap drawable that holds its BitmapLoadTask through a weak reference, so the drawable does
 * not keep the task from being collected.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class WeakTaskDrawable extends BitmapDrawable {

    private final WeakReference taskRef;

    public WeakTaskDrawable( Resources res, Bitmap bitmap, BitmapLoadTask task ) {
        super( res, bitmap );
        taskRef = new WeakReference( task );
    }
}
