// Stand-in for the Facebook SDK's share dialog (obfuscated com.facebook.share.widget.j). Sharing
// goes through the Facebook app or service, which is not rebuilt: the dialog can show nothing, and
// a share that is started anyway fails on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.b_2;
import com.facebook.share.model.ShareOpenGraphContent;

public class j {

    private final Activity activity;
    private FacebookCallback<b_2> callback;

    public j(Activity activity) {
        this.activity = activity;
    }

    /** Whether the dialog can show this content: never. */
    public boolean a(ShareOpenGraphContent content) {
        return false;
    }

    /** Registers the callback that hears how a share ended. */
    public void a(CallbackManager callbackManager, FacebookCallback<b_2> callback) {
        this.callback = callback;
    }

    /** Shows nothing; the callback hears that the share failed. */
    public void b(ShareOpenGraphContent content) {
        final FacebookCallback<b_2> target = callback;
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
