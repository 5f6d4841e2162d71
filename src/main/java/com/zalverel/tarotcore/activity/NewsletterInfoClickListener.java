/*
 * On click, passes the newsletter activity to ThemeStyles.openPublisherSite, so the site opens
 * from that activity's context.
 */
package com.zalverel.tarotcore.activity;

/**
 * Opens the publisher site from the banner.
 */
class NewsletterInfoClickListener implements android.view.View.OnClickListener
{
    final NewsletterActivity activity;

    NewsletterInfoClickListener(NewsletterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        com.zalverel.tarotcore.ThemeStyles.openPublisherSite(activity);
    }
}
