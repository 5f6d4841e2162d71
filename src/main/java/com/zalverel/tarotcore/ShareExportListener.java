/*
 * Yes handler of the export success dialog; it hides the dialog, then shares the journal file
 * through the activity the export task was built with.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

class ShareExportListener implements View.OnClickListener
{
    final ExportJournalTask task;
    final YesNoDialog dialog;

    ShareExportListener(ExportJournalTask aT, YesNoDialog aD)
    {
        task = aT;
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
        ExportImportManager.shareJournal(task.activity);
    }
}
