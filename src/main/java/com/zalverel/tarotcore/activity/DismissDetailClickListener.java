/*
 * Closes the position detail panel of the spread description activity and resets its selection. It
 * unselects the card and removes its highlight using the activity's card size and scale, then
 * hides the panel through animatePanel. It also hides the reverse and manual buttons when manual
 * mode is on and the spread is unlocked, and scrolls to the top.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class DismissDetailClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    DismissDetailClickListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedPosition = null;
        if (this.activity.selectedCard != null) {
            this.activity.selectedCard.setSelected(false);
            this.activity.selectedCard.setHighlighted(false, this.activity.cardSize, this.activity.cardScale);
        }
        // The panel is set to GONE straight after animatePanel is called, not when any animation
        // ends.
        TarotNavigator.dataManager.animatePanel(this.activity.positionLayout, false);
        this.activity.positionLayout.setVisibility(View.GONE);
        // The manual buttons are hidden here only while manual mode is on and the spread is unlocked.
        if (TarotNavigator.manualEnabled && !this.activity.locked) {
            this.activity.reverseButton.setVisibility(View.GONE);
            this.activity.manualButton.setVisibility(View.GONE);
        }
        this.activity.positionText.setVisibility(View.GONE);
        this.activity.mainLayout.smoothScrollTo(0, 0);
        this.activity.setHeaderVisible(false);
    }
}
