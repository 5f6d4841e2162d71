/*
 * Routes clicks on about-menu rows. Each row view's tag holds its MenuRowHolder, and that holder's
 * item id picks the navigation target.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.MenuRowHolder;

class MenuItemClickListener implements View.OnClickListener {

    final RuneAppProvider owner;
    final Activity activity;

    MenuItemClickListener(RuneAppProvider owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The view's tag must be a MenuRowHolder or this cast throws.
        MenuRowHolder holder = (MenuRowHolder) v.getTag();
        int menuItem = (int) holder.item.id;

        // These ids mirror the ones RuneAppProvider.aboutItems assigns (7, 8, 11, 12), and any
        // other id falls through and does nothing.
        switch (menuItem) {

            // More apps section
            case 8:  // Publisher page
                TarotNavigator.openPublisherInfo(activity);
                break;
            case 11:  // More Decks
                TarotNavigator.openMoreDecks(activity);
                break;
            case 12:  // Remove ads
                TarotNavigator.openUpgrade(activity, (byte) 7);
                break;

            case 7:   // About the artist
                TarotNavigator.tutorialLauncher.openArtist(activity);
                break;
        }
    }
}
