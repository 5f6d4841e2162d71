/*
 * Cancels its yes/no dialog before asking the journal to show the remove-all confirmation, so the
 * first dialog is closed before the next one appears.
 */
package com.zalverel.tarotcore.activity;

class JournalCancelAndFinishListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;
    final com.zalverel.tarotcore.dialogs.YesNoDialog dialog;

    JournalCancelAndFinishListener(JournalActivity JournalActivity, com.zalverel.tarotcore.dialogs.YesNoDialog yesNoDialog)
    {
        activity = JournalActivity;
        dialog = yesNoDialog;
    }

    @Override
    public void onClick(android.view.View view)
    {
        dialog.cancel();
        activity.showRemoveAllConfirm();
    }
}
