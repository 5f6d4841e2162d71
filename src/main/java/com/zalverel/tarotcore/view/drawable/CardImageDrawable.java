/*
 * Draws a card face in three optional layers: a rounded fill over the whole bounds, a resource
 * image decoded on each draw and stretched into the inset rectangle, and a lock icon at that
 * rectangle's top-right corner. Flags and the resource id are fixed at construction, and
 * TarotNavigator.dataManager must exist then to pick the corner radius.
 */
package com.zalverel.tarotcore.view.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.util.DisplayUtils;

public class CardImageDrawable extends Drawable {

    // Context
    Context context;

    // Display
    ColorFilter colorFilter;
    int fillColor;
    int imageResId;
    int inset;
    int alpha = 255;
    boolean locked;
    boolean filled;
    int cornerRadius = 25;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor
     */
    public CardImageDrawable(Context context, int color, int resId, int inset, boolean locked, boolean filled) {
        super();
        this.context = context;
        this.fillColor = color;
        this.imageResId = resId;
        this.locked = locked;
        this.filled = filled;
        // The inset argument is converted once here with DisplayUtils.dpToPx; draw uses only the
        // converted value.
        this.inset = DisplayUtils.dpToPx(context.getResources(), inset);

        if(TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) cornerRadius = 15;
    }

    // ============================================================================================
    // METHOD :  draw
    @Override
    public void draw(Canvas canvas)  {

        final Paint paint = new Paint();

        final RectF roundRect = new RectF(copyBounds());
        // Two copies of the bounds: roundRect stays full size for the fill, while rect is shrunk
        // by the inset for the image and the icon.
        final Rect rect = new Rect(copyBounds());

        // Account for inset.
        rect.left 		+= inset;
        rect.top 		+= inset;
        rect.right 		-= inset;
        rect.bottom 	-= inset;

        final int desiredWidth 	= rect.right - rect.left;
        final int desiredHeight = rect.bottom - rect.top;

        // The fill needs both filled and a non-zero fillColor; because it ignores the inset, it
        // shows as a margin as wide as the inset around the image.
        if(filled) {
            // Fill
            if (fillColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
            }
        }

        if(imageResId != 0) {
            // The resource is decoded again on every draw, sampled for the inset size; the whole
            // decoded bitmap is then scaled into rect, so its aspect ratio follows rect rather
            // than the image.
            final Bitmap bitmap = BitmapUtils.decodeSampledBounded(context.getResources(),
                    imageResId, desiredWidth, desiredHeight, null);
            final int destHeight = bitmap.getHeight();
            final int destWidth = bitmap.getWidth();
            final Rect source = new Rect(0, 0, destWidth, destHeight);

            canvas.drawBitmap(bitmap, source, rect, paint);
        }

        if(locked) {
            final Bitmap iconBitmap = BitmapUtils.decodeResource(context.getResources(), DrawableIds.btn_locked_circle);
            // The icon keeps its own pixel size, with its right edge on rect.right and its top on
            // rect.top, inside the inset.
            canvas.drawBitmap(iconBitmap, rect.right - iconBitmap.getWidth(), rect.top, paint);
        }
    }

    // ============================================================================================
    // METHOD :  getOpacity
    @Override
    public int getOpacity() {
        return -1;
    }

    // ============================================================================================
    // METHOD :  setAlpha
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    // ============================================================================================
    // METHOD :  setColorFilter
    @Override
    public void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
    }
}
