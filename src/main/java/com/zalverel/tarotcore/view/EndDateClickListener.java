/*
 * Opens the editor's date picker for the end date, titled "End Date", on any click.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {

    final EditReportView report;

    EndDateClickListener(EditReportView editor) {
        report = editor;
    }

    @Override
    public void onClick(View view) {
        report.showDatePicker(false, "End Date");
    }
}
