package com.zalverel.tarotcore.view;

import android.view.View;

/**
 * The activity must be set before the edit button is tapped.
 */
class EditClickListener implements View.OnClickListener {

    final NotesView notesView;

    EditClickListener(NotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public void onClick(View v) {
        notesView.activity.editSavedSpread();
    }
}
