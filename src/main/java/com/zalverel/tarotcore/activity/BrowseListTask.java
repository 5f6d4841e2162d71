/*
 * Builds and shows the card list for the browse screen. onPreExecute makes a new ListView on the
 * UI thread, and doInBackground picks an adapter from the schema, section and suit flags.
 * onPostExecute attaches that adapter, swaps the list into cardLayout, records tab state 66, sets
 * the title and clears loadTask. The fields listView, contentView, cardAdapter and tabState live
 * on BrowseCardsActivity, and BrowseEncyclopediaTask also clears listView and gridView there.
 */
package com.zalverel.tarotcore.activity;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.AssociationDetailView;
import com.zalverel.tarotcore.view.CardGridAdapter;
import com.zalverel.tarotcore.view.CardSectionAdapter;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.util.DisplayUtils;

class BrowseListTask extends AsyncTask<Void, Void, Void> {

    final BrowseCardsActivity activity;

    BrowseListTask( BrowseCardsActivity activity ) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.listView = new ListView(activity);
        activity.listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The new list takes the theme's selector before onPostExecute swaps it into cardLayout.
        TarotNavigator.dataManager.styleListSelector(activity.listView);

        activity.listView.setDrawSelectorOnTop(false);
        activity.listView.setFastScrollEnabled(true);

        // When a schema is chosen, an AssociationDetailView for it becomes the list header and the
        // background is hidden. When none is chosen, the themed background view is applied
        // instead.
        if ( activity.currentSchema != null ) {
            activity.contentView = new AssociationDetailView(activity.cardLayout.getContext());
            activity.contentView.setSchemaOption(activity.currentSchema);
            activity.listView.addHeaderView(activity.contentView);
            TarotNavigator.dataManager.hideBackground(activity.background);
        } else {
            TarotNavigator.dataManager.applyBackgroundView(activity.background);
        }
    }

    @Override
    protected Void doInBackground( Void... p1 ) {

        // Three adapter shapes: sectioned (or a grid for a selection spread) when sections are on
        // for a deck with suits, a one-column grid when sections are on, and otherwise a grid using
        // the column count from settings.
        if ( activity.currentSchema == null && activity.showSections && TarotDeck.hasSuits ) {
            // Traced cases: no schema, sections on and suits present gives a section adapter, or a
            // grid for the selection spread when one is set. No schema, sections on and no suits
            // gives a one-column grid. Any chosen schema skips both branches and uses the column
            // count from settings.
            if ( activity.selectionSpread == null ) {
                activity.cardAdapter = new CardSectionAdapter(activity, 0, activity.currentSchema);
            } else {
                activity.cardAdapter =
                    new CardGridAdapter(activity, 0, 0, true, activity.selectionSpread);
            }
        } else if ( activity.currentSchema == null && activity.showSections ) {
            activity.cardAdapter =
                new CardGridAdapter(activity, 1, true, activity.currentSchema);
        } else {
            int columns = AppPreferences.getCardFilter(activity);

            activity.cardAdapter =
                new CardGridAdapter(activity, columns, true, activity.currentSchema);
        }
        return null;
    }

    @Override
    protected void onPostExecute( Void result ) {

        // listView is set in onPreExecute, but it is a shared field that another task can null. In
        // that case the adapter is not attached and an error is logged, yet loadTask is still
        // cleared and the screen is still tracked.
        if ( activity.listView != null ) {
            activity.listView.setAdapter(activity.cardAdapter);

            activity.cardLayout.removeAllViews();
            activity.cardLayout.addView(activity.listView);

            TarotNavigator.dataManager.hideBackground(activity.background);

            activity.updateCardLayout(true, true);

            activity.gridView = null;
            activity.tabState = 66;

            activity.showContent();

            // Title order: selection mode comes first, then the chosen schema, then the default
            // browse title.
            if ( activity.forSelection ) {
                activity.browseTitleView.setText("Choose Card");
            } else if ( activity.currentSchema != null ) {
                activity.browseTitleView.setSchemaOption(activity.currentSchema);
            } else {
                activity.browseTitleView.setText(activity.getResources().getString(StringResources.title_browse));
            }

            if ( !TarotNavigator.adsEnabled ) {
                activity.browseTitleView.setHomeVisible(false);
            }

            activity.updateButtons();
        } else {
            DisplayUtils.logError(activity, "ListViewAsyncTask-onPostExecute", "listView=null");
        }
        activity.loadTask = null;

        TarotDatabase.defaultListener.trackScreen(activity, "browse - list");
    }
}
