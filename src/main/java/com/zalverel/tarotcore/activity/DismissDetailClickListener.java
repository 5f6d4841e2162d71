package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

/**
 * Like clearing a selection, but animates the selected view and detail panel out first.
 */
class DismissDetailClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    DismissDetailClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedPosition = null;
        if (this.activity.selectedView != null) {
            this.activity.selectedView.setSelected(false);
            this.activity.selectedView.animateSelection(false, this.activity.offsetX, this.activity.offsetY);
        }
        TarotNavigator.dataManager.animatePanel(this.activity.detailPanel, false);
        this.activity.detailPanel.setVisibility(View.GONE);
        // The hint is hidden here only while hints are enabled and it has not yet been shown.
        if (TarotNavigator.hintsEnabled && !this.activity.hintShown) {
            this.activity.hintView.setVisibility(View.GONE);
            this.activity.hintButton.setVisibility(View.GONE);
        }
        this.activity.overlayView.setVisibility(View.GONE);
        this.activity.scrollView.smoothScrollTo(0, 0);
        this.activity.setSelectionActive(false);
    }
}
