/*
 * Shows the pouch drawable in a single image view that fills the whole frame, scaled down to fit
 * inside without cropping.
 */
package com.zalverel.runeapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalverel.runelite.R;

public class PouchView extends FrameLayout {
	
	ImageView imageView;
	
	public PouchView(Context context) {
		this(context, null);
	}

	public PouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Lets the image view shrink its own bounds to match the drawable's aspect ratio instead
		// of leaving empty bands.
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(R.drawable.pouch);
	
		addView(imageView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
	}

}
