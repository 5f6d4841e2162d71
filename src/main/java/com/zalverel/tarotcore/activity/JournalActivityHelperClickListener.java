/*
 * On click, opens the home spread through TarotNavigator, using the journal activity as the
 * starting context.
 */
package com.zalverel.tarotcore.activity;

class JournalActivityHelperClickListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;

    JournalActivityHelperClickListener(JournalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        com.zalverel.tarotcore.TarotNavigator.openHomeSpread(activity);
    }
}
