/*
 * Click handler that reads the view holder from the clicked view's tag and passes its stored
 * position and spread to the package activity's launchSpread. The clicked view must carry a
 * SpreadPackageViewHolder tag.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class SpreadPackageClickListener implements View.OnClickListener {

    final SpreadPackageActivity activity;

    SpreadPackageClickListener(SpreadPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpreadPackageViewHolder holder = (SpreadPackageViewHolder) v.getTag();
        this.activity.launchSpread(holder.position, holder.spread);
    }



}
