// Stand-in for the Facebook SDK's broadcast receiver (com.facebook.FacebookBroadcastReceiver),
// which the Facebook app would tell how a call from this app ended. No Facebook app talks to this
// one, so it only hands a received broadcast to the two hooks by its extras.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {

    static final String EXTRA_CALL_ID = "call_id";
    static final String EXTRA_ACTION = "action";
    static final String EXTRA_ERROR = "error";

    @Override
    public void onReceive(Context context, Intent intent) {
        String callId = intent.getStringExtra(EXTRA_CALL_ID);
        String action = intent.getStringExtra(EXTRA_ACTION);
        if (callId == null || action == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (intent.hasExtra(EXTRA_ERROR)) {
            onFailedAppCall(callId, action, extras);
        } else {
            onSuccessfulAppCall(callId, action, extras);
        }
    }

    protected void onSuccessfulAppCall(String callId, String action, Bundle extras) {
    }

    protected void onFailedAppCall(String callId, String action, Bundle extras) {
    }
}
