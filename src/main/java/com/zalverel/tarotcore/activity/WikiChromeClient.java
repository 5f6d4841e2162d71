/*
 * Shows page loading progress in the activity's title bar and progress indicator.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WikiChromeClient extends WebChromeClient {

    final WebViewActivity webActivity;
    final Activity activity;

    WikiChromeClient( WebViewActivity webActivity, Activity activity ) {
        this.webActivity = webActivity;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

        activity.setTitle("Loading Wikipedia...");
        // The activity progress scale runs to 10000 while the web view reports 0 to 100, so the
        // value is multiplied by 100; for example, 45 becomes 4500.
        activity.setProgress(progress * 100);

        // At 100 the loading title is replaced with the final title.
        if ( progress == 100 )
            activity.setTitle("Wikipedia");
    }
}
