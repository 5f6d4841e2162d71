package com.zalverel.tarotcore.view;

/**
 * Starts the layout's move of the card stacks to the center with the given follow-up action.
 */
class CutCardPostRunnable implements Runnable
{
    final CutCardLayout layout;
    final Runnable action;

    CutCardPostRunnable(CutCardLayout layout, Runnable action)
    {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public void run()
    {
        // The follow-up action is passed straight through and runs when the move completes.
        layout.animateToCenter(action);
    }
}
