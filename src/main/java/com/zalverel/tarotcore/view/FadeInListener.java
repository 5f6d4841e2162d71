package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the faded-in view visible when the fade ends.
 */
final class FadeInListener extends AnimationListenerAdapter
{
    FadeInListener(View fadeInView)
    {
        super(fadeInView);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The view is set visible when the fade ends, so it stays shown after the fade whatever
        // visibility it had before.
        target.setVisibility(View.VISIBLE);
    }
}
