/*
 * Cancels the yes/no dialog and then has the journal clear its saved items, so the dialog is
 * closed before clearing starts.
 */
package com.zalverel.tarotcore.activity;

class JournalDismissAndBackListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;
    final com.zalverel.tarotcore.dialogs.YesNoDialog dialog;

    JournalDismissAndBackListener(JournalActivity journalActivity, com.zalverel.tarotcore.dialogs.YesNoDialog yesNoDialog)
    {
        activity = journalActivity;
        dialog = yesNoDialog;
    }

    @Override
    public void onClick(android.view.View view)
    {
        dialog.cancel();
        activity.clearSavedItems();
    }
}
