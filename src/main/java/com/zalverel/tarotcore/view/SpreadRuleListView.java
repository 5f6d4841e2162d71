/*
 * Lists the readings that match a SearchCriteria, loaded by setAnalysisParams into a
 * SpreadRuleAdapter.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.widget.ListView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.data.SearchCriteria;

import java.util.List;

public class SpreadRuleListView extends ListView
{
    ///
    ///
    ///     Constructor
    ///
    ///
    
    public SpreadRuleListView(Context context)
    {
        super(context);

    }

    ///
    ///
    ///     UI Data
    ///
    ///

    SearchCriteria analysisParams;
    SpreadRuleAdapter adapter;

    public void setAnalysisParams(SearchCriteria analysisParams)
    {
        this.analysisParams = analysisParams;

        // Null criteria or a null result leave any earlier adapter in place. An empty list still
        // gets an adapter and simply shows no rows.
        if (this.analysisParams != null)
        {
            List items = this.analysisParams.getMatchingCards(getContext());
            if (items != null)
            {
                adapter = new SpreadRuleAdapter(this, getContext(), LayoutIds.spread_text_view_rule, items);
                setAdapter(adapter);
            }
        }
    }
}
