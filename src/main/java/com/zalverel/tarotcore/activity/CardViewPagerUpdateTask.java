/*
 * Refreshes the pager's analysis. Progress shows from onPreExecute until onPostExecute, which
 * reveals the analysis button. It then reselects the analysis page at the current position if that
 * page is showing, or switches to it otherwise.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.View;

import com.zalverel.tarotdb.TarotDatabase;

class CardViewPagerUpdateTask extends AsyncTask<Void, Void, Void> {
    final CardViewPagerActivity activity;

    CardViewPagerUpdateTask(CardViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(null);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs off the UI thread and fills activity.analysis. PagerDismissListener starts the
        // task only when analysis is non-null.
        TarotDatabase.dbHelper.loadSavedSpreadStats(activity.analysis);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.analysisButton.setVisibility(View.VISIBLE);
        if ( activity.cardState == CardViewPagerActivity.CARD_STATE_ANALYSIS ) {
            activity.pagerAdapter.selectCard(CardViewPagerActivity.CARD_STATE_ANALYSIS, activity.position);
        } else {
            activity.showPage(CardViewPagerActivity.CARD_STATE_ANALYSIS);
        }
        activity.hideProgress();
    }
}
