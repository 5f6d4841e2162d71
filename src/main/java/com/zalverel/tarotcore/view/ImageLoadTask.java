package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;

import java.lang.ref.WeakReference;

// =================================================================================================
/** An AsyncTask to load the card faces in a background thread. */
class ImageLoadTask extends AsyncTask<Integer, Integer, String>{
	
	/**
	 * Weak, so a pending task does not keep a discarded view alive.
	 */
	final WeakReference viewRef;
	
	BitmapCache bitmapCache;
	Context context;
	
	int cardIndex;
	int spreadIndex;
	int deckIndex;
	boolean withShadow = true;
	boolean centerShadow = false;
	
	Bitmap originalBitmap;
	Bitmap backgroundBitmap;
	
	public ImageLoadTask(
		Context context, 
		ShadowImageView view,
		BitmapCache bitmapCache
	){
		this.context = context;
		this.bitmapCache = bitmapCache;
        viewRef = new WeakReference( view );
	}
	
	/**
	 * Must be called before execute; the task reads these fields in the background.
	 */
	public void setParams( int cardIndex, int spreadIndex, int deckIndex, boolean withShadow, boolean centerShadow ){
		this.cardIndex = cardIndex;
		this.spreadIndex = spreadIndex;
		this.deckIndex = deckIndex;
		this.withShadow = withShadow;
		this.centerShadow = centerShadow;
	}
	
	// This is the code that will be executed in the background thread. It loads the bitmap,
	// adds the rounded corners and creates the shadow. The bitmaps are kept in fields, so this
	// method always returns null.
	 @Override
	 protected String doInBackground( Integer... params ){
		 
		 // Runs off the UI thread; the card, spread and deck indexes select the bitmap to decode.
		 originalBitmap = BitmapUtils.decodeSampledBounded( 
				 context.getResources(), cardIndex, spreadIndex, deckIndex, bitmapCache );
		 // If the view is gone, the plain decoded bitmap is still kept and cached.
		 backgroundBitmap = originalBitmap;
		 
		 // Check if the View is still alive and well...
		 ShadowImageView view = (ShadowImageView)viewRef.get();
		 if ( view != null ){
			 // Corners are rounded only when a shadow is drawn.
			 if ( withShadow ){
				 backgroundBitmap = view.roundCornerBitmap( backgroundBitmap );
			 }
			 
			 // Create the composite bitmap with the shadow.
			 backgroundBitmap = view.composeShadowedBitmap( backgroundBitmap, centerShadow );   
		 }

        return null;
	 }
		 
	// The view is held through a WeakReference. If it still exists after bitmap processing,
	// it is used to hold the bitmap.
    @Override
    protected void onPostExecute( String imageURL ){

        // A null result means nothing is shown or cached.
        if ( viewRef != null && backgroundBitmap != null ){
            ShadowImageView image = (ShadowImageView)viewRef.get();
            // Caching still happens when the view is gone, so a later load can use the result.
            if ( image != null ){
            	image.setOriginalImageBitmap( originalBitmap );
                image.setImageBitmapBackground( backgroundBitmap );
            }
            if ( bitmapCache != null && backgroundBitmap != null ){
            	// The cache is keyed by card index alone, so the same card in another spread or
            	// deck gets the same entry.
            	bitmapCache.put( cardIndex, backgroundBitmap );
            } 
        }
    }
}
