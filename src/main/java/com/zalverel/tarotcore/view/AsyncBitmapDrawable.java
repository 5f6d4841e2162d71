package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

// =================================================================================================
/**  This is a subclass of BitmapDrawable used to hold a bitmap. It also holds a weak reference to
 * the task that will load the bitmap. */
class AsyncBitmapDrawable extends BitmapDrawable{
	/**
	 * Weak, so the drawable does not keep the loading task alive.
	 */
	private final WeakReference taskRef;
	
	public AsyncBitmapDrawable( Resources res, Bitmap bitmap, ImageLoadTask task ){
		super( res, bitmap );
        taskRef = new WeakReference( task );
	}
}
