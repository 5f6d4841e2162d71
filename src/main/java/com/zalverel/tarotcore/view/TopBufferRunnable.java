package com.zalverel.tarotcore.view;

import android.widget.RelativeLayout;

/**
 * Applies the page's stored top buffer height to its top buffer view.
 */
class TopBufferRunnable implements Runnable
{
    final CardPageView page;

    TopBufferRunnable(CardPageView page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        // Assumes the top buffer is a direct child of a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.topBuffer.getLayoutParams();
        params.height = page.topBufferHeight;
        page.topBuffer.setLayoutParams(params);
    }
}
