/*
 * Refreshes the title view's controller when clicked, but only while a schema is set; otherwise
 * the click does nothing.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleActionClickListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleActionClickListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.schema != null) {
            titleView.controller.refresh();
        }
    }

}
