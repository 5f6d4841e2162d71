/*
 * Click handler that cancels its yes/no dialog; it is the "no" action when confirming a file
 * import that deletes existing entries.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class DialogCancelListener implements View.OnClickListener
{
    final YesNoDialog dialog;

    DialogCancelListener(YesNoDialog aD)
    {
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
