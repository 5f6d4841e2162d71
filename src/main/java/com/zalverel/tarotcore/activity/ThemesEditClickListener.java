/*
 * Returns to the report view from the empty-themes message's button.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ThemesEditClickListener implements View.OnClickListener {

    final ThemesLoadTask task;

    ThemesEditClickListener( ThemesLoadTask task ) {
        this.task = task;
    }

    public void onClick(View view) {

        task.activity.showReportView();
    }
}
