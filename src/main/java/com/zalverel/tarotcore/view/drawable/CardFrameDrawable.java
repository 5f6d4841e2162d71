/*
 * Paints a card tile inside the bounds shrunk by an inset: either a theme background bitmap
 * clipped to rounded corners by maskBitmap, or a rounded rectangle in the theme's background
 * colour, followed by an outline. A selected tile gets an outline in the current theme's
 * itemSelectionColor as wide as the inset; an unselected one gets a dark grey outline twice the
 * border width. Both outlines are skipped when itemSelectionColor is 0. The constructor needs
 * TarotNavigator.dataManager and its current theme to be available.
 */
package com.zalverel.tarotcore.view.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

public class CardFrameDrawable extends Drawable {

    // ================================================================================================
    // DATA MEMBERS

    // Context
    Context context;

    // Object
    Theme card;

    // Display
    ColorFilter colorFilter;
    /**
     * Copied from the theme once at construction, so a later theme change does not reach an
     * existing instance.
     */
    int strokeColor;
    int inset;
    int alpha = 255;
    int cornerRadius = 25;
    int borderWidth;

    boolean selected;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor
     */
    public CardFrameDrawable(Context context,  Theme card, int inset, boolean selected) {
        super();
        this.context = context;
        this.strokeColor = TarotNavigator.dataManager.getTheme().itemSelectionColor;
        this.card = card;
        this.selected = selected;

        final Resources r = context.getResources();
        // inset arrives in dp and is kept in pixels; draw uses it both to shrink the bounds and as
        // the selected outline's stroke width.
        this.inset = DisplayUtils.dpToPx(r, inset);
        // The border is 2 units on large screens and 1 otherwise, converted by
        // DisplayUtils.dpToPx.
        if(TarotNavigator.dataManager.isLargeScreen()) this.borderWidth = DisplayUtils.dpToPx(r, 2);
        else this.borderWidth = DisplayUtils.dpToPx(r, 1);

        // Corners are 15 pixels at or below DENSITY_HIGH and 25 otherwise; maskBitmap uses the
        // same radius.
        if(TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) cornerRadius = 15;
    }

    // ============================================================================================
    // METHOD :  maskBitmap
    /**
     * Mask a bitmap to create rounded corners.
     * @param bitmap input bitmap.
     * @param width Desired bitmap width.
     * @param height Desired bitmap height.
     * @return Rounded bitmap.
     */
    public Bitmap maskBitmap(Bitmap bitmap, int width, int height) {

        // The result is always width by height in ARGB_8888, so the area outside the rounded shape
        // can stay transparent.
        final Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(roundBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        // Only this colour's opaque alpha matters: SRC_IN keeps source pixels only where the
        // destination has alpha, so inside the rounded shape the grey is replaced entirely by the
        // bitmap.
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination are the same rect, so the input is copied without scaling and
        // only its top-left width by height region is kept.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundBitmap;
    }

    // ============================================================================================
    // METHOD :  draw
    @Override
    public void draw(Canvas canvas)  {
        final Paint paint = new Paint();
        final RectF rect = new RectF(copyBounds());
        rect.left 		+= inset;
        rect.top 		+= inset;
        rect.right 		-= inset;
        rect.bottom 	-= inset;

        // Size after the inset: bounds (0,0,200,300) with a 10-pixel inset give width 180 and
        // height 280, drawn from (10,10).
        final int width = (int) (rect.right - rect.left);
        final int height = (int) (rect.bottom - rect.top);
        int left = (int) rect.left + 0;
        int top = (int) rect.top + 0;

        // Only type 1 takes the bitmap path; every other type falls back to the flat background
        // colour.
        if(card.type == 1) {

            // Get the image bitmap.
            final Bitmap bitmap = card.getSharedBackgroundBitmap(context.getResources(), width, height, (byte) 0);

            // Mask it and set it directly.
            canvas.drawBitmap(maskBitmap(bitmap, width, height), left, top, paint);

        } else {
            // Paint the background.
            paint.setColor(card.backgroundColor);
            // right and bottom are built from the inset rather than from the bounds origin; with
            // bounds (0,0,200,300) and inset 10 the rect is (10,10,190,290).
            rect.left 		= left;
            rect.top 		= top;
            rect.right 		= inset + width;
            rect.bottom 	= inset + height;
            // paint still has its default FILL style here, so this draws a solid rounded
            // rectangle.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        if(selected) {

            // Draw stroke if applicable.
            if (strokeColor != 0) {
                // The same Paint is switched to STROKE, and the outline's corner radius is 3
                // pixels larger than the tile's.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(strokeColor);
                paint.setStrokeWidth(inset);
                rect.left 		= left;
                rect.top 		= top;
                rect.right 		= width + left;
                rect.bottom 	= top + height;
                canvas.drawRoundRect(rect, cornerRadius + 3, cornerRadius + 3, paint);
            }
        } else {

            // Draw stroke if applicable.
            if (strokeColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                paint.setStrokeWidth(borderWidth * 2);
                // The outline rect moves up and left by borderWidth while right and bottom stay
                // put, and the stroke is twice borderWidth wide: with borderWidth 2 the example
                // above gives (8,8,190,290).
                rect.left 		= left - borderWidth;
                rect.top 		= top - borderWidth;
                rect.right 		= width + left;
                rect.bottom 	= top + height;
                canvas.drawRoundRect(rect, cornerRadius + 3, cornerRadius + 3, paint);
            }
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
