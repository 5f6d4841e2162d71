/*
 * Shrinks a view's layout height linearly from a given start height to zero, then hides the view
 * with GONE on the final frame. Each frame rewrites the height and requests a layout, so
 * willChangeBounds returns true.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

    final View target;
    final int startHeight;

    CollapseAnimation(View v, int initialHeight) {
        super();
        target = v;
        startHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime == 1) {
            target.setVisibility(View.GONE);
        } else {
            // For example, a start height of 200 at time 0.25 gives 200 - 50 = 150.
            target.getLayoutParams().height = startHeight -
                    (int) (startHeight * interpolatedTime);
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
