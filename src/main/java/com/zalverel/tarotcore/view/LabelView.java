/*
 * A TextView that can show one icon on its left, plus static helpers that build a two-colour
 * gradient from one colour by scaling its HSV brightness.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

	protected Drawable icon;
	
	public LabelView(Context context) {
		// This constructor skips init, unlike the attribute-taking ones.
		super(context);
	}
	
	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs) {
		
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
		// Intrinsic bounds size the icon from its own dimensions; a null icon clears the left
		// drawable.
		setCompoundDrawablesWithIntrinsicBounds(this.icon, null, null, null);
	}
	
	public static GradientDrawable createGradient(int baseColor, GradientDrawable.Orientation orientation) {
    	return createGradientWithFactors(baseColor, orientation, 1.1f, 0.9f);
    }
    
    /**
     * Both ends keep the base hue and saturation, and only the brightness is multiplied. For base
     * brightness 0.5 the defaults give 0.55 at colors[0], the start of the orientation, and 0.45
     * at the end.
     */
    public static GradientDrawable createGradientWithFactors(int baseColor, GradientDrawable.Orientation orientation,
    		float upperFactor, float lowerFactor) {
    	int[] colors = new int[2];
		float[] startHSV = new float[3];
		float[] endHSV = new float[3];
		
		Color.colorToHSV(baseColor, startHSV);
		Color.colorToHSV(baseColor, endHSV);
		startHSV[2] *= upperFactor;
		endHSV[2] *= lowerFactor;	    		
		colors[0] = Color.HSVToColor(startHSV);
		colors[1] = Color.HSVToColor(endHSV);
	    		
		return new GradientDrawable(orientation, colors);
    }
	
}
