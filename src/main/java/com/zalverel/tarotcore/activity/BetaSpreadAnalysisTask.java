/*
 * Loads the spread's available entries in the background, then fills the activity's overlay with
 * either a no-themes message view or a SpreadTextView, which is kept on the activity and reused on
 * later runs. A progress indicator is shown only when no SpreadTextView exists yet. After either
 * branch it sets tab state 2, updates the title and overlay alpha, shows the overlay, hides
 * progress and calls showTutorial with "analysis".
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.NoSpreadsJournalView;
import com.zalverel.tarotcore.view.SpreadTextView;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * If the analysis list is not empty, then show it in the
 * analysis view.
 *
 * Otherwise, show a message that no common themes were found.
 */
class BetaSpreadAnalysisTask extends AsyncTask<Void, Void, Void> {
    final BetaSpreadActivity activity;
    /**
     * Raw list written by loadAnalysis on the background thread and read by showAnalysis on the UI
     * thread; it stays null until the background phase has run.
     */
    List analysisResults;
    // Set when this task creates the analysis view.
    boolean hasOverlay= false;

    BetaSpreadAnalysisTask(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadAnalysis(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showAnalysis(aVoid);
    }

    protected Void loadAnalysis(Void... voids) {
        analysisResults = activity.spread.getAvailableEntries(activity);
        return null;
    }

    protected void onPreExecute() {
        // Progress is skipped when a SpreadTextView already exists, since showAnalysis then only
        // re-attaches it; a spread with 5 positions shows the "Analyzing Reading" label, one with
        // 3 shows progress without text.
        if (activity.spreadTextView == null) {
            if (activity.spread.getPositionCount() > 4)
                activity.showProgress ("Analyzing Reading");
            else
                activity.showProgress(null);
        }
    }

    protected void showAnalysis(Void param) {
        // Analysis tab
        activity.tabState = 2;

        if (analysisResults.isEmpty()) {
            NoSpreadsJournalView noView = new NoSpreadsJournalView(activity);
            noView.setAlwaysDark(true);
            noView.setIconName(activity.getResources().getString(StringResources.icon_no_analysis));
            noView.setHeader("We Found no Common Themes in Your Reading");
            noView.setDescription("Sometimes there are no common themes in your reading. " +
                    "That's OK! Just consider " +
                    "each card individually to find the meaning.");

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The message view is centred vertically with a 50 dp bottom margin, converted to
            // pixels for the display's density.
            layoutParams.bottomMargin = DisplayUtils.dpToPx(activity.getResources(), 50);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            // Clearing first leaves the message as the overlay's only child, replacing whatever
            // another tab put there.
            activity.overlayView.removeAllViews();
            activity.overlayView.addView(noView, layoutParams);
        } else {
            if (activity.spreadTextView == null) {
                hasOverlay= true;

                activity.spreadTextView = new SpreadTextView(activity);
                activity.spreadTextView.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                activity.spreadTextView.setSpreadControls(activity);
                activity.spreadTextView.setOverlayActivity(activity);
                activity.spreadTextView.setSpread(activity.spread);
            }

            activity.titleView.setVisibility(View.VISIBLE);
            // Refresh a newly created analysis view.
            if (hasOverlay)
                activity.spreadTextView.refreshRules();

            // A reused SpreadTextView is removed here along with everything else before being
            // added back, so re-running the task does not add it twice.
            activity.overlayView.removeAllViews();
            activity.overlayView.addView(activity.spreadTextView);
            activity.spreadTextView.setFooterHeight(activity.footerHeight);
        }

        activity.updateTitle(true, false);

        activity.setOverlayAlpha(ThemeStyler.alphaDark);

        if (!TarotNavigator.dataManager.landscape) {
        }

        if (!TarotNavigator.dataManager.landscape) {
            // The overlay layout update runs only in portrait; in landscape the overlay keeps its
            // current layout.
            activity.updateOverlayLayout(false, false);
        }

        activity.showOverlay();
        activity.hideProgress();
        TarotNavigator.sharePresenter.showTutorial(activity, "analysis", activity.spread);
    }
}
