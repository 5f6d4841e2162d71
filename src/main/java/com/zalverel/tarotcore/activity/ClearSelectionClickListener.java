/*
 * Clears the spread description activity's selection. It drops the selected position and unselects
 * the card, hides the position panel and text, scrolls the main layout to the top, and hides the
 * header.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    ClearSelectionClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedPosition = null;
        // selectedCard may be null, so it is checked before use. It is unselected but not cleared.
        if (this.activity.selectedCard != null) {
            this.activity.selectedCard.setSelected(false);
        }
        this.activity.positionLayout.setVisibility(View.GONE);
        this.activity.positionText.setVisibility(View.GONE);
        this.activity.mainLayout.smoothScrollTo(0, 0);
        this.activity.setHeaderVisible(false);
    }
}
