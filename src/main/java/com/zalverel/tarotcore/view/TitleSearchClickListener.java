/*
 * Opens the current schema option's schema through the controller. Clicks are ignored while no
 * schema option is set.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleSearchClickListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleSearchClickListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.schemaOption != null) {
            titleView.controller.openSchema( titleView.schemaOption.getSchema() );
        }
    }

}
