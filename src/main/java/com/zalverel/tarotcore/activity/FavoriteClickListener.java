/*
 * Toggles whether the activity's spread is a favourite. It reads the current state from the
 * database, shows a toast, writes the flipped state, and selects the favourite button to match the
 * new state.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

class FavoriteClickListener implements View.OnClickListener {

    final SpreadDescriptionActivity activity;

    FavoriteClickListener (SpreadDescriptionActivity activity) {
        this.activity = activity;
    }

    public void onClick (View v) {
        boolean isFavorite = TarotDatabase.dbHelper.isSpreadFavourite(null, this.activity.spread.id);

        // A negative 60 dp offset, converted to pixels once, places the toast in both branches.
        int toastY = DisplayUtils.dpToPx(this.activity.getResources(), -60);
        if (isFavorite) {
            this.activity.showToastAt("Spread removed from favorite list.", 0, 16, toastY, false);
            TarotDatabase.dbHelper.removeSpreadFavourite(null, this.activity.spread.id);
        }
        else {
            this.activity.showToastAt("Spread added to favorite list.", 0, 16, toastY, false);
            TarotDatabase.dbHelper.addSpreadFavourite(null, this.activity.spread.id, 0);
        }
        // Uses the state read before the toggle, so the button shows the new state without a
        // second database read.
        this.activity.favoriteButton.setSelected( ! isFavorite);
    }
}
