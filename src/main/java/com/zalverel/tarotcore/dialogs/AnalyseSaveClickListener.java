/*
 * Commits the report by copying the criteria from the dialog's report view into the dialog and
 * passing them to the session manager as the current reading. It then dismisses the dialog at
 * once, with no delay.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class AnalyseSaveClickListener implements View.OnClickListener {
    final AnalyseDialog dialog;

    AnalyseSaveClickListener(AnalyseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.analysisParams = dialog.reportView.getAnalysisParams();
        TarotNavigator.sessionManager.setReading(dialog.analysisParams);
        dialog.dismiss();
    }
}
