/*
 * On click, opens the tutorial through TarotNavigator, starting from the journal activity.
 */
package com.zalverel.tarotcore.activity;

class JournalHelperClickListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;

    JournalHelperClickListener(JournalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        com.zalverel.tarotcore.TarotNavigator.openTutorial(activity);
    }
}
