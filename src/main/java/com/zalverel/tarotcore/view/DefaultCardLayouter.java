/*
 * Places each visible child of a ShuffleCardLayout at its params' x and y, shifts it sideways by
 * side and flipped, then calls applyCardTransform, an empty hook for subclasses.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

// =================================================================================================
class DefaultCardLayouter implements LayoutCallback{

	final ShuffleCardLayout layout;
	
	public DefaultCardLayouter( ShuffleCardLayout layout ){
		this.layout = layout;
	}
	
	@Override
	public void layoutCards( int xOffset, int yOffset ){
		
		// With cardWidth 200, unflipped cards shift 130 pixels and flipped cards shift 100.
		final int radialMagnitude = (int)(layout.cardWidth * 0.65);
		final int spacing = (int)(layout.cardWidth * 0.5);
		
		View view = null;
		ShuffleCardLayoutParams lp = null;
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;
		int j = 0;
		final int count = layout.getChildCount();;
		for ( int i=0; i<count; i++ ){
			j = layout.random.nextInt( 7 );
			view = layout.getChildAt( i );
			lp = (ShuffleCardLayoutParams)view.getLayoutParams();
			
			// GONE children are skipped and keep their last bounds.
			if ( view.getVisibility() != View.GONE ){
				
				// Get the raw coordinates.
				left = lp.x;
				top = lp.y;
				right = lp.x + lp.width;
				bottom = lp.y + lp.height;
				
				// Adjust radial position.
				if ( lp.side == 1 ){
					if ( lp.flipped ){
						left -= spacing;
						right -= spacing;
					} else {
						left -= radialMagnitude;
						right -= radialMagnitude;
					}
				} else if ( lp.side == 2 ){
					if ( lp.flipped ){
						left += spacing;
						right += spacing;
					} else {
						left += radialMagnitude;
						right += radialMagnitude;
					}
				}
				
				view.layout( left, top, right, bottom );
				applyCardTransform( view, lp );

			}
		}
	}
	
	/**
	 * Runs after each card is laid out; this base version does nothing.
	 */
	public void applyCardTransform( View view, ShuffleCardLayoutParams lp ){};
	
}
