/*
 * Passes the clicked view to the controller's overflow method. Clicks are ignored while the title
 * view has no controller.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleOverflowListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleOverflowListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.controller != null) {

            titleView.controller.overflow( v );


        }
    }

}
