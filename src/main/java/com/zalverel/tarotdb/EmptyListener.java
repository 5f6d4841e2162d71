/*
 * A Tracker whose every method does nothing; TarotDatabase uses it as defaultListener, so tracking
 * calls are discarded.
 */
package com.zalverel.tarotdb;

import android.app.Activity;

final class EmptyListener implements Tracker {

    @Override public void trackScreen(Activity activity, String screen) {}
    @Override public void trackEvent(String category, String action) {}
    @Override public void trackEventWithLabel(String category, String action, String label) {}
}
