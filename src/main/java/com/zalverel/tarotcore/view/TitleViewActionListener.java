/*
 * Opens the title view's overflow menu on any click.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class TitleViewActionListener implements View.OnClickListener {

    final TitleView titleView;

    TitleViewActionListener(TitleView tv) {
        titleView = tv;
    }

    @Override
    public void onClick(View v) {
        titleView.showOverflowMenu();
    }
}
