/*
 * Application subclass that hands onTerminate to TarotNavigator.onStartup and exposes the
 * navigator's shared tutorial launcher.
 */
package com.zalverel.tarotcore;

import android.app.Application;

public class TarotApplication extends Application {

    @Override
    public void onTerminate() {
        TarotNavigator.onStartup(this);
    }

    public HomeCallbacks getTutorialLauncher() {
        return TarotNavigator.tutorialLauncher;
    }
}
