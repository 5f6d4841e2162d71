/*
 * Flips the think screen's expanded state on each click by passing the inverse of its current
 * expanded flag to setExpanded.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ThinkToggleClickListener implements View.OnClickListener {

    final ThinkActivity activity;

    ThinkToggleClickListener(ThinkActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.setExpanded(!activity.expanded);
    }
}
