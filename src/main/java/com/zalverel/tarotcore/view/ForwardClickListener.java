/*
 * Forwards a click to the editor's analyze listener. The listener is read at click time, so it can
 * be set or cleared later, and nothing happens while it is null.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final EditReportView report;

    ForwardClickListener(EditReportView editor) {
        report = editor;
    }

    @Override
    public void onClick(View view) {
        if(report.analyzeListener != null) {
            report.analyzeListener.onClick(view);
        }
    }
}
