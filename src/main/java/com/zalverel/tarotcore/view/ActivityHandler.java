package com.zalverel.tarotcore.view;

import android.app.Activity;

/**
 * Something done for, or a test made on, a given activity.
 */
public interface ActivityHandler {

    /**
     * Called with the activity to act on or to test; the boolean is the handler's result.
     */
    boolean handle(Activity activity);

}
