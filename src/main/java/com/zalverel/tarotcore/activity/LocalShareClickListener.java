/*
 * Instagram share button handler: it reads the keyword checkbox and cancels the share dialog.
 * Unlike the email option, it resumes the reading for the spread and saved spread rather than
 * starting a new one.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.dialogs.ShareDialog;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;

class LocalShareClickListener implements View.OnClickListener {

    final ThemedActivity activity;
    final ShareDialog dialog;
    final Spread card;
    final SavedSpread savedSpread;

    LocalShareClickListener(ThemedActivity activity, ShareDialog shareDialog, Spread card, SavedSpread savedSpread) {
        this.activity=activity;
        this.dialog=shareDialog;
        this.card=card;
        this.savedSpread=savedSpread;
    }

    @Override
    public void onClick(View v) {
        // Read before cancelling so the choice is taken from the dialog while it is still open.
        boolean keywords=dialog.isKeywordsChecked();
        dialog.cancel();

        TarotNavigator.sessionManager.resumeReading(activity, card, savedSpread, keywords);
    }
}
