/*
 * Facebook share result handler that finishes the activity once the share flow ends, whether it
 * succeeded, was cancelled or failed. It does so only when dismissOnSuccess was set; otherwise
 * every outcome is ignored.
 */
package com.zalverel.tarotcore.activity;

class ShareResultCallback implements com.facebook.FacebookCallback<com.facebook.share.Sharer.Result> {

    final ThemedActivity activity;
    final boolean dismissOnSuccess;

    ShareResultCallback(ThemedActivity activity, boolean dismissOnSuccess) {
        this.activity=activity;
        this.dismissOnSuccess=dismissOnSuccess;
    }

    @Override
    public void onSuccess(com.facebook.share.Sharer.Result result) {
        if (dismissOnSuccess)
            activity.finish();
    }

    @Override
    public void onCancel() {
        if (dismissOnSuccess)
            activity.finish();
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        if (dismissOnSuccess)
            activity.finish();

    }
}
