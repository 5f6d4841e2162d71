/*
 * Opens the notes editor through the owner's controller, passing this listener's class along with
 * the arguments edit and notes.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class EditNotesClickListener implements View.OnClickListener {
    final CardTextView owner;

    EditNotesClickListener(CardTextView card) {
        owner = card;
    }

    @Override
    public void onClick(View view) {
        owner.controller.openActivity(getClass(), "edit", "notes");
    }
}
