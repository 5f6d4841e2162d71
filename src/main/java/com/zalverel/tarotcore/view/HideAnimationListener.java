/*
 * Makes a view INVISIBLE when an animation ends, so it stays hidden but still takes up layout
 * space, unlike GONE.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

// =================================================================================================
final class HideAnimationListener extends AnimationListenerAdapter{

	final View view;
	
	HideAnimationListener( View view ){
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd( Animation animation ){
		view.setVisibility( View.INVISIBLE );
	}
	
}
