/*
 * Fills the whole bounds with a vertical linear gradient between one colour and transparent;
 * topFirst puts the solid colour at y=0 and transparent at the bottom edge, and false reverses
 * them. The alpha passed in applies to the whole gradient.
 */
package com.zalverel.tarotcore.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a vertical gradient.
 */
public class GradientFillDrawable extends Drawable {

    // Display
    int startColor;
    int endColor;
    ColorFilter colorFilter;
    int alpha = 255;
    boolean topFirst = true;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor
     */
    public GradientFillDrawable(boolean topFirst, int color, int alpha) {
        super();
        this.topFirst = topFirst;
        this.alpha = alpha;

        // Color.TRANSPARENT is 0, so the fade ends in transparent black.
        if (this.topFirst) {
            startColor = color;
            endColor = (Color.TRANSPARENT);

        } else {
            startColor = (Color.TRANSPARENT);
            endColor = color;
        }
    }

    // ============================================================================================
    // METHOD :  draw
    @Override
    public void draw(Canvas canvas)  {
        final Rect rect = copyBounds();

        // Fill paint
        final Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        // The paint's alpha scales the shader's colours when the rect is drawn.
        bgPaint.setAlpha(alpha);

        // The gradient runs from canvas y=0 to rect.bottom, not from rect.top: for bounds
        // (0,100,w,300) the top edge already sits a third of the way along, and MIRROR reflects
        // the ramp beyond those ends.
        bgPaint.setShader(new LinearGradient(0, 0, 0, rect.bottom, startColor, endColor, Shader.TileMode.MIRROR));
        canvas.drawRect(rect, bgPaint);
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
