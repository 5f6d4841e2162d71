package com.zalverel.tarotcore.view;

/**
 * Moves a card stack of the cut deck layout to the right slot, then re-enables touches.
 */
class CutCardAnimRunnable implements Runnable
{
    final CutCardLayout layout;
    final CutCardStack stack;

    CutCardAnimRunnable(CutCardLayout layout, CutCardStack stack)
    {
        this.layout = layout;
        this.stack = stack;
    }

    @Override
    public void run()
    {
        // The enable callback runs only after the move finishes, so taps stay blocked during the
        // animation.
        stack.toggleSlot(CutCardLayoutParams.SIDE_RIGHT, new CutCardEnableRunnable(this));
    }
}
