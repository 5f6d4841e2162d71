/*
 * Click handler that only hides its yes/no dialog; importJournal uses it as the close action of
 * the missing-file notice.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class HideDialogListener implements View.OnClickListener
{
    final YesNoDialog dialog;

    HideDialogListener(YesNoDialog aD)
    {
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.hide();
    }
}
