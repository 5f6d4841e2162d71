/*
 * Sets the target to INVISIBLE, keeping its layout space, when an animation ends, but only if
 * built with hideOnEnd true.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener extends AnimationListenerAdapter
{
	final boolean hideOnEnd;
	final View target;

	HideOnEndListener( boolean hideOnEnd, View target )
	{
		this.hideOnEnd = hideOnEnd;
		this.target = target;
	}

	@Override
	public void onAnimationEnd( Animation animation )
	{
		if ( hideOnEnd )
		{
			target.setVisibility( View.INVISIBLE );
		}
	}
}
