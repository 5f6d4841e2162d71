/*
 * Click handler that sets cardState to 2 and calls showOverlay, which builds and shows the Waite
 * interpretation view.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class WaiteClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  WaiteClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.cardState = 2;
    activity.showOverlay();
  }
}
