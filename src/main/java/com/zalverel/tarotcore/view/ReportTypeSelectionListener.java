/*
 * Shows the editor's date row only when the selected report type position counts as a custom range
 * according to SearchCriteria.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalverel.tarotdb.data.SearchCriteria;

class ReportTypeSelectionListener implements AdapterView.OnItemSelectedListener {

    final EditReportView report;

    ReportTypeSelectionListener(EditReportView editor) {
        report = editor;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
            int pos, long id) {

        // Re-evaluated on each selection, so switching away from a custom range hides the row
        // again.
        report.setDateRowVisible(SearchCriteria.isCustomRange(pos));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
