/*
 * Loads card analysis counts off the UI thread and then fills the analysis activity's content
 * area. onPreExecute clears the content layout, sets the header titles, calls setEnabledExcept
 * with the cards button and shows progress. doInBackground stores the sorted counts in a field.
 * onPostExecute reads that field on the UI thread and shows one of two things: an empty-state view
 * with a button to edit the analysis period, or a report list bound to the same analysis
 * parameters. Since an AsyncTask instance can run only once, each load needs a new task.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.view.CardReportListView;
import com.zalverel.tarotcore.view.NoSpreadsJournalView;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

class AnalyseCardsLoadTask extends AsyncTask<Void, Void, Void> {

    final AnalyseCardsActivity activity;

    /**
     * Raw list written in doInBackground and read in onPostExecute; AsyncTask orders these two
     * phases, so no locking is used. A null result would throw at isEmpty().
     */
    List entries;

    AnalyseCardsLoadTask(AnalyseCardsActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread, so it only reads the analysis parameters and touches no views.
     */
    @Override
    protected Void doInBackground(Void... params) {

        // Load the entries matching the analysis parameters
        this.entries = this.activity.analysisParams.getSortedCounts();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        Resources res = this.activity.getResources();

        // An empty result shows the no-readings text, a space, then the search description, e.g.
        // "<no readings text> <search description>".
        if (this.entries.isEmpty()) {

            NoSpreadsJournalView description = new NoSpreadsJournalView(this.activity);
            description.setIconName(res.getString(StringResources.icon_no_day_cards));
            StringBuilder messageBuffer = new StringBuilder(res.getString(StringResources.no_saved_readings_text));
            messageBuffer.append(" ");
            messageBuffer.append(this.activity.analysisParams.describeSearch(this.activity));
            description.setDescription(messageBuffer.toString());
            // The button label is a literal string, not a string resource, and its listener is
            // given this task rather than the activity.
            description.setButton("Edit Analysis Period", new ButtonClickListener(this));

            FrameLayout.LayoutParams descriptionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The 30 dp top margin is converted to pixels through DisplayUtils before the view is
            // added.
            descriptionParams.topMargin = DisplayUtils.dpToPx(this.activity.getResources(), 30);
            this.activity.contentLayout.addView(description, descriptionParams);

        } else {
            // The report view is stored in the activity's pendingDialog field and added to the
            // layout before it receives the analysis parameters.
            this.activity.pendingDialog = new CardReportListView(this.activity);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.activity.contentLayout.addView(this.activity.pendingDialog, contentParams);
            this.activity.pendingDialog.setAnalysisParams(this.activity.analysisParams);
        }

        // Runs after both branches, so the progress shown in onPreExecute is always hidden.
        this.activity.hideProgress();
    }

    @Override
    protected void onPreExecute() {

        Resources res = this.activity.getResources();

        // Removes the previous report or empty-state view so repeated loads do not stack views.
        this.activity.contentLayout.removeAllViews();

        // Set the header titles appropriately
        this.activity.titleView.setTitles(res.getString(StringResources.journal), res.getString(StringResources.analyze_cards_title));

        this.activity.setEnabledExcept(this.activity.cardsButton);

        // Show the progress dialog while the journal entries load
        this.activity.showProgress(res.getString(StringResources.analyze_cards_progress));
    }
}
