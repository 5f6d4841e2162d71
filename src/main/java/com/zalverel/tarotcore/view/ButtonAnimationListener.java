package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

/**
 * After the expand button's rotation ends, shows the collapse icon if expanding or the expand icon
 * if not, then clears the held rotation.
 */
class ButtonAnimationListener extends AnimationListenerAdapter{
	
	final ArtistView owner;
	final boolean expanding;
	
	ButtonAnimationListener( ArtistView owner, boolean expanding ){
		this.owner = owner;
		this.expanding = expanding;
	}
	
	@Override
	public void onAnimationEnd( Animation animation ){
		// Zero means no icon ids were assigned, so the background is left as it is.
		if ( owner.expandIconRes != 0 ){
			if ( expanding ){
				owner.expandButton.setBackgroundResource( owner.collapseIconRes );
			} else {
				owner.expandButton.setBackgroundResource( owner.expandIconRes );
			}
		}
		owner.expandButton.clearAnimation();
	}
}
