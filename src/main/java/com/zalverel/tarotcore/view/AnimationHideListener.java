/*
 * Animation listener that makes its view INVISIBLE when the animation ends, so the view keeps its
 * space in the layout.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

final class AnimationHideListener extends AnimationListenerAdapter
{
    final View view;
    
    AnimationHideListener(View fadeOutView)
    {
        view = fadeOutView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.INVISIBLE);
    }
}
