/*
 * Loads and shows the common themes across the selected readings. onPreExecute updates the
 * buttons, clears the content area and shows a progress indicator. doInBackground fills themes
 * from analysisParams off the UI thread. onPostExecute calls showThemes, which adds either an
 * explanatory empty-state view or a SpreadRuleListView. Both paths end by hiding the progress
 * indicator.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.view.NoSpreadsJournalView;
import com.zalverel.tarotcore.view.SpreadRuleListView;
import com.zalverel.tarotdb.util.DisplayUtils;

class ThemesLoadTask extends AsyncTask<Void, Void, Void> {

    final AnalyseCardsActivity activity;
    /**
     * Written by doInBackground and read by showThemes; it is filled before showThemes runs
     * because AsyncTask calls onPostExecute after the background step.
     */
    List themes;

    ThemesLoadTask( AnalyseCardsActivity activity ) {
        this.activity = activity;
    }

    protected Void doInBackground( Void... voids ) {

        themes = activity.analysisParams.getMatchingCards( activity );

        return null;
    }

    protected void onPostExecute( Void v ) {

        showThemes( v );
    }

    protected void onPreExecute() {

        Resources res = activity.getResources();

        // Passes the themes button to setEnabledExcept, as AnalysisReportTask does with the report
        // button.
        activity.setEnabledExcept( activity.themesButton );

        activity.titleView.setTitles( res.getString(StringResources.journal),
                "Common Themes in these Readings" );

        // Cleared before loading, so the result view added in showThemes is the only child.
        activity.contentLayout.removeAllViews();

        activity.showProgress( "Finding Common Themes..." );
    }

    protected void showThemes( Void v ) {

        // No matching themes: the empty view explains this, describes the current search, and
        // offers to edit the analysis period.
        if ( themes.isEmpty() ) {

            Resources res = activity.getResources();

            NoSpreadsJournalView noSpreadsJournalView = new NoSpreadsJournalView( activity );

            noSpreadsJournalView.setIconName( res.getString(StringResources.icon_no_analysis) );

            noSpreadsJournalView.setDescription
                    ( res.getString(StringResources.analyze_no_themes_text) + " " +
                            activity.analysisParams.describeSearch( activity ) );

            noSpreadsJournalView.setButton( "Edit Analysis Period", new ThemesEditClickListener(this) );

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    ( ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT );

            // A 30 dp top margin pushes the message below the top edge; the list view in the other
            // branch has no margin.
            layoutParams.topMargin = DisplayUtils.dpToPx
                    ( activity.getResources(), 30 );

            activity.contentLayout.addView( noSpreadsJournalView, layoutParams );
        }
        else {

            // Stored in pendingList so the activity can reach the list; it gets its params after
            // being attached.
            activity.pendingList = new SpreadRuleListView( activity );

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    ( ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT );

            activity.contentLayout.addView( activity.pendingList, layoutParams );

            activity.pendingList.setAnalysisParams( activity.analysisParams );
        }

        activity.hideProgress();
    }
}
