/*
 * When the panel's expand animation ends, rotates the expand button using the owner's expanded
 * flag as the direction.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

class ExpandAnimationListener extends AnimationListenerAdapter{
	
	final ArtistView owner;
	
	ExpandAnimationListener( ArtistView owner ){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd( Animation anim ){
		owner.animateExpandButton( owner.expanded );
	};
	
}
