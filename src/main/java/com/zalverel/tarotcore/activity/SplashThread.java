/*
 * Runs on its own thread and starts the runtime database first. When the main database is not
 * loaded, it posts a launch message to the UI thread and starts that database too. In both
 * branches it then opens the tutorial site and waits while the splash title shows. The finally
 * block ends every path the same way: it clears the splash flag, dismisses the install dialog and
 * routes to the start screen with the activity's Facebook extras.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Loads the app's data during the splash screen, then routes to the start screen.
 */
class SplashThread extends java.lang.Thread
{
    final SplashActivity activity;

    SplashThread(SplashActivity splashActivity)
    {
        activity = splashActivity;
    }

    @Override
    public void run()
    {
        try
        {
            TarotNavigator.initRuntimeDbAsync(activity.getApplicationContext());

            if (!TarotDatabase.isLoaded())
            {
                activity.runOnUiThread(new LaunchMessageRunnable(this));

                TarotNavigator.initDbAsync(activity);

                TarotNavigator.tutorialLauncher.openSite(activity);
            }
            else
            {
                TarotNavigator.tutorialLauncher.openSite(activity);
            }

            int displayTime = 0;

            // Polls every 100 ms. Time counts only while showSplashTitle stays true, so with a
            // splashDelay of 2000 the wait ends after 20 counted ticks, or sooner once the flag is
            // cleared.
            while (activity.showSplashTitle && displayTime < activity.splashDelay)
            {
                this.sleep(100L);
                if (activity.showSplashTitle)
                {
                    displayTime += 100;
                }
            }
        }
        catch (InterruptedException interruptError) { }
        catch (Exception error)
        {
            DisplayUtils.logError(this, "onCreate", error);
        }
        finally
        {
            // Clearing the flag here also happens after an interruption or an error, so the splash
            // state never lingers.
            activity.showSplashTitle = false;

            activity.dismissInstallDialog();

            TarotNavigator.routeToStartScreen(activity, activity.facebookExtras);
        }
    }
}
