package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.ThemeStyles;

class ActivityClickListener implements View.OnClickListener
{
  final ZalveRelActivity activity;

  ActivityClickListener(ZalveRelActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Any click reapplies the theme styles to the activity.
   */
  public void onClick(View view)
  {
    ThemeStyles.openPublisherSite(activity);
  }
}
