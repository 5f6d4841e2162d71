package com.zalverel.tarotcore.view;

/**
 * Moves a cut card stack to the center slot, then runs one of two actions depending on a flag.
 */
class CutCardFlipRunnable implements Runnable
{
    final CutCardLayout layout;
    final CutCardStack stack;
    final boolean flag;
    final Runnable ifTrue;
    final Runnable ifFalse;

    CutCardFlipRunnable(CutCardLayout layout, CutCardStack stack, boolean flag, Runnable ifTrue, Runnable ifFalse)
    {
        this.layout = layout;
        this.stack = stack;
        this.flag = flag;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public void run()
    {
        // Return the stack to the main slot to continue
        stack.toggleSlot(CutCardLayoutParams.SIDE_CENTER, flag ? ifTrue : ifFalse);
    }
}
