/*
 * Click handler that sets cardState to 4 and calls showOverlay, which starts an
 * AssociationsLoadTask for the card.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class AssociationsClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  AssociationsClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.cardState = 4;
    activity.showOverlay();
  }
}
