/*
 * Opens what a spread-list row stands for. It reads the SpreadRowHolder from the clicked view's
 * tag and opens either its spread or its section through static SectionSpreadListActivity helpers.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.view.SpreadRowHolder;

class SpreadItemClickListener implements android.view.View.OnClickListener
{
    final SectionSpreadListActivity activity;

    SpreadItemClickListener(SectionSpreadListActivity sectionSpreadListActivity)
    {
        activity = sectionSpreadListActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        SpreadRowHolder spreadInfo = (SpreadRowHolder)view.getTag();

        // A spread wins over a collection. A row whose spread and collection are both null ignores
        // the click.
        if (spreadInfo.spread != null)
        {
            SectionSpreadListActivity.openSpread(activity, spreadInfo.spread);
        }
        else if (spreadInfo.collection != null)
        {
            SectionSpreadListActivity.openSection(activity, spreadInfo.collection);
        }
    }
}
