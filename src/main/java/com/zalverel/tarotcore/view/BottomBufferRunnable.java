/*
 * Sets the notes footer buffer to a fixed height when run; NotesView posts it so the resize
 * happens on the UI thread.
 */
package com.zalverel.tarotcore.view;

import android.view.ViewGroup;

class BottomBufferRunnable implements Runnable {

    final NotesView notesView;
    final int bottomHeight;

    BottomBufferRunnable(NotesView notesView, int bottomHeight) {
        this.notesView = notesView;
        this.bottomHeight = bottomHeight;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = notesView.notesFooterBuffer.getLayoutParams();
        params.height = bottomHeight;
        // setLayoutParams is needed so the view re-lays out with the new height.
        notesView.notesFooterBuffer.setLayoutParams(params);
    }
}
