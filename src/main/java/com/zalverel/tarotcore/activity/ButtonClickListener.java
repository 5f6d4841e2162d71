/*
 * Click handler that opens the report view on the activity held by an AnalyseCardsLoadTask.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final AnalyseCardsLoadTask activity;

    ButtonClickListener(AnalyseCardsLoadTask activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.showReportView();
    }
}
