/*
 * Email share button handler: it reads the keyword checkbox, cancels the share dialog, then starts
 * a fresh reading for the spread and its saved spread.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.dialogs.ShareDialog;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;

class CardShareClickListener implements View.OnClickListener {

    final ThemedActivity activity;
    final ShareDialog dialog;
    final Spread card;
    final SavedSpread savedSpread;

    CardShareClickListener(ThemedActivity activity, ShareDialog shareDialog, Spread card, SavedSpread savedSpread) {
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

        TarotNavigator.sessionManager.startReading(activity, card, savedSpread, keywords);
    }
}
