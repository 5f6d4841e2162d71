/*
 * Reacts to Facebook SDK profile changes by storing the new profile on the activity and refreshing
 * its greeting. It then resumes any pending work, in one of two ways.
 */
package com.zalverel.tarotcore.activity;

import com.facebook.Profile;

class FacebookProfileTracker extends com.facebook.ProfileTracker
{
    final ZalverelFacebookActivity activity;

    FacebookProfileTracker(ZalverelFacebookActivity tarotFacebookActivity)
    {
        activity = tarotFacebookActivity;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile)
    {
        activity.profile = newProfile;

        activity.updateGreeting();

        // A held spread takes priority and is shared again, with true as the last argument. A held
        // object id is loaded through the session manager only when no spread is pending. With
        // neither, only the greeting is refreshed.
        if (activity.spread != null)
        {
            activity.shareToFacebook(activity.spread, activity.action, activity.objectType, activity.showKeywords, true);
        }
        else if (activity.facebookObjectId != null)
        {
            com.zalverel.tarotcore.TarotNavigator.sessionManager.loadFacebookSpread(
                    activity,
                    activity.currentAccessToken,
                    activity.facebookObjectId);
        }
    }
}
