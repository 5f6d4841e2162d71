/*
 * Yes handler for the delete-existing confirmation of an asset descriptor import. It hides the
 * dialog and starts ImportJournalTask on the descriptor with replaceExisting true. As a result,
 * saved spreads and day cards are cleared before loading, provided the header brand matches.
 */
package com.zalverel.tarotcore;

import android.content.res.AssetFileDescriptor;
import android.view.View;

import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class ImportDescriptorConfirmListener implements View.OnClickListener
{
    final YesNoDialog dialog;
    final JournalActivity activity;
    final AssetFileDescriptor descriptor;
    ImportDescriptorConfirmListener(YesNoDialog aD, JournalActivity aAct, AssetFileDescriptor aAfd)
    {
        dialog = aD;
        activity = aAct;
        descriptor = aAfd;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
        ImportJournalTask task = new ImportJournalTask(activity, descriptor, true);
        task.execute();
    }
}
