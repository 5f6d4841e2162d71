/*
 * Lowers magnifyLevel by one per click and then calls setupLayoutListener; level 2 becomes 1, and
 * at 1 a click does nothing.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class BrowseCardsDecreaseColumnsListener implements View.OnClickListener {
    final BrowseCardsActivity activity;

    BrowseCardsDecreaseColumnsListener(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.magnifyLevel > 1) {
            activity.setMagnifyLevel(--activity.magnifyLevel);
            activity.setupLayoutListener();
        }
    }
}
