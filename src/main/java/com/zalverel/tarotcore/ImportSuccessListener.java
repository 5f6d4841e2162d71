/*
 * Close handler of the import success dialog; it only hides that dialog, since showImportResult
 * has already reloaded the journal views.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

class ImportSuccessListener implements View.OnClickListener
{
    final ImportJournalTask task;
    final YesNoDialog dialog;
    ImportSuccessListener(ImportJournalTask aT, YesNoDialog aD)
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
