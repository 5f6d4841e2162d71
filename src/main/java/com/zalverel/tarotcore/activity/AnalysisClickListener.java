/*
 * Click handler that sets cardState to 7 and calls showOverlay, whose switch routes that code to
 * showAnalysis.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class AnalysisClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  AnalysisClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
      activity.cardState = 7;
      activity.showOverlay();
  }
}
