/*
 * Copies the spread description activity's checkbox settings into its spread, matching the changed
 * button by reference against the reverse, major arcana and blank checkboxes. Turning reversal off
 * also clears the selected flag on every card placed in the spread and redraws each such card.
 * When a position is selected, the manual buttons are refreshed to match.
 */
package com.zalverel.tarotcore.activity;

import android.widget.CompoundButton;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.List;

class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SpreadDescriptionActivity activity;

    SettingsCheckedChangeListener(SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Buttons are compared by identity; a button matching none of the three checkboxes changes
        // nothing.
        if (v == this.activity.reverseCheckBox) {
            this.activity.spread.supportsReverse = isChecked;
            if ( ! this.activity.spread.supportsReverse) {
                // Go through the positions to find any reversed cards to normalize
                List<SpreadPosition> positions = this.activity.spread.getPositions();
                for (SpreadPosition position : positions) {
                    Card card = position.getCard();
                    // Empty positions have no card and are skipped.
                    if ((card != null) && (card.isSelected())) {
                        card.setSelected(false);
                        // Only cards whose flag was cleared are redrawn, located by the position's
                        // order.
                        this.activity.spreadLayout.refreshCardAt(position.order);
                    }
                }
            }
            // An active selection has to reflect the changed setting
            if (this.activity.selectedPosition != null) {
                this.activity.updateManualButtons();
            }
        }
        else if (v == this.activity.majorArcanaCheckBox) {
            // The major arcana and blank settings only set spread flags; no cards are redrawn for
            // them.
            this.activity.spread.majorsOnly = isChecked;
        }
        else if (v == this.activity.blankCheckBox) {
            this.activity.spread.useBlank = isChecked;
        }
    }
}
