/*
 * Click handler for the second button of the export success dialog; it cancels that dialog and
 * does not touch the journal file already written.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

class ExportCancelListener implements View.OnClickListener
{
    final ExportJournalTask task;
    final YesNoDialog dialog;

    ExportCancelListener(ExportJournalTask aT, YesNoDialog aD)
    {
        task = aT;
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
