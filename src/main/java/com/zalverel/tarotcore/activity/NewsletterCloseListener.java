/*
 * Finishes the newsletter activity on click, closing the screen without submitting anything.
 */
package com.zalverel.tarotcore.activity;

class NewsletterCloseListener implements android.view.View.OnClickListener
{
    final NewsletterActivity activity;

    NewsletterCloseListener(NewsletterActivity newsletterActivity)
    {
        activity = newsletterActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.finish();
    }
}
