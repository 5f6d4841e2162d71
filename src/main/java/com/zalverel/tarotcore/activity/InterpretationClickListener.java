/*
 * Click handler for the text button. When the interpretation is already shown (cardState 1) it
 * toggles the overlay; otherwise it builds the interpretation and shows the overlay.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class InterpretationClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  InterpretationClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if(activity.cardState == 1)
    {
      activity.toggleOverlay();
    }else
    {
      activity.showInterpretation();
      activity.showOverlay();
    }
  }
}
