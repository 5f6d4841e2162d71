/*
 * Draws a rounded rectangle inside the bounds after shrinking them by four per-side insets: an
 * optional solid fill first, then a stroke on top with the same corner radius. The constructor
 * reads the screen density from TarotNavigator.dataManager, so that object must exist before an
 * instance is built; setFillAlpha can change the fill opacity between draws.
 */
package com.zalverel.tarotcore.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.zalverel.tarotcore.TarotNavigator;

/**
 * Draws a rounded stroked border with optional fill color.
 */
public class BorderDrawable extends Drawable {

    // ================================================================================================
    // INSETS
    int insetLeft;
    /**
     * The insets start at 0 and are subtracted from the bounds on every draw, so bounds
     * (0,0,100,50) with all insets 5 give a shape spanning (5,5,95,45).
     */
    int insetTop;
    int insetRight;
    int insetBottom;

    // ================================================================================================
    // DISPLAY DATA MEMBERS

    // Display
    ColorFilter colorFilter;
    /**
     * A fillColor of 0 means no fill, and draw skips the fill pass for it.
     */
    int fillColor = 0;
    int strokeColor;
    int strokeWidth;
    /**
     * Replaces the alpha byte of fillColor when filling, so fillColor 0x80FF0000 with fillAlpha
     * 255 draws opaque red.
     */
    int fillAlpha = 255;

    int cornerRadius = 25;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor
     */
    public BorderDrawable(int fillColor, int strokeColor, int strokeWidth) {
        super();
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;

        // Screens at or below DENSITY_HIGH get a 15-pixel radius instead of 25; the radius is not
        // scaled by density afterwards.
        if(TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH) cornerRadius = 15;
    }

    // ============================================================================================
    // METHOD :  draw
    @Override
    public void draw(Canvas canvas)  {

        final Paint paint = new Paint();
        final RectF roundRect = new RectF(copyBounds());

        // Account for inset.
        roundRect.left 		+= insetLeft;
        roundRect.top 		+= insetTop;
        roundRect.right 	-= insetRight;
        roundRect.bottom 	-= insetBottom;

        // Draw fill if applicable.
        if (fillColor != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            // setAlpha must follow setColor, because setColor also takes the alpha from the
            // colour's top byte.
            paint.setAlpha(fillAlpha);
            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
        }

        // Draw stroke.
        paint.setStyle(Paint.Style.STROKE);
        // The same Paint is reused, so style and alpha are reset here; Android centres a stroke on
        // the path, so half of strokeWidth lies outside the inset rectangle.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAlpha(255);
        // Anti-aliasing is switched on only now, so it applies to the stroke but not to the fill
        // drawn above.
        paint.setAntiAlias(true);

        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
    }

    // ============================================================================================
    // METHOD :  getOpacity
    @Override
    public int getOpacity() {
        return -1;
    }

    // ============================================================================================
    // ATTRIBUTE: fillAlpha
    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    // ============================================================================================
    // METHOD :  setAlpha
    @Override
    public void setAlpha(int alpha) {
    }

    // ============================================================================================
    // METHOD :  setColorFilter
    @Override
    public void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
    }
}
