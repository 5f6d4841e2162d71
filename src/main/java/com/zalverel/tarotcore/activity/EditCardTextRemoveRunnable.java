/*
 * Removes the edited text. It clears the attribute on the in-memory card, writes null for the same
 * text type to the database, logs a removal event and finishes with RESULT_OK.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;

import com.zalverel.tarotdb.TarotDatabase;

class EditCardTextRemoveRunnable implements Runnable {
    final EditCardTextActivity activity;

    EditCardTextRemoveRunnable(EditCardTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.card.putAttribute(activity.textType, null);

        TarotDatabase.dbHelper.setCardMeaning(activity.card.getCardId(),
            activity.textType, null);

        TarotDatabase.defaultListener.trackEventWithLabel("Database", "Notes", "Remove");

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
