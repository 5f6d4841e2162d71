/*
 * Mirrors every change of the Facebook SDK's current access token into the owning activity, so its
 * share path reads an up-to-date token.
 */
package com.zalverel.tarotcore.activity;

import com.facebook.AccessToken;

class ActivityTokenTracker extends com.facebook.AccessTokenTracker {

    final ThemedActivity activity;

    ActivityTokenTracker(ThemedActivity activity) {
        this.activity=activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
        activity.setAccessToken(newToken);
    }
}
