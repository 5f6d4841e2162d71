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
class ViewPagerIndicatorLinkListener implements View.OnClickListener
{
    final CreditsLayout layout;

    ViewPagerIndicatorLinkListener(CreditsLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        view.getResources();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://viewpagerindicator.com"));
        // Starting from the layout's activity keeps the new screen in that activity's task.
        layout.activity.startActivity(i);
    }
}
