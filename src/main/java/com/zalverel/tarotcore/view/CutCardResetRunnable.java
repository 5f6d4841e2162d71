package com.zalverel.tarotcore.view;

/**
 * Calls startCut on the CutCardLayout.
 */
class CutCardResetRunnable implements Runnable
{
    final CutCardLayout layout;

    CutCardResetRunnable(CutCardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void run()
    {
        // Restart the cut logic
        layout.startCut();
    }
}
