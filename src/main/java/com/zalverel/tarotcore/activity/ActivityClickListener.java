/*
 * Click handler that ignores which view was clicked and passes its ZalveRelActivity to
 * ThemeStyles.openPublisherSite, so every view it is attached to behaves alike.
 */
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
   * Any click opens the publisher site.
   */
  public void onClick(View view)
  {
    ThemeStyles.openPublisherSite(activity);
  }
}
