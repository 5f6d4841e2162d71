package com.zalverel.tarotcore.activity;

import android.view.View;

class AnalysisClickListener implements View.OnClickListener
{
  final SingleCardActivity2 activity;

  AnalysisClickListener(SingleCardActivity2 activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
      // Shows the journal analysis for the current card.
      activity.cardState = 7;
      activity.showOverlay();
  }
}
