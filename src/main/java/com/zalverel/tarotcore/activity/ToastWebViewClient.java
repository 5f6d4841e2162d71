/*
 * Shows a short toast with the error description whenever the web view fails to load a page.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ToastWebViewClient extends WebViewClient {

    final WebViewActivity webActivity;
    final Activity activity;

    ToastWebViewClient( WebViewActivity webActivity, Activity activity ) {
        this.webActivity = webActivity;
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // The toast uses the plain Activity passed in, with the description appended after a fixed
        // prefix.
        Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }
}
