/*
 * Loads one card bitmap on a background thread and puts it into an ImageView that is held only
 * weakly. A caller builds the loader with a context, a view and a cache, then calls setFileSource
 * or setCardSource before execute. The file source loads through TarotDatabase.cardManager and the
 * card source through TarotNavigator.tutorialLauncher. onPostExecute then shows the result, unless
 * setAttached(false) was called or the view has been collected.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;

import java.lang.ref.WeakReference;

class CardImageLoader extends AsyncTask {

    /**
     * The reference is weak, so a pending load does not keep a discarded ImageView alive;
     * showBitmap skips the update once the view is gone.
     */
    final private WeakReference viewRef;
    Context context;
    Card card;
    BitmapCache cache;
    String cardKey;
    int width, height;
    /**
     * Cleared through setAttached; when it is false, the finished bitmap is dropped rather than
     * shown.
     */
    boolean attached = true;
    boolean reversed = false;
    boolean large = false;
    /**
     * Chooses the branch in loadBitmap; only setFileSource sets it, and nothing resets it.
     */
    boolean useFileSource = false;
    /**
     * Passed to getBitmapBack on the file-source branch only; it stays null unless the caller
     * assigns it.
     */
    public String path = null;

    @Override
    protected Object doInBackground(Object[] objects) {
        // execute() is called with no ids, and a raw AsyncTask hands them over as an Object[].
        return loadBitmap();
    }

    @Override
    protected void onPostExecute(Object bitmap) {
        showBitmap((Bitmap) bitmap);
    }

    public CardImageLoader(Context context, ImageView view, BitmapCache cache) {
        this.context = context;
        this.cache = cache;
        this.viewRef = new WeakReference(view);
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * height is not set here, so a file-source load passes 0 unless setCardSource ran earlier on
     * the same loader.
     */
    public void setFileSource(String dataKey, boolean large, int width) {
        useFileSource = true;
        this.cardKey = dataKey;
        this.large = large;
        this.width = width;
    }

    public void setCardSource(Card card, String resKey, boolean reversed, boolean large, int width, int height) {
        this.card = card;
        this.cardKey = resKey;
        this.reversed = reversed;
        this.large = large;
        this.width = width;
        this.height = height;
    }

    /**
     * Runs on the background thread; the ids argument is not read.
     */
    protected Bitmap loadBitmap(Integer... ids) {
        Bitmap b;
        if (useFileSource) {
            b = TarotDatabase.cardManager.getBitmapBack(TarotNavigator.dataManager.resolveSkinValue(cardKey, 0),
                    cardKey, path, large, width, height, cache);
        } else {
            b = TarotNavigator.tutorialLauncher.loadCardBitmap(context, card, cardKey, reversed, large, width, height, cache);
        }
        // The cache key comes from card, so nothing is put here on the file-source path, where
        // setFileSource never assigns card.
        if (cache != null && b != null && card != null) {
            cache.put(card.cardId, b);
        }
        return b;
    }

    protected void showBitmap(Bitmap bm) {
        // This runs on the UI thread through onPostExecute; a null bitmap from a failed load
        // leaves the current image in place.
        if (attached && viewRef != null && bm != null) {
            ImageView v = (ImageView) viewRef.get();
            if (v != null) {
                v.setImageBitmap(bm);
                v.invalidate();
            }
        }
    }

}
