/*
 * Click handler for the notes button. When the card has personal text it shows the notes overlay
 * (cardState 3); otherwise it opens the personal text editor, which requires pro.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class NotesClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  NotesClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if(activity.card.getAttribute("personal") != null)
    {
      activity.cardState = 3;
      activity.showOverlay();
    }else
    {
      activity.editCardText();
    }
  }
}
