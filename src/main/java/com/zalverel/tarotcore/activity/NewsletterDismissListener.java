/*
 * Finishes the newsletter activity on click, which is the same action NewsletterCloseListener
 * performs.
 */
package com.zalverel.tarotcore.activity;

class NewsletterDismissListener implements android.view.View.OnClickListener
{
    final NewsletterActivity activity;

    NewsletterDismissListener(NewsletterActivity newsletterActivity)
    {
        activity = newsletterActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.finish();
    }
}
