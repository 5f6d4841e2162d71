package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on a linked word of a credits line, or on a name in a row of names: opens its address in the
 * app that views it.
 */
class CreditsLinkClickListener implements View.OnClickListener
{
    final CreditsLayout layout;
    final String url;
    final Activity activity;

    CreditsLinkClickListener(CreditsLayout layout, String url, Activity activity)
    {
        this.layout = layout;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // ACTION_VIEW with the parsed address lets the system choose the app that shows it. Which
        // view was clicked does not matter; only the stored address does.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
