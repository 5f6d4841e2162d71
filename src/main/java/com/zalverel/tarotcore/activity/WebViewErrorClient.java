/*
 * Reports web view load errors through the activity's own showToast, showing a fixed prefix and
 * the error description.
 */
package com.zalverel.tarotcore.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebViewErrorClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewErrorClient( WebViewActivity activity ) {
        this.activity = activity;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        activity.showToast("Oh no! " + description, Toast.LENGTH_SHORT);
    }
}
