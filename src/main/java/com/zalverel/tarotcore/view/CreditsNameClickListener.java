package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click on a name in a credits row of names: opens its address in the app that views it.
 */
class CreditsNameClickListener implements View.OnClickListener
{
    final CreditsLayout layout;
    final String url;
    final Activity activity;

    CreditsNameClickListener(CreditsLayout layout, String url, Activity activity)
    {
        this.layout = layout;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }
}
