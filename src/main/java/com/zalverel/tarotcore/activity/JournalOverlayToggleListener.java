/*
 * On click, has the journal activity show its readings, with no other state change in this
 * handler.
 */
package com.zalverel.tarotcore.activity;

class JournalOverlayToggleListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;

    JournalOverlayToggleListener(JournalActivity journalActivity)
    {
        activity = journalActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.showReadings();
    }
}
