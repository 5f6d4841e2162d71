/*
 * Click handler for the keywords button. It toggles the overlay when keywords (cardState 6) are
 * already shown; otherwise it builds the keywords view and shows the overlay.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class KeywordsClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  KeywordsClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if(activity.cardState == 6)
    {
      activity.toggleOverlay();
    }else
    {
      activity.showKeywords();
      activity.showOverlay();
    }
  }
}
