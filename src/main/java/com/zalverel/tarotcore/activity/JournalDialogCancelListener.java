/*
 * Only cancels the given yes/no dialog on click. The stored journal activity is not used by this
 * handler.
 */
package com.zalverel.tarotcore.activity;

class JournalDialogCancelListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;
    final com.zalverel.tarotcore.dialogs.YesNoDialog dialog;

    JournalDialogCancelListener(JournalActivity JournalActivity, com.zalverel.tarotcore.dialogs.YesNoDialog yesNoDialog)
    {
        activity = JournalActivity;
        dialog = yesNoDialog;
    }

    @Override
    public void onClick(android.view.View view)
    {
        dialog.cancel();
    }
}
