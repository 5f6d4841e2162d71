package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * Chrome client for pages opened from a web content uri, whose path is the page's name followed by
 * its address. Like WikiChromeClient it shows the load state in the activity title and drives its
 * window progress bar, but under the page's name from the first path segment.
 */
class PathChromeClient extends WebChromeClient {

    final WebViewActivity webActivity;
    final Activity activity;
    final List<String> pathSegments;

    PathChromeClient( WebViewActivity webActivity, Activity activity, List<String> pathSegments ) {
        this.webActivity = webActivity;
        this.activity = activity;
        this.pathSegments = pathSegments;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

        // pathSegments must hold at least one entry, or every progress update throws here.
        String name = pathSegments.get(0);

        // The loading title is set on every update and replaced by the bare name only at 100.
        // Example: progress 37 sets the bar to 3700.
        activity.setTitle("Loading " + name + "...");
        // Progress runs from 0 to 100, while the window progress bar runs from 0 to 10000.
        activity.setProgress(progress * 100);

        if ( progress == 100 )
            activity.setTitle(name);
    }
}
