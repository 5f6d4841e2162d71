/*
 * Click handler that opens the card's Wikipedia page in WebViewActivity directly, leaving
 * cardState unchanged.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class WikipediaClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  WikipediaClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.openWikipedia();
  }
}
