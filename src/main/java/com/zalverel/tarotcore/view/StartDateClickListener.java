/*
 * Opens the editor's date picker for the start date, titled "Start Date", on any click.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {

    final EditReportView report;

    StartDateClickListener(EditReportView editor) {
        report = editor;
    }

    @Override
    public void onClick(View view) {
        report.showDatePicker(true, "Start Date");
    }
}
