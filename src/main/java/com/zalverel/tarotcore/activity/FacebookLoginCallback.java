/*
 * Receives the Facebook SDK login result for ZalverelFacebookActivity. Success and cancel take no
 * action here. An error is only logged through DisplayUtils, with the activity as the source.
 */
package com.zalverel.tarotcore.activity;

class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult>
{
    final ZalverelFacebookActivity activity;

    FacebookLoginCallback(ZalverelFacebookActivity tarotFacebookActivity)
    {
        activity = tarotFacebookActivity;
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult result)
    {

    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void onError(com.facebook.FacebookException error)
    {
        com.zalverel.tarotdb.util.DisplayUtils.logError(activity, "performLayout", error);
    }
}
