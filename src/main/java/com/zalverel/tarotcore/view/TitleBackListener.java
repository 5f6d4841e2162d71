/*
 * Sends a click to the controller's openHome and ignores it while the title view has no
 * controller.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleBackListener implements View.OnClickListener {

    final BrowseTitleView titleView;

    TitleBackListener( final BrowseTitleView titleView ) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if (titleView.controller != null)
            titleView.controller.openHome();
    }

}
