/*
 * One-shot layout listener. On the first global layout it removes itself, then stores the button
 * bar's measured height as the bottom buffer.
 */
package com.zalverel.tarotcore.activity;

import android.view.ViewTreeObserver;

class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final SingleCardPagesActivity activity;

  HeightLayoutListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onGlobalLayout()
  {
    activity.buttonBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    activity.setBottomBufferHeight(activity.buttonBar.getHeight());
  }
}
