package com.zalverel.tarotcore.view;

import android.view.ViewTreeObserver;

class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EditReportView report;

    WidthLayoutListener(EditReportView editor) {
        report = editor;
    }

    @Override
    public void onGlobalLayout() {
        // Set the width of the end date field to match that of the start date
        report.startText.getViewTreeObserver().
                removeGlobalOnLayoutListener(this);
        int width = report.startText.getWidth();
        report.endText.setWidth(width);
    }
}
