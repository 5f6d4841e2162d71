package com.zalverel.tarotcore.view;

import android.view.View;

import com.zalverel.tarotcore.ThemeStyles;

/**
 * Link listener for an item of the credits layout.
 */
class CreditsClickListener implements View.OnClickListener
{
    final CreditsLayout layout;

    CreditsClickListener(CreditsLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the link through the theme helper, using the layout's activity as context.
        ThemeStyles.openPublisherSite(layout.activity);
    }
}
