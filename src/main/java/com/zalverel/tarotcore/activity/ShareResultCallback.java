package com.zalverel.tarotcore.activity;

/**
 * Success, cancel and error are all handled the same way: the activity closes only when
 * dismissOnSuccess was set.
 */
class ShareResultCallback implements com.facebook.t<com.facebook.share.b_2> {

    final ThemedActivity activity;
    final boolean dismissOnSuccess;

    ShareResultCallback(ThemedActivity activity, boolean dismissOnSuccess) {
        this.activity=activity;
        this.dismissOnSuccess=dismissOnSuccess;
    }

    @Override
    public void a(com.facebook.share.b_2 result) {
        if (dismissOnSuccess)
            activity.finish();
    }

    @Override
    public void a() {
        if (dismissOnSuccess)
            activity.finish();
    }

    @Override
    public void a(com.facebook.v error) {
        if (dismissOnSuccess)
            activity.finish();

    }
}
