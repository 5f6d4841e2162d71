package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * Loads the statistics of the activity's analysis off the UI thread and then shows the analysis.
 */
class SingleCardSaveTask extends android.os.AsyncTask<Void, Void, Void>
{
    final SingleCardActivity activity;

    SingleCardSaveTask(SingleCardActivity singleCardActivity)
    {
        activity = singleCardActivity;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        TarotDatabase.dbHelper.loadSavedSpreadStats(activity.searchCriteria);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        activity.overlayView.setVisibility(View.VISIBLE);
        // 7 is the state the activity's showOverlay reads once the save is done.
        activity.cardState = 7;

        activity.showOverlay();
    }
}
