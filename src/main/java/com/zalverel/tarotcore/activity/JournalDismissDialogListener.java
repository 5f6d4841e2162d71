/*
 * Cancels the given yes/no dialog on click, which is the same action as
 * JournalDialogCancelListener. The journal activity is left untouched.
 */
package com.zalverel.tarotcore.activity;

class JournalDismissDialogListener implements android.view.View.OnClickListener
{
    final JournalActivity activity;
    final com.zalverel.tarotcore.dialogs.YesNoDialog dialog;

    JournalDismissDialogListener(JournalActivity JournalActivity, com.zalverel.tarotcore.dialogs.YesNoDialog yesNoDialog)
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
