package com.zalverel.tarotcore.view;

import android.app.Activity;

/**
 * Where the app sends the user for a linked screen or for its product page.
 */
public interface SaveReadingCallback {

    /**
     * clazz is a raw Class, so any class compiles here with no type check.
     */
    void navigate(Activity activity, Class clazz, String linkText, String spreadName);

    void openProductPage(Activity activity);

}
