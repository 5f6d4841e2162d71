package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * Click listener for the card view of a card page; reopens the previous overlay state.
 */
class CardPageClickListener implements View.OnClickListener
{
    final CardPageView page;

    CardPageClickListener(CardPageView page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        // With no previous overlay, a tap opens page 1 for a plain card or page 6 for a spread
        // position.
        if (page.previousState == 0)
        {
            if (page.spreadCard == null)
                page.activity.showPage(1);
            else
                page.activity.showPage(6);
        }
        else
            page.activity.showPage(page.previousState);
    }
}
