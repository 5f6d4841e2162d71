/*
 * Yes handler for the delete-existing confirmation of a file import. It hides the dialog, then
 * starts ImportJournalTask with replaceExisting true. As a result, saved spreads and day cards are
 * deleted before the file's rows load, provided the header brand matches.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;

import java.io.File;

final class ImportConfirmListener implements View.OnClickListener
{
    final YesNoDialog dialog;
    final JournalActivity activity;
    final File file;
    ImportConfirmListener(YesNoDialog aD, JournalActivity aAct, File aF)
    {
        dialog = aD;
        activity = aAct;
        file = aF;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
        ImportJournalTask task = new ImportJournalTask(activity, file, true);
        task.execute();
    }
}
