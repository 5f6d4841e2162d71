/*
 * Shows tutorial dialogs chosen by a String tag and a Spread; one overload adds a dismiss
 * listener, and dismissTutorial closes the tutorial.
 */
package com.zalverel.tarotcore;

import android.content.DialogInterface;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.data.Spread;

public interface DialogHandler {

    boolean showTutorial(ThemedActivity pActivity, String pTag, Spread pSpread);
    boolean showTutorial(ThemedActivity pActivity, String pTag, Spread pSpread, DialogInterface.OnDismissListener pDismissListener);
    void dismissTutorial();
}
