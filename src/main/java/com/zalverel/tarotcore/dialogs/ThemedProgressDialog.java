/*
 * Shows a styled, titleless dialog holding one message line. It is not cancelable, so back presses
 * and outside taps leave it open and the caller must dismiss it.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;

public class ThemedProgressDialog extends Dialog {
    TextView messageView;

    public ThemedProgressDialog(Context context) {
        super(context, StyleResources.CustomDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.dialog_progress);
        this.setCancelable(false);

        TarotNavigator.dataManager.setDialogWidth(this, context, true);

        View dialogLayout = this.findViewById(ViewIds.dialog_layout);
        TarotNavigator.dataManager.styleView(dialogLayout);

        messageView = (TextView) this.findViewById(ViewIds.message);
        TarotNavigator.dataManager.styleText(messageView, true);
    }

    /**
     * Can be called after construction, including while the dialog is showing, to replace the
     * text.
     */
    public void setMessage(String message){
        messageView.setText(message);
    }
}
