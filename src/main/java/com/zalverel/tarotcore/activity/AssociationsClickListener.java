package com.zalverel.tarotcore.activity;

import android.view.View;

class AssociationsClickListener implements View.OnClickListener
{
  final SingleCardActivity2 activity;

  AssociationsClickListener(SingleCardActivity2 activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // The content itself is loaded by AssociationsLoadTask through showOverlay.
    activity.cardState = 4;
    activity.showOverlay();
  }
}
