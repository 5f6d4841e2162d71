/*
 * Shows a summary of one SearchCriteria as label and value pairs: the cards analysed, the date
 * range, the card count and, unless the mode is 1, the match count, plus an edit button. The
 * constructor inflates the stats layout into this view, finds every label and value and styles
 * them through the shared data manager. setAnalysisParams fills in the values and registers a
 * one-shot global layout listener. After the next layout pass, that listener copies the width of
 * the lowest visible label onto the labels above it, so all labels end up the same width.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.util.DisplayUtils;

public class AnalysisStatsView extends LinearLayout
{
    /**
     * Kept from the last setAnalysisParams call; null until then.
     */
    SearchCriteria analysis;
    TextView analyseCardsLabel, durationLabel, numCardsLabel, numSpreadsLabel;
    TextView analyseCards, duration, durationSpecific, numCards, numSpreads;
    Button editButton;

    public AnalysisStatsView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        // 10 dp is converted to pixels once and used for all four sides.
        int standardPadding = DisplayUtils.dpToPx(getResources(), 10);
        
        setPadding(standardPadding, standardPadding, standardPadding, standardPadding);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children become children of this LinearLayout;
        // that is why the findViewById calls below can run on this view.
        inflater.inflate(LayoutIds.view_report_stats, this, true);

        // Labels get the line-spaced style and values get the heading style; each view is looked
        // up and styled once, here.
        analyseCardsLabel = (TextView)findViewById(ViewIds.analyse_cards_label);
        TarotNavigator.dataManager.styleLineSpaced(analyseCardsLabel, false);

        durationLabel = (TextView)findViewById(ViewIds.duration_label);
        TarotNavigator.dataManager.styleLineSpaced(durationLabel, false);

        numCardsLabel = (TextView)findViewById(ViewIds.num_cards_label);
        TarotNavigator.dataManager.styleLineSpaced(numCardsLabel, false);

        numSpreadsLabel = (TextView)findViewById(ViewIds.num_spreads_label);
        TarotNavigator.dataManager.styleLineSpaced(numSpreadsLabel, false);

        analyseCards = (TextView)findViewById(ViewIds.analyse_cards);
        TarotNavigator.dataManager.styleHeading(analyseCards, false);

        duration = (TextView)findViewById(ViewIds.duration);
        TarotNavigator.dataManager.styleHeading(duration, false);

        durationSpecific = (TextView)findViewById(ViewIds.duration_specific);
        TarotNavigator.dataManager.styleHeading(durationSpecific, false);

        numCards = (TextView)findViewById(ViewIds.num_cards);
        TarotNavigator.dataManager.styleHeading(numCards, false);

        numSpreads = (TextView)findViewById(ViewIds.num_spreads);
        TarotNavigator.dataManager.styleHeading(numSpreads, false);
        
        // The edit button has no listener until setEditClickListener is called.
        editButton = (Button)findViewById(ViewIds.button_edit);

        TarotNavigator.dataManager.styleAltButton(editButton);

    }

    public void setEditClickListener(View.OnClickListener listener)
    {
        // The listener is wrapped in a ButtonTouchListener and installed as a touch listener
        // rather than a click listener; each call replaces the earlier one.
        editButton.setOnTouchListener(new ButtonTouchListener(listener));
    }
        
    /**
     * params must be non-null, since its fields are read at once. Each call registers a fresh
     * width listener, which removes itself after one layout pass.
     */
    public void setAnalysisParams(SearchCriteria params)
    {
        this.analysis = params;
        
        analyseCards.setText(analysis.getAnalyzeLabel(getContext()));

        // Mode 7 shows the date range in durationSpecific and the other modes show it in duration;
        // exactly one of the two is visible after this block.
        if (analysis.analyzeMode == 7)
        {
            duration.setVisibility(GONE);
            durationSpecific.setVisibility(VISIBLE);
            durationSpecific.setText(analysis.getDateRangeLabel());
        }
        else
        {
            durationSpecific.setVisibility(GONE);
            duration.setText(analysis.getDateRangeLabel());
            duration.setVisibility(VISIBLE);
        }
        
        // Concatenating with "" turns the int into text, e.g. a count of 12 becomes "12".
        numCards.setText("" + analysis.cardCount);
        
        // With the spreads row hidden, the card count label is the lowest label, so its width goes
        // to the two labels above it; otherwise the spreads label's width goes to the three above.
        if (analysis.getAnalyzeMode() == 1)
        {
            numSpreads.setVisibility(GONE);
            numSpreadsLabel.setVisibility(GONE);
            
            // Widths are only known after layout, so the copy waits for the global layout callback
            // instead of calling getWidth here.
            ViewTreeObserver observer = numCardsLabel.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new StatsWidthSyncDays(this));
        }
        else
        {
            numSpreads.setText("" + analysis.matchCount);
            numSpreads.setVisibility(VISIBLE);
            numSpreadsLabel.setVisibility(VISIBLE);
            
            ViewTreeObserver observer = numSpreadsLabel.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new StatsWidthSyncSpreads(this));
        }
        
    }
}
