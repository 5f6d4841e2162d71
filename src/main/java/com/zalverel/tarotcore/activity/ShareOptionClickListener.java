/*
 * Facebook share button handler that first closes the share dialog. When the activity holds an
 * access token it shares directly. Otherwise it starts the Facebook login activity and hands over
 * everything needed to share afterwards.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalverel.tarotcore.dialogs.ShareDialog;
import com.zalverel.tarotdb.data.Spread;

class ShareOptionClickListener implements View.OnClickListener {

    final ThemedActivity activity;
    final ShareDialog dialog;
    final Spread card;
    final String action;
    final String objectType;

    ShareOptionClickListener(ThemedActivity activity, ShareDialog dialog, Spread card, String action, String objectType) {
        this.activity=activity;
        this.dialog=dialog;
        this.card=card;
        this.action=action;
        this.objectType=objectType;
    }

    @Override
    public void onClick(View v) {
        boolean keywords=dialog.isKeywordsChecked();
        dialog.cancel();
        // logoutFacebook returns true only when a token is held, so this branch runs for a
        // signed-in user; passing false for dismissOnSuccess keeps the activity from being
        // finished when the share ends.
        if (activity.logoutFacebook()) {
            activity.shareToFacebook(card, action, objectType, keywords, false);
        }
        else {
            // The spread's state goes into the intent extras together with the action, the object
            // type and the keyword flag, so the login screen receives all of them.
            Intent login=new Intent(activity, ZalverelFacebookActivity.class);
            Bundle cardState=new Bundle();
            card.saveState(cardState);
            login.putExtras(cardState);
            login.putExtra("action", action);
            login.putExtra("object", objectType);
            login.putExtra("showKeywords", keywords);

            activity.startActivity(login);
        }
    }
}
