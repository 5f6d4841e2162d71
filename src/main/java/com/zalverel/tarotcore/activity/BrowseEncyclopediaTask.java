/*
 * Switches the browse screen to its encyclopedia layout. onPreExecute builds a BrowseCardsLayout
 * only if the activity has none, so later runs reuse it, and doInBackground just records tab state
 * 68. onPostExecute runs on the UI thread: it drops the list and grid references, sets the title
 * and puts the layout into cardLayout at full size. It then refreshes the buttons, dismisses the
 * overlay and clears loadTask.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.BrowseCardsLayout;
import com.zalverel.tarotdb.TarotDatabase;

class BrowseEncyclopediaTask extends AsyncTask<Void, Void, Void> {

    final BrowseCardsActivity activity;

    BrowseEncyclopediaTask( BrowseCardsActivity activity ) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if ( activity.resultHandler == null ) {
            activity.resultHandler = new BrowseCardsLayout(activity);
        }
    }

    @Override
    protected Void doInBackground( Void... p1 ) {
        activity.tabState = 68;
        return null;
    }

    @Override
    protected void onPostExecute( Void result ) {
        Resources resources = activity.getResources();

        activity.listView = null;
        activity.gridView = null;

        activity.browseTitleView.setText(resources.getString(StringResources.encyclopedia));
        // The home control is turned on only when ads are off, premium is unlocked and the promo
        // flag is set. In every other case its visibility is left as it was.
        if ( !TarotNavigator.adsEnabled && activity.premiumUnlocked && TarotNavigator.showPromo ) {
            activity.browseTitleView.setHomeVisible(true);
        }

        activity.resultHandler.setActivity(activity);
        activity.cardLayout.removeAllViews();

        TarotNavigator.dataManager.hideBackground(activity.background);

        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        activity.cardLayout.addView(activity.resultHandler, params);

        activity.updateCardLayout(true, true);

        activity.gridView = null;
        activity.listView = null;
        activity.tabState = 68;
        activity.updateButtons();

        activity.dismissOverlay();
        activity.loadTask = null;

        TarotDatabase.defaultListener.trackScreen(activity, "browse - encyclopedia");
    }
}
