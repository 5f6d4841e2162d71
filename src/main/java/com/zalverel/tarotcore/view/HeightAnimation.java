/*
 * Animates a view's layout height from zero toward a target pixel height, then lets the view wrap
 * its content once the animation ends.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
	final View view;
	final int height;

	HeightAnimation(View view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The last frame switches to WRAP_CONTENT; before that the height scales linearly, so a
		// height of 200 at time 0.5 gives 100 pixels.
		view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
