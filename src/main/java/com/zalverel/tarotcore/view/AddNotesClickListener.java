/*
 * Handles taps on the Add Notes button: if the view's context is a CardViewPagerActivity it calls
 * editSavedSpread, and from any other context the tap does nothing.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.View;

import com.zalverel.tarotcore.activity.CardViewPagerActivity;

class AddNotesClickListener implements View.OnClickListener {
    final CardTextView owner;

    AddNotesClickListener(CardTextView card) {
        owner = card;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (context instanceof CardViewPagerActivity) {
            ((CardViewPagerActivity) context).editSavedSpread();
        }
    }
}
