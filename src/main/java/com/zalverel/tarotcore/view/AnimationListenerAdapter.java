package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that does nothing by itself; subclasses override the callbacks they need.
 * A listener may be given the view it works on as its target.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    /**
     * Null when built with the no-argument constructor, so subclasses that use it must check.
     * Final, so one listener works on one view.
     */
    protected final View target;

    public AnimationListenerAdapter() {
        this(null);
    }

    public AnimationListenerAdapter(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
