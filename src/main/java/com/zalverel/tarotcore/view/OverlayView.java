/*
 * A FrameLayout whose background is a top-to-bottom black gradient, made translucent at
 * construction with the theme's medium alpha.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Simple view class that overlays its area with a translucent black gradient.
 */
public class OverlayView extends FrameLayout {

    public OverlayView(Context context) {
        super(context);
        setAlpha(ThemeStyler.alphaMedium);

    }

    public OverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setAlpha(ThemeStyler.alphaMedium);
    }

    /**
     * Overloads the float setAlpha instead of overriding it. The int, on Drawable's 0-255 scale,
     * applies only to a newly built gradient background, and the view's own alpha is left
     * unchanged.
     */
    @SuppressWarnings("deprecation")
    public void setAlpha(int alpha) {
        GradientDrawable gradientDrawable = DisplayUtils.createGradient(Color.BLACK, GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setAlpha(alpha);
        setBackgroundDrawable(gradientDrawable);
    }
}
