/*
 * Forwards each touch on the pouch view to the activity's GestureDetector and returns its result,
 * so taps and flings reach the gesture callbacks.
 */
package com.zalverel.runeapp.activity;

import android.view.MotionEvent;
import android.view.View;

class PouchTouchListener implements View.OnTouchListener
{
	final PouchActivity activity;

	PouchTouchListener (PouchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch (View v, MotionEvent event)
	{
		return (activity.gestureDetector.onTouchEvent (event));
	}
}
