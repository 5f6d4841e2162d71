/*
 * Receives a date chosen in a DatePickerDialog, stores it as epoch milliseconds in the editor's
 * start or end field, and refreshes the matching date text.
 */
package com.zalverel.tarotcore.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditReportView report;
    final boolean isStart;

    DateSetListener(EditReportView editor, boolean startDate) {
        report = editor;
        isStart = startDate;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Starts from the current instant and replaces only year, month and day, so the stored
        // millis keep the present time of day. The picker's zero-based month matches
        // Calendar.MONTH.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);

        if(isStart) {
            report.startMillis = cal.getTimeInMillis();
            report.setDateText(report.startDate,
                    report.startMillis);
        } else {
            report.endMillis = cal.getTimeInMillis();
            report.setDateText(report.endDate,
                    report.endMillis);
        }
    }
}
