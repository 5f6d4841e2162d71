/*
 * Stops the toss sound through PouchActivity.endTossing once the whole toss animation set
 * finishes.
 */
package com.zalverel.runeapp.activity;

import android.view.animation.Animation;

import com.zalverel.tarotcore.view.AnimationListenerAdapter;

class PouchAnimationEndListener extends AnimationListenerAdapter
{
	final PouchActivity activity;

	PouchAnimationEndListener (PouchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd (Animation animation)
	{
		activity.endTossing();
	}
}
