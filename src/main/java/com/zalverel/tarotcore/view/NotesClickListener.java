/*
 * Shows the activity's content when the notes scroll area is tapped; taps before setActivity do
 * nothing.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class NotesClickListener implements View.OnClickListener {

    final NotesView notesView;

    NotesClickListener (NotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public void onClick(View v) {
        if (notesView.activity != null) {
            notesView.activity.showContent();
        }
    }
}
