package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * Saves the activity's card off the UI thread and then shows the saved state.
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
        TarotDatabase.dbHelper.save(activity.card);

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
