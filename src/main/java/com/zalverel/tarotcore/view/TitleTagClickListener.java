/*
 * Opens the Schema stored in the clicked view's tag through the title view's controller. The tag
 * must hold a Schema.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

import com.zalverel.tarotdb.data.Schema;

class TitleTagClickListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleTagClickListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        final Schema color = (Schema) v.getTag();
        titleView.controller.openSchema(color);
    }

}
