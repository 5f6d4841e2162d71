package com.zalverel.tarotcore.view;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener: once the view is laid out, it gives the analyse, duration and card
 * count labels the width of the spreads label.
 */
class StatsWidthSyncSpreads implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AnalysisStatsView stats;

    StatsWidthSyncSpreads(AnalysisStatsView layoutView)
    {
        this.stats = layoutView;
    }

    @Override
    public void onGlobalLayout()
    {
        // It removes itself before resizing, so the later layout passes caused by setWidth do not
        // run it again.
        stats.numSpreadsLabel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int w = stats.numSpreadsLabel.getWidth();
        stats.analyseCardsLabel.setWidth(w);
        stats.durationLabel.setWidth(w);
        stats.numCardsLabel.setWidth(w);
    }
}
