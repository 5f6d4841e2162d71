/*
 * Fills itself with a themed background drawn by the shared dataManager. Style, color and rounding
 * come from XML attributes or the setters. Whenever the view's size changes, onLayout records it
 * and asks dataManager.applyBackground to draw for that size, keeping the resulting theme;
 * refreshBackground repeats that draw on demand. setColorGradient and setAlpha instead replace the
 * image with a top-to-bottom gradient, or clear it at alpha zero or below.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalverel.runelite.R;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

public class BackgroundView extends ImageView {

	byte backgroundStyle = 0;
	int color = 0;
	boolean rounded = false;
	Theme background;
	int width, height;
	
	public BackgroundView(Context context) {
		this(context, null);
	}

	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setScaleType(ScaleType.CENTER_CROP);
		
		// Hidden unless dataManager.isNotWallpaper() is true; GONE means the view also takes no
		// layout space.
		if (!dataManager.isNotWallpaper()) {
			this.setVisibility(View.GONE);
		}
			
		/* Get attributes */
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView);
		
        setBackgroundStyle(a.getString(R.styleable.BackgroundView_backgroundStyle));
        setColor(a.getColor(R.styleable.BackgroundView_color, 0));
        setRounded(a.getBoolean(R.styleable.BackgroundView_rounded, false));
        
        a.recycle();
	}
	
	public void setBackgroundStyle(byte style) {
		backgroundStyle = style;
	}
	
	/**
	 * Maps a style name, ignoring case, to its code: cards 1, galaxy 2, color 4, splash 5; null or
	 * any other name gives 0.
	 */
	public void setBackgroundStyle(String style) {
		if ("cards".equalsIgnoreCase(style)) 
			backgroundStyle = 1;
		else if ("galaxy".equalsIgnoreCase(style))
			backgroundStyle = 2;
		else if ("color".equalsIgnoreCase(style))
			backgroundStyle = 4;
		else if ("splash".equalsIgnoreCase(style))
			backgroundStyle = 5;
		else
			backgroundStyle = 0;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setRounded(boolean rounded) {
		this.rounded = rounded;
	}
	
	@Override
    protected void onLayout(boolean sizeChanged, int left, int top, int right, int bottom) {

		super.onLayout(sizeChanged, left, top, right, bottom);
        
        // Only a size change triggers a redraw, so the style, color and rounding setters take
        // effect at the next size change or refreshBackground call.
        if (sizeChanged) {
        	width = right - left;
        	height = bottom - top;
        	
        	dataManager.applyBackground(this, width, height, backgroundStyle, color, rounded);
        	background = dataManager.getTheme();
        }
	}
	
	/**
	 * Reapply the background drawable once this view has been laid out.
	 * The changed flag is not used.
	 * @param changed
	 */
	public void refreshBackground(boolean changed) {
		// Width stays 0 until the first sized layout, so a call before then does nothing.
		if (width > 0) {
        	dataManager.applyBackground(this, width, height, backgroundStyle, color, rounded);
        	background = dataManager.getTheme();
		}
	}
	
	/**
	 * Create and apply a simple gradient drawable with the given color.
	 * @param color
	 * @param alpha		The alpha value ranges from 0 to 255
	 */
	public void setColorGradient(int color, int alpha) {
		
		if (alpha > 0) {
			GradientDrawable grad = DisplayUtils.createGradient(color, GradientDrawable.Orientation.TOP_BOTTOM);
			
			grad.setAlpha(alpha);
			setImageDrawable(grad);
		}
		else {
			setImageDrawable(null);
		}
	}
	
	/**
	 * Change the alpha of this view's drawable
	 * @param alpha
	 */
	@Override
	public void setAlpha(int alpha) {
		if (alpha > 0) {
			// The gradient is always black, whatever color was set, unlike setColorGradient.
			GradientDrawable grad = DisplayUtils.createGradient(Color.BLACK, GradientDrawable.Orientation.TOP_BOTTOM);
			
			grad.setAlpha(alpha);
			setImageDrawable(grad);
		}
		else {
			setImageDrawable(null);
		}
	}
}
