/*
 * Caches bitmaps under Integer keys and measures each entry by its pixel byte count, so the
 * LruCache maxSize works as a byte budget.
 */
package com.zalverel.tarotdb;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class BitmapCache extends LruCache {

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return entrySize((Integer)key, (Bitmap)value);
    }

    protected int entrySize(Integer key, Bitmap value) {
        return getBitmapSize(value);
    }

    @SuppressLint("NewApi")
    protected int getBitmapSize(Bitmap bitmap) {
        // Pre HC-MR1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Before API 12 there is no getByteCount, so the size is row bytes times height, e.g.
            // 400 × 50 = 20000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }

        // HC-MR1+
        return bitmap.getByteCount();
    }


}
