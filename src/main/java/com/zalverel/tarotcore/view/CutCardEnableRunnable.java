package com.zalverel.tarotcore.view;

/**
 * Re-enables touch handling on the cut card layout.
 */
class CutCardEnableRunnable implements Runnable
{
    final CutCardAnimRunnable animation;

    CutCardEnableRunnable(CutCardAnimRunnable animation)
    {
        this.animation = animation;
    }

    @Override
    public void run()
    {
        // True means touches are allowed again, as the touch listener reads it.
        animation.layout.animating = true;
    }
}
