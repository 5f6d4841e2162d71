/*
 * Click handler that cancels its yes/no dialog; it is the "no" action when confirming an asset
 * descriptor import.
 */
package com.zalverel.tarotcore;

import android.view.View;

import com.zalverel.tarotcore.dialogs.YesNoDialog;

final class DescriptorCancelListener implements View.OnClickListener
{
    final YesNoDialog dialog;

    DescriptorCancelListener(YesNoDialog aD)
    {
        dialog = aD;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
