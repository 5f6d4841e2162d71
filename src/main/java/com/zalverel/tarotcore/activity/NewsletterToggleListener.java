/*
 * On click, has the newsletter activity submit its email. This handler reads no input itself.
 */
package com.zalverel.tarotcore.activity;

class NewsletterToggleListener implements android.view.View.OnClickListener
{
    final NewsletterActivity activity;

    NewsletterToggleListener(NewsletterActivity newsletterActivity)
    {
        activity = newsletterActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
       activity.submitEmail();
    }
}
