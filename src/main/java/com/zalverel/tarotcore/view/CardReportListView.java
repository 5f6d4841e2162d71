/*
 * Lists per-card counts for a SearchCriteria. setAnalysisParams loads the saved spread stats into
 * the criteria, reads its sorted counts and, if there are any, shows them through a
 * CardReportAdapter. The view also carries the card size, sample size and overlay flag that each
 * CardReportHolder reads when it is created. A tap on a row opens CardViewPagerActivity at that
 * position.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SearchCriteria;

import java.util.List;

public class CardReportListView extends ListView implements AdapterView.OnItemClickListener
{
    ///
    ///
    ///     Constructor
    ///
    ///
    
    public CardReportListView(Context context)
    {
        super(context);
        setOnItemClickListener(this);

        Resources r = getResources();
        // The full card file size and the displayed card size give the sample size stored in
        // columnCount, which holders pass to setCard.
        int fullCardWidth = r.getInteger(DimenIds.card_file_width);
        int fullCardHeight = r.getInteger(DimenIds.card_file_height);
        cardWidth = TarotDatabase.cardManager.cardWidth;
        cardHeight = TarotDatabase.cardManager.cardHeight;
        columnCount = BitmapUtils.calculateSampleSize(fullCardWidth, fullCardHeight,
                                                      cardWidth, cardHeight);
    }
    
    ///
    ///
    ///     UI Data
    ///
    ///
    
    SearchCriteria analysisParams;
    CardReportAdapter adapter;
    /**
     * Read by each holder in its constructor, so setOnOverlay must come before setAnalysisParams
     * creates the rows.
     */
    boolean overlay = false;
    int cardWidth;
    int cardHeight;
    int columnCount;

    public void setOnOverlay(boolean isOverlay)
    {
        this.overlay = isOverlay;
    }
    
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // The context must be an Activity, or this cast fails.
        Activity activity = (Activity)getContext();
        
        Intent intent = new Intent(activity, CardViewPagerActivity.class);
        // Only a flag and the row position are sent; the criteria object itself is not put in the
        // intent.
        intent.putExtra("analysis_params", true);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
    
    public void setAnalysisParams(SearchCriteria analysisParams)
    {
        this.analysisParams = analysisParams;
        // Stats are loaded into the same criteria object before its sorted counts are read.
        TarotDatabase.dbHelper.loadSavedSpreadStats(analysisParams);
        List items = analysisParams.getSortedCounts();
        // An empty result creates no adapter, so whatever adapter was set before stays in place.
        if (!items.isEmpty())
        {
            adapter = new CardReportAdapter(this, getContext(), LayoutIds.report_card_row, items);
            setAdapter(adapter);
        }
    }
}
