/*
 * Reloads the theme settings screen in three stages. On the UI thread it records the current
 * theme, highlights that theme's cell and restyles the panels. In the background it loads the
 * option list. Back on the UI thread it either rebuilds one labelled view per option or rebinds
 * the existing views in place. The reset flag picks rebuild or rebind, and a rebind expects
 * themeCells to have been built from a list of the same length and order.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.SpreadDefinition;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.CardAnimations;
import com.zalverel.tarotcore.view.SkinView;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

class ThemeSettingsLoadTask  extends AsyncTask<Void, Void, List> {

    final ThemeSettingsActivity activity;
    /**
     * True rebuilds the option views from scratch; false rebinds the views already on screen.
     */
    boolean reset;

    public ThemeSettingsLoadTask(ThemeSettingsActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void onPreExecute() {

        // Remember the current theme.
        activity.selectedTheme=TarotNavigator.dataManager.getTheme();

        activity.selectionBar.reset();

        // Toggle the cell state
        for (int cnt = 0; cnt < activity.themeContainer.getChildCount(); cnt++) {
            View cell = activity.themeContainer.getChildAt(cnt);
            Theme cellTheme = (Theme) cell.getTag();

            // Matching by themeId finds the cell even when its tag holds a different Theme
            // instance from the one the data manager returns.
            if (activity.selectedTheme.themeId ==
                    cellTheme.themeId) {
                activity.toggleCell(cellTheme, activity.themeStyle, cell);
            }
        }

        TarotNavigator.dataManager.setPanelBackground(activity.headerView, false);
        TarotNavigator.dataManager.setPanelBackground(activity.footerView, false);

        // Labels are restyled only on a rebind; on a reset they are about to be rebuilt.
        if (!reset) {

            // Fade the layout out.
            CardAnimations.fadeOutWithFlag(activity.themeLayout, 50, false);

            for (SkinView sv : (List<SkinView>) activity.themeCells) {
                TextView label = sv.getLabel();

                TarotNavigator.dataManager.setPanelBackground(label, false);
            }
        }

        super.onPreExecute();
    }

    @Override
    protected List doInBackground(Void... params) {

        // Runs off the UI thread; when the result is null, onPostExecute leaves the screen
        // unchanged.
        return TarotNavigator.dataManager.loadDeck();
    }

    @Override
    protected void onPostExecute(List list) {
        if (list!=null) {

            Resources res = activity.getResources();
            if (reset) {

                // Clear the previous setting views
                activity.themeCells.clear();

                // Create views for each setting to control.
                for (PreferenceOption option : (List<PreferenceOption>) list) {

                    // Instantiate the appropriate view.
                    SkinView themeSetView = TarotNavigator.dataManager.createSkinView(activity, option, reset);
                    // Added before the null check, so themeCells keeps exactly one entry per
                    // option and stays index-aligned with the list that a later rebind walks.
                    activity.themeCells.add(themeSetView);

                    if (themeSetView!=null) {
                        // For each option, a full-width header label with a 5dp left margin is
                        // appended first, then the option's view below it, all in option order.
                        ViewGroup.LayoutParams themeSetParms = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Create the section header
                        SpreadDefinition spreadDefinition = TarotNavigator.dataManager.findStyle(option.key);

                        // The header text is the name of the style found by the option's key.
                        TextView labelText = activity.createLabel(
                                spreadDefinition.getName());
                        themeSetView.setLabel(labelText);
                        ((LinearLayout.LayoutParams) themeSetParms).leftMargin = DisplayUtils.dpToPx(res, 5);
                        activity.themeLayout.addView(labelText, themeSetParms);

                        // Add the view to the scroll
                        themeSetParms = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        activity.themeLayout.addView((View)themeSetView, themeSetParms);

                        themeSetView.selectCurrent();
                    }
                }
            } else {
                DisplayUtils.log(this, "theme="+ TarotNavigator.dataManager.getTheme().title);
                DisplayUtils.log(this, "themeSettingViews="+activity.themeCells.size());

                if (list == null) {
                    DisplayUtils.log(this, "themeSettings=null");
                } else {
                    DisplayUtils.log(this, "themeSettings="+list.size());
                }


                // Refresh the current setting views
                int controlPos = 0;
                // Walks themeCells and the list by the same index, so the list needs at least as
                // many entries as themeCells or get throws.
                for (SkinView sv : (List<SkinView>) activity.themeCells) {
                    PreferenceOption option = (PreferenceOption)list.get(controlPos);
                    // reset is always false in this branch, so every view is rebound rather than
                    // recreated.
                    sv.bind(TarotNavigator.dataManager.findStyle(option.key), option,
                            reset);

                    // Update the views.
                    sv.selectCurrent();
                    controlPos++;
                }
            }
        }
    }
}
