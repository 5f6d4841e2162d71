/*
 * One-shot layout listener: once the view is laid out, it gives the analyse and duration labels
 * the width of the card count label.
 */
package com.zalverel.tarotcore.view;

import android.view.ViewTreeObserver;

class StatsWidthSyncDays implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AnalysisStatsView stats;


    StatsWidthSyncDays(AnalysisStatsView layoutView)
    {
        this.stats = layoutView;
    }

    @Override
    public void onGlobalLayout()
    {
        // It removes itself first, so the copy runs only once even though setWidth triggers
        // another layout.
        stats.numCardsLabel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int w = stats.numCardsLabel.getWidth();
        stats.analyseCardsLabel.setWidth(w);
        stats.durationLabel.setWidth(w);
    }
}
