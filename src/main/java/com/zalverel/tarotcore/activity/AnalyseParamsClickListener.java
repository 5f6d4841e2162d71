/*
 * Turns a click into a report run. It reads the analysis parameters from the activity's edit view
 * and keeps them on the activity and in the session manager. It then starts an AnalysisReportTask
 * for that activity.
 */
package com.zalverel.tarotcore.activity;

/**
 * Handles user request to generate a report with analysis parameters.
 */
class AnalyseParamsClickListener implements android.view.View.OnClickListener
{
    final AnalyseCardsActivity activity;

    AnalyseParamsClickListener(AnalyseCardsActivity analyseActivity)
    {
        activity = analyseActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.analysisParams = activity.editReportView.getAnalysisParams();

        com.zalverel.tarotcore.TarotNavigator.sessionManager.setReading(activity.analysisParams);

        new AnalysisReportTask(activity).execute();
    }
}
