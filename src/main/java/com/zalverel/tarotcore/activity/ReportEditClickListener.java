/*
 * Returns to the report view when the report's edit button is tapped.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ReportEditClickListener implements View.OnClickListener {

    final AnalysisReportTask task;

    ReportEditClickListener( AnalysisReportTask task ) {
        this.task = task;
    }

    public void onClick(View view) {

        task.activity.showReportView();
    }
}
