/*
 * Builds the analysis report screen in three steps. onPreExecute clears the content area and shows
 * a progress indicator. doInBackground loads saved reading statistics into the activity's
 * analysisParams and sorts their counts off the UI thread. onPostExecute passes control to
 * showReport, which adds an AnalysisStatsView and hides the indicator. All state lives on the
 * shared AnalyseCardsActivity, so its views and analysisParams must exist before execute is
 * called.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.view.AnalysisStatsView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

class AnalysisReportTask extends AsyncTask<Void, Void, Void> {

    final AnalyseCardsActivity activity;

    AnalysisReportTask( AnalyseCardsActivity activity ) {
        this.activity = activity;
    }

    protected Void doInBackground( Void... voids ) {

        // Readings must be loaded into analysisParams before their counts are sorted, because sorting
        // works on them.
        TarotDatabase.dbHelper.loadSavedSpreadStats( activity.analysisParams );

        activity.analysisParams.getSortedCounts();

        return null;
    }

    protected void onPostExecute( Void v ) {

        showReport( v );
    }

    protected void onPreExecute() {

        // Cleared before the background work starts, so when showReport runs, the new stats view
        // is the only child.
        activity.contentLayout.removeAllViews();

        activity.titleView.setTitles
                ( activity.getResources().getString(StringResources.journal),
                        "Your Analysis Report" );

        // Null gives no message text, unlike the message ThemesLoadTask passes.
        activity.showProgress( null );
    }

    protected void showReport( Void v ) {

        activity.reportButton.setVisibility( View.VISIBLE );
        activity.cardsButton.setVisibility( View.VISIBLE );
        activity.themesButton.setVisibility( View.VISIBLE );

        // Stored in pendingView so the activity can reach it later. Its edit button leads back to
        // showReportView through ReportEditClickListener.
        activity.pendingView = new AnalysisStatsView( activity );
        activity.pendingView.setEditClickListener( new ReportEditClickListener(this) );

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                ( ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT );

        activity.contentLayout.addView( activity.pendingView, layoutParams );
        activity.setEnabledExcept(activity.reportButton);

        // The params are handed over after the view is attached, once doInBackground has filled
        // them.
        activity.pendingView.setAnalysisParams( activity.analysisParams );

        SharedPreferences prefs = activity.getPreferences( Context.MODE_PRIVATE );

        // The flag defaults to true and is set to false right after the toast, so the hint shows
        // only on the first report. These are the activity's own preferences, and commit writes
        // them synchronously.
        if ( prefs.getBoolean( "showReportToast", true ) ) {

            int bottomMargin = DisplayUtils.dpToPx
                    ( activity.getResources(), 200 );

            Resources r = activity.getResources();

            activity.showToastAt( r.getString(StringResources.common_cards_toast),
                    Toast.LENGTH_LONG, Gravity.BOTTOM, bottomMargin, false );

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean( "showReportToast", false );
            editor.commit();
        }

        activity.hideProgress();
    }
}
