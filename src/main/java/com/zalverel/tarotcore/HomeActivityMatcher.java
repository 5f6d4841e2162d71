/*
 * True only when an activity's exact class equals TarotNavigator.homeActivityClass; subclasses do
 * not match.
 */
package com.zalverel.tarotcore;

import android.app.Activity;

import com.zalverel.tarotcore.view.ActivityHandler;

final class HomeActivityMatcher implements ActivityHandler {
    @Override
    public boolean handle(Activity activity) {
        return (activity.getClass() == TarotNavigator.homeActivityClass);
    }

}
