/*
 * On click, asks the newsletter activity to update its layout. The activity is not finished here.
 */
package com.zalverel.tarotcore.activity;

class NewsletterBackListener implements android.view.View.OnClickListener
{
    final NewsletterActivity activity;

    NewsletterBackListener(NewsletterActivity newsletterActivity)
    {
        activity = newsletterActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.updateLayout();
    }
}
