package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * ImageView that can show a placeholder while a card bitmap loads on another task, using a
 * BitmapCache when one is attached.
 */
public class AsyncImageView extends ImageView {
	
	/** References to card data and card's cache */
	int cardId, reqWidth, reqHeight;
	Bitmap loadingBitmap;
	BitmapCache cardCache;
	
	/** Last bitmap set while no cache is attached */
	 Bitmap cachedBitmap;
	 
	/** If true, card images will be loaded asynchronously */
	boolean asyncLoad = false, loaded = false;
	
	/** If true, the last set bitmap is kept when no cache is attached */
	boolean cacheable;

	int centerShadow = 0;
	
	public AsyncImageView(Context context) {
		super(context);
		
		cacheable = true;
	}
	
	public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
		cacheable = true;
    }
	
	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		cacheable = true;
	}
	
	/**
	 * Set the center shadow offset in dp. A positive value pads the image at the top and left.
	 * @param position
	 */
	public void setCenterShadow(int position) {
		centerShadow = position;
		
		if (centerShadow > 0) {
			// Padding is only applied for positive values. Zero or negative leaves any earlier
			// padding in place.
			int paddingPixels = DisplayUtils.dpToPx(getResources(), centerShadow);
			this.setPadding(paddingPixels, paddingPixels, 0, 0);
		}
	}
	
	/**
	 * Return this ImageView's center shadow offset
	 */
	public int getCenterShadow() {
		return centerShadow;
	}
	
	public void setCardLruCache(BitmapCache cache) {
		cardCache = cache;
	}
	
	/**
	 * Use an additional thread to load the Bitmap. Visually, use the given bitmap as an initial placeholder,
	 * such as a back of card drawing.
	 * @param bitmap
	 */
	public void setLoadAsync(Bitmap bitmap) {
		
		// A null placeholder turns asynchronous loading off, so loadImage decodes on the calling
		// thread.
		if (bitmap != null) {
			asyncLoad = true;
			loadingBitmap = bitmap;
		}
		else {
			asyncLoad = false;
			loadingBitmap = null;
		}
	}
	
	public void setLoaded(boolean set) {
		loaded = set;
		invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		
		/* This ImageView does not have its own cache created - use the Bitmap received */
		if (cacheable && cardCache == null) {
			if (cachedBitmap != null) {
			}
			
			cachedBitmap = bitmap;
		}
		
		/** if this drawable gets set, we are in the loaded state */
		setLoaded(bitmap != null);
		super.setImageBitmap(bitmap);
	}
	
	/**
	 * Load an image into this ImageView, asynchronously with the placeholder when one was set.
	 * @param resourceId
	 * @param width
	 * @param height
	 */
	public synchronized void loadImage(int resourceId, int width, int height) {
		cardId = resourceId;
		reqWidth = width;
		reqHeight = height;

		if (asyncLoad) {
			/** see if the bitmap already exists in cache */
			Bitmap cachedBitmap = null;
			if (cardCache != null) {
				cachedBitmap = (Bitmap) cardCache.get(resourceId);
			}
			
			/** if no cached bitmap is found, fetch a new bitmap */
			if (cachedBitmap == null) {
				setLoaded(false);
				
				/** Call an asynchronous bitmap loader and show loading card back */
				BitmapLoadTask loadTask = new BitmapLoadTask(getContext(), this, cardCache);
				loadTask.setParams(resourceId, reqWidth, reqHeight);
				// The placeholder drawable carries the load task, so the task is tied to whatever
				// drawable this view currently shows.
				WeakTaskDrawable loadingDrawable = new WeakTaskDrawable(getResources(), loadingBitmap, loadTask);
				this.setImageDrawable(loadingDrawable);
				
				loadTask.execute();
			}
			else {
				/** we have a cache, so set the bitmap here and now. */
				setImageBitmap(cachedBitmap);
				setLoaded(true);
			}
		}
		else {
			// Without a placeholder the bitmap is decoded synchronously, passing the cache along
			// to the decoder.
			setImageBitmap(BitmapUtils.decodeSampledBounded(this.getContext().getResources(), 
					resourceId, reqWidth, reqHeight, cardCache));
		}
	}
}
