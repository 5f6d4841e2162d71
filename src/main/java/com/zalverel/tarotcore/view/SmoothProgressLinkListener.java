/*
 * Opens a fixed web address from the credits layout by starting an ACTION_VIEW intent from that
 * layout's activity, so the system picks the app that handles it.
 */
package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Link listener for an item of the credits layout.
 */
class SmoothProgressLinkListener implements View.OnClickListener
{
    final CreditsLayout layout;

    SmoothProgressLinkListener(CreditsLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        view.getResources();
        // Uri.parse only splits the string into parts; whether anything can open it is decided
        // when the activity starts.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://github.com/castorflex/SmoothProgressBar"));
        layout.activity.startActivity(i);
    }
}
