/*
 * Decodes a card bitmap in the background, then puts it into an ImageView and a BitmapCache.
 * setParams must run before execute, because decodeBitmap reads cardIndex, spreadIndex and size
 * from fields and ignores the arguments passed to execute. The view is held through a weak
 * reference, so a pending task does not keep it from being collected.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap>
{
    Context context;
    BitmapCache bitmapCache;

    final WeakReference imageViewRef;

    int cardIndex;
    int spreadIndex;
    int size;

    public BitmapLoadTask(  Context context, ImageView frontImage, BitmapCache bitmapCache ) {
        this.context = context;
        this.bitmapCache = bitmapCache;

        imageViewRef = new WeakReference( frontImage );
    }

    public void setParams( int cardIndex, int spreadIndex, int size ) {
        this.cardIndex = cardIndex;
        this.spreadIndex = spreadIndex;
        this.size = size;
    }

    @Override
    protected Bitmap doInBackground( Integer... info )
    {
        return decodeBitmap( info );
    }

    // Once complete, see if ImageView is still around and set bitmap.
    @Override
    protected void onPostExecute( Bitmap bitmap )
    {
        showBitmap( bitmap );
    }

    /**
     * Decoding is handed to BitmapUtils.decodeSampledBounded with the stored card index, spread
     * index, size and cache.
     */
    protected Bitmap decodeBitmap( Integer... info ) {

        //find the correct bitmap to load
        return BitmapUtils.decodeSampledBounded( context.getResources( ), cardIndex, spreadIndex, size, bitmapCache );

    }

    protected void showBitmap( Bitmap bitmap ) {

        // A null bitmap leaves both the view and the cache untouched.
        if( imageViewRef != null && bitmap != null )
        {
            // The view may have been collected while the task ran; in that case only the cache is
            // updated.
            ImageView imageView = (ImageView) imageViewRef.get();
            if( imageView != null )
            {
                imageView.setImageBitmap(bitmap);
            }

            // The bitmap is cached under cardIndex alone, even when the view is gone.
            if( bitmapCache != null && bitmap != null) {
                bitmapCache.put( cardIndex, bitmap );
            }

        }
    }


}
