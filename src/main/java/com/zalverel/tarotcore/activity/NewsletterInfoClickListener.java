package com.zalverel.tarotcore.activity;

/**
 * Shows the newsletter info dialog.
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
