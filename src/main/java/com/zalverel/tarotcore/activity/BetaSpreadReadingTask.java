package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.SpreadCardsView;

/**
 * Loads the spread and shows the reading overlay.
 */
class BetaSpreadReadingTask extends AsyncTask<Void, Void, Void> {
    final BetaSpreadActivity activity;

    BetaSpreadReadingTask(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadReading(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showReading(aVoid);
    }

    protected Void loadReading(Void... voids) {
        // Load the spread's positions off the main thread.
        activity.spread.getPositions();
        return null;
    }

    /**
     * Show the progress window before the background work
     * is executed.
     */
    protected void onPreExecute() {
        // Progress is shown only when the reading view must be built. showReading calls
        // hideProgress either way.
        if (activity.spreadView == null)
            activity.showProgress(null);
        // Reading tab
        activity.tabState = 3;
    }

    /**
     * Sets up the Spread Layout and inserts it into the overlay
     * view before turning the overlay visible.
     *
     * @param param unused
     */
    protected void showReading(Void param) {
        // The cards view is built once and reused. The spread is set only at creation, so a later
        // change to activity.spread does not reach an existing view.
        if (activity.spreadView == null) {
            activity.spreadView = new SpreadCardsView(activity, activity);
            activity.spreadView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.spreadView.setOverlayActivity(activity);
            if (activity.spread != null)
                activity.spreadView.setSpread(activity.spread);
        }

        activity.updateTitle(true, false);

        // Cleared first because the cached view may still be attached, and a view can have only
        // one parent.
        activity.overlayView.removeAllViews();
        activity.overlayView.addView(activity.spreadView);
        activity.setOverlayAlpha(ThemeStyler.alphaDark);

        if (!TarotNavigator.dataManager.landscape) {
        }

        activity.spreadView.setFooterHeight(activity.footerHeight);
        if (!TarotNavigator.dataManager.landscape) {
            activity.updateOverlayLayout(false, false);
        }

        activity.showOverlay();
        activity.hideProgress();
        TarotNavigator.sharePresenter.showTutorial(activity, "reading", activity.spread);
    }
}
