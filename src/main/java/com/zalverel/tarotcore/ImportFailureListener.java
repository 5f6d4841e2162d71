/*
 * Close handler of the incompatible-journal dialog shown by ImportJournalTask; it only hides that
 * dialog, and the database is unchanged by the rejected import.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

class ImportFailureListener implements View.OnClickListener
{

    final ImportJournalTask task;
    final YesNoDialog dialog;
    ImportFailureListener(ImportJournalTask aT, YesNoDialog aD)
    {
        task = aT;
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
    }
}
