/*
 * Implemented by DefaultCardLayouter, which places a ShuffleCardLayout's children.
 */
package com.zalverel.tarotcore.view;

// =================================================================================================
interface LayoutCallback{
	public void layoutCards( int measuredWidth, int measuredHeight );
}
