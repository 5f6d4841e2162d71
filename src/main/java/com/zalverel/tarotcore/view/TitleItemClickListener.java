/*
 * Opens the card carried in the clicked view's tag. The view's tag must hold a SchemaEntry, or the
 * cast throws.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

import com.zalverel.tarotdb.data.SchemaEntry;

class TitleItemClickListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleItemClickListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        final SchemaEntry item = (SchemaEntry) v.getTag();
        titleView.controller.openCard(item);
    }

}
