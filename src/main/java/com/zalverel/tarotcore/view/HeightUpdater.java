/*
 * Sets the owner's topBuffer to a fixed height by changing its LinearLayout params and reassigning
 * them so the change is applied.
 */
package com.zalverel.tarotcore.view;

import android.widget.LinearLayout;

// =================================================================================================
/** Updates the top buffer height. */
class HeightUpdater implements Runnable{
	
	final AssociationsView owner;
	final int height;

	HeightUpdater( AssociationsView owner, int i ){
		this.owner = owner;
		this.height = i;
	}
	
	@Override
	public void run(){
		// The cast assumes topBuffer's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)owner.topBuffer.getLayoutParams();
		params.height = height;
		owner.topBuffer.setLayoutParams( params );
	}
	
}
