/*
 * Thread that shows its toast again every 1850 ms while running is true. interrupt cancels the
 * toast, clears the flag and wakes the thread from its sleep, which ends the loop.
 */
package com.zalverel.tarotcore.view;

import android.widget.Toast;

public class ToastRepeater extends Thread
{
    private Toast toast;
    boolean running;

    @Override
    public void interrupt()
    {
        toast.cancel();
        running = false;
        try
        {
            // Any exception from the base interrupt is ignored, because the flag is already
            // cleared.
            super.interrupt();
        }
        catch (Exception ex) {}
    }

    @Override
    public void run()
    {
        try
        {
            while (running)
            {
                toast.show();
                // An interrupt during this sleep throws, and the catch below ends the thread.
                Thread.sleep(1850);
            }
        }
        catch (Exception ex) {}
    }
}
