/*
 * Click handler for the report button: with no pending report view on the activity it starts an
 * AnalysisReportTask, and otherwise it swaps that pending view into the content layout so it fills
 * the layout in both directions.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the analysis report, building it first if needed.
 */
class AnalyseCardsClickListener implements View.OnClickListener {
    final AnalyseCardsActivity activity;

    AnalyseCardsClickListener(AnalyseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.pendingView == null) {
            new AnalysisReportTask(activity).execute();
        } else {
            activity.contentLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            activity.contentLayout.addView(activity.pendingView, layoutParams);
            // Called only after the view is attached, with the report button as the one exception
            // passed in.
            activity.setEnabledExcept(activity.reportButton);
        }
    }
}
