/*
 * Extends the Facebook SDK broadcast receiver to write only a debug log line that says whether the
 * app call with the given call id succeeded or failed.
 */
package com.zalverel.tarotcore;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

/**
 * Custom Facebook Broadcast receiver
 *
 */
public class ZalverelFacebookBroadcastReceiver extends FacebookBroadcastReceiver {

    /**
     * The photo name and the bundle are ignored; only the call id reaches the log.
     */
    @Override
    protected void onSuccessfulAppCall(String callId, String photoName, Bundle anonymous) {
        Log.d("HelloFacebook",
              String.format("Photo uploaded by call " + callId + " succeeded."));
    }

    @Override
    protected void onFailedAppCall(String callId, String photoName, Bundle anonymous) {
        Log.d("HelloFacebook",
              String.format("Photo uploaded by call " + callId + " failed."));
    }
}
