/*
 * Routes a click by the saved spread's state: with no saved spread it opens the spread editor;
 * with one that has no text it shows the notes, and otherwise it edits the saved spread.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class BetaSpreadClickListener implements View.OnClickListener {
    final BetaSpreadActivity activity;

    BetaSpreadClickListener(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.savedSpread != null) {
            if (!activity.savedSpread.hasText())
                activity.showNotes();
            else
                activity.editSavedSpread();
        } else
            activity.openSpreadEditor();
    }
}
