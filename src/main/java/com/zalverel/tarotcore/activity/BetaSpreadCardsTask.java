/*
 * Switches the spread activity's overlay to a NotesView for its saved spread. onPreExecute creates
 * that view once, keeps it on the activity and hands it the current saved spread on every run; the
 * background step only records tab state 4; showCards then swaps the view into the overlay and
 * sizes its bottom buffer.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.NotesView;

class BetaSpreadCardsTask extends AsyncTask<Void, Void, Void> {
    final BetaSpreadActivity activity;

    BetaSpreadCardsTask(BetaSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return prepareCards(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showCards(aVoid);
    }

    protected Void prepareCards(Void... voids) {
        // Cards tab
        activity.tabState = 4;
        return null;
    }

    protected void onPreExecute() {
        if (activity.savedSpreadView == null) {
            activity.savedSpreadView = new NotesView(activity);
            activity.savedSpreadView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.savedSpreadView.setActivity(activity);
        }
        // After the block above the view exists, so the saved spread is reassigned on every run,
        // including when the view is reused.
        if (activity.savedSpreadView != null)
            activity.savedSpreadView.setSavedSpread(activity.savedSpread);
    }

    /**
     * Show the card view after the prep work is finished
     *
     * @param param unused
     */
    protected void showCards(Void param) {
        activity.updateTitle(true, false);

        activity.overlayView.removeAllViews();
        // removeAllViews detaches whatever the previous tab placed in the overlay before this view
        // goes in.
        activity.overlayView.addView(activity.savedSpreadView);
        activity.setOverlayAlpha(ThemeStyler.alphaDark);

        if (!TarotNavigator.dataManager.landscape) {
        }

        // Sized from the activity's footerHeight, the same value the analysis view uses for its
        // footer.
        activity.savedSpreadView.setBottomBufferHeight(activity.footerHeight);
        if (!TarotNavigator.dataManager.landscape) {
            activity.updateOverlayLayout(false, false);
        }

        activity.showOverlay();
    }
}
