/*
 * Click handler for AnalyseCardsActivity with two paths. When pendingList is still null, it starts
 * a ThemesLoadTask. Otherwise it reuses that list by making it the only child of contentLayout,
 * filling it in both directions, and then calls setEnabledExcept with themesButton.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.widget.FrameLayout;

class AnalyseButtonListener implements View.OnClickListener
{
  final AnalyseCardsActivity activity;

  AnalyseButtonListener(AnalyseCardsActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if(activity.pendingList == null)
    {
      new ThemesLoadTask(activity).execute();
    }else
    {
      activity.contentLayout.removeAllViews();
      FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT);
      activity.contentLayout.addView(activity.pendingList,lparams);

      activity.setEnabledExcept(activity.themesButton);
    }
  }
}
