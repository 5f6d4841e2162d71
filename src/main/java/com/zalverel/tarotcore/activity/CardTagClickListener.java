/*
 * Opens the artist whose row was tapped, found by the row item's index in the activity's artists
 * list; an item not in the list yields -1.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.view.MenuRowHolder;

class CardTagClickListener implements View.OnClickListener {

    final ArtistActivity activity;

    CardTagClickListener( ArtistActivity activity ) {
        this.activity = activity;
    }

    public void onClick( View view ) {

        MenuRowHolder tag = (MenuRowHolder)view.getTag();

        int position = activity.artists.indexOf( tag.item );
        activity.showArtist( position );
    }
}
