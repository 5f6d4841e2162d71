package com.zalverel.tarotcore.activity;

import android.view.View;

/**
 * Drops the current position selection, hides the detail panel and overlay without animation, and
 * scrolls back to the top.
 */
class ClearSelectionClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    ClearSelectionClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedPosition = null;
        if (this.activity.selectedView != null) {
            this.activity.selectedView.setSelected(false);
        }
        this.activity.detailPanel.setVisibility(View.GONE);
        this.activity.overlayView.setVisibility(View.GONE);
        this.activity.scrollView.smoothScrollTo(0, 0);
        this.activity.setSelectionActive(false);
    }
}
