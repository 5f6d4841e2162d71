/*
 * Opens a fixed web page about rune readings in whichever activity handles ACTION_VIEW for that
 * address.
 */
package com.zalverel.runeapp.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ReadingLinkListener implements View.OnClickListener {

    final RuneCreditsView owner;

    ReadingLinkListener(RuneCreditsView creditsView) {
        owner = creditsView;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("http://www.stonecarver.example/futhark/reading.shtml");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK lets the start succeed even when the view's context is not an activity;
        // CLEAR_TOP and RESET_TASK_IF_NEEDED control how an existing task is reused.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

        intent.setFlags(flags);
        v.getContext().startActivity(intent);
    }
}
