/*
 * Long-press handler for the text button that opens the card menu and returns true to consume the
 * press.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class InterpretationLongClickListener implements View.OnLongClickListener
{
  final SingleCardPagesActivity activity;

  InterpretationLongClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public boolean onLongClick(View view)
  {
    activity.showCardMenu();
    return true;
  }
}
