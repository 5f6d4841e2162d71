/*
 * Long-press handler that opens the card menu dialog and returns true, so the press counts as
 * handled.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class CardMenuLongClickListener implements View.OnLongClickListener
{
  final SingleCardPagesActivity activity;

  CardMenuLongClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public boolean onLongClick(View view)
  {
    activity.showCardMenu();
    return true;
  }
}
