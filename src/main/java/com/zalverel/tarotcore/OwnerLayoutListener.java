/*
 * Forwards every global layout pass of the observed view tree to the owning KeyboardResizer's
 * adjustLayout.
 */
package com.zalverel.tarotcore;

import android.view.ViewTreeObserver;

class OwnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final KeyboardResizer owner;

	OwnerLayoutListener(KeyboardResizer owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout()
	{
		owner.adjustLayout();
	}
	
}
