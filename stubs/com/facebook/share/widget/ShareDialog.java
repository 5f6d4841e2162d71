// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog). Sharing
// goes through the Facebook app or service, which is not rebuilt: the dialog can show nothing, and
// a share that is started anyway fails on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphContent;

public class ShareDialog {

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog can show this content: never. */
    public boolean canShow(ShareOpenGraphContent content) {
        return false;
    }

    /** Registers the callback that hears how a share ended. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // callbackManager is ignored; the SDK registers the callback with it.
        this.callback = callback;
    }

    /** Shows nothing; the callback hears that the share failed. */
    public void show(ShareOpenGraphContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(new FacebookException("Facebook sharing is not available"));
            }
        });
    }
}
