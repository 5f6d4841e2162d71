/*
 * Asks the title view's controller to open home on click; does nothing while no controller is set.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleViewClickListener implements View.OnClickListener {

    final TitleView titleView;

    TitleViewClickListener(TitleView tv) {
        titleView = tv;
    }

    @Override
    public void onClick(View v) {
        if (titleView.controller != null) {
            titleView.controller.openHome();
        }
    }
}
