/*
 * Click handler that reads the view holder from the clicked view's tag and opens its deck through
 * the artist activity's openPackage. The clicked view must carry a SpreadArtistViewHolder tag.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class SpreadArtistClickListener implements View.OnClickListener {

    final SpreadArtistActivity host;

    SpreadArtistClickListener(SpreadArtistActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        SpreadArtistViewHolder holder = (SpreadArtistViewHolder) v.getTag();
        this.host.openPackage(holder.spread);
    }



}
