/*
 * Layout params for ShuffleCardLayout children: x and y give the card's top-left, rotation its
 * degrees, and side with flipped select DefaultCardLayouter's horizontal shift.
 */
package com.zalverel.tarotcore.view;

import android.view.ViewGroup;

// =================================================================================================
/** LayoutParams implementation for the ShuffleCardLayout. */
public class ShuffleCardLayoutParams extends ViewGroup.LayoutParams{
	
	public int x = 0;
	public int y = 0;
	public int rotation = 0;
	/**
	 * 0 means no shift, 1 shifts left and 2 shifts right.
	 */
	public byte side = 0;
	public boolean flipped = false;
	
	public ShuffleCardLayoutParams( int width, int height, int x, int y, int rot ){
		super( width, height );
		this.x = x;
		this.y = y;
		rotation = rot;
	}
	
}
