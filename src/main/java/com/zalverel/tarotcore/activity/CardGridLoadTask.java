/*
 * Builds the card browser's grid in three steps. onPreExecute creates a new CardGridView and
 * either a schema header view with a background or a plain title. loadCardGrid builds the
 * CardGridAdapter in the background and chooses magnifyLevel, and showCardGrid configures the
 * grid, attaches the adapter and shows it. The activity's fields gridView, cardAdapter,
 * magnifyLevel, tabState and loadTask carry state between the phases and to the browse listeners.
 * At the end it sets tab state 65, clears listView and loadTask, and calls trackScreen with
 * "browse - grid".
 */
package com.zalverel.tarotcore.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.CardGridAdapter;
import com.zalverel.tarotcore.view.AssociationDetailView;
import com.zalverel.tarotcore.view.CardGridView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

class CardGridLoadTask extends AsyncTask<Void, Void, Void> {
    final BrowseCardsActivity activity;

    CardGridLoadTask(BrowseCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadCardGrid(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showCardGrid(aVoid);
    }

    protected void onPreExecute() {
        activity.gridView = new CardGridView(activity);
        // A schema gets a detail view as the grid's header; without one, forSelection picks the
        // title text.
        if (activity.currentSchema != null) {
            activity.browseTitleView.setSchemaOption(activity.currentSchema);
            activity.contentView = new AssociationDetailView(activity.cardLayout.getContext());
            activity.contentView.setSchemaOption(activity.currentSchema);
            activity.gridView.setHeaderView(activity.contentView);
            TarotNavigator.dataManager.applyBackgroundView(activity.background);
        } else {
            if (activity.forSelection)
                activity.browseTitleView.setText("Choose Card");
            else activity.browseTitleView.setText(activity.getResources().getString(StringResources.title_browse));
            TarotNavigator.dataManager.hideBackground(activity.background);
        }
    }

    protected Void loadCardGrid(Void... voids) {
        // Build the adapter for either the current schema or the selection spread.
        int columns=AppPreferences.getCardFilter(activity);

        // Without a selection spread the adapter gets the stored card filter value and the current
        // schema; with one it is built from that spread.
        if (activity.selectionSpread == null)
            activity.cardAdapter = new CardGridAdapter
                    (activity, TarotNavigator.dataManager.screenWidth, TarotNavigator.dataManager.screenHeight, columns, false, activity.currentSchema);
        else
            activity.cardAdapter = new CardGridAdapter
                    (activity, TarotNavigator.dataManager.screenWidth, TarotNavigator.dataManager.screenHeight, false, activity.selectionSpread);

        if (activity.currentSchema != null) {
            // maxColumns holds the card count: 3 cards give level 3; 0, 1, 2 or 4 cards give level
            // 4; 10 cards with adapter columns 5 after refresh give level 4, and columns 2 stay at
            // 2.
            int maxColumns = activity.cardAdapter.getCardCount();
            if (maxColumns > 2 && maxColumns != 4) {
                if (maxColumns == 3){
                    activity.magnifyLevel = 3;
                    activity.cardAdapter.setColumns(activity.magnifyLevel);
                } else {
                    // Use one column fewer than fits
                    activity.cardAdapter.refresh();
                    activity.magnifyLevel = activity.cardAdapter.columns;
                    if (activity.magnifyLevel > 2) {
                        activity.magnifyLevel--;
                        activity.cardAdapter.setColumns(activity.magnifyLevel);
                    }
                }
            } else {
                // Two or fewer, or exactly four: use 4 columns.
                activity.magnifyLevel = 4;
                activity.cardAdapter.setColumns(activity.magnifyLevel);
            }
        } else {
            // A negative magnifyLevel takes the adapter's column count after refresh; any other
            // level is applied as is, so a level set by the increase and decrease listeners
            // carries over to a reload.
            if (activity.magnifyLevel < 0) {
                activity.cardAdapter.refresh();
                activity.magnifyLevel = activity.cardAdapter.columns;
            } else {
                activity.cardAdapter.setColumns(activity.magnifyLevel);
            }
        }
        return null;
    }

    /**
     * Sets up the grid view with the adapter and shows it.
     *
     * @param resultId ignored
     */
    protected void showCardGrid(Void resultId) {
        if (activity.gridView != null) {
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams
                            (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            activity.gridView.setLayoutParams(layoutParams);
            activity.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            activity.gridView.setVerticalSpacing(2);
            activity.gridView.setHorizontalSpacing(2);
            activity.gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            activity.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            activity.gridView.setAdapter(activity.cardAdapter);
            activity.gridView.setNumColumns(activity.cardAdapter.getRows());

            activity.cardLayout.removeAllViews();
            activity.cardLayout.addView(activity.gridView);

            // With a schema the grid starts at item 0; otherwise it goes to the saved
            // scrollPosition, and sortOrder is passed to onItemRemoved on both paths.
            if (activity.currentSchema != null) {
                activity.updateCardLayout(true, false);
                activity.cardAdapter.onItemSelected(0);
                activity.cardAdapter.onItemRemoved(activity.sortOrder);
            } else {
                activity.updateCardLayout(false, false);
                activity.cardAdapter.onItemSelected(activity.scrollPosition);
                activity.cardAdapter.onItemRemoved(activity.sortOrder);
            }

            // Set the current magnify position.
            activity.setMagnifyLevel(activity.magnifyLevel);
            // The grid replaced the card layout's content, so listView is cleared and scroll state
            // 65 then addresses gridView.
            activity.listView = null;
            // Grid tab state
            activity.tabState = 65;
            activity.showContent();

            if (!TarotNavigator.premiumEnabled)
                activity.browseTitleView.setOverflowVisible(false);

            activity.updateButtons();
        } else
            DisplayUtils.logDebug(activity, "GridViewAsyncTask-onPostExecute", "gridView=null");

        // Cleared on both paths, including the branch that only logs a null grid.
        activity.loadTask = null;
        TarotDatabase.defaultListener.trackScreen(activity, "browse - grid");
    }
}
