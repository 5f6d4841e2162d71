/*
 * When the panel's collapse animation ends, starts the expand button's rotation with the owner's
 * expanded flag, which setExpanded set to false before the collapse began.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

// =================================================================================================
class CollapseAnimationListener extends AnimationListenerAdapter{
	
	final ArtistView owner;
	
	CollapseAnimationListener( ArtistView owner ){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd( Animation anim ){
		owner.animateExpandButton( owner.expanded );
	};
	
}
