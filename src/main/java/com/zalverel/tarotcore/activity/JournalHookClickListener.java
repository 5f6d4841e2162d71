/*
 * On click, asks the journal activity to show its day cards, with no other work in this handler.
 */
package com.zalverel.tarotcore.activity;

class JournalHookClickListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;

    JournalHookClickListener(JournalActivity journalActivity)
    {
        activity = journalActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.showDayCards();
    }
}
