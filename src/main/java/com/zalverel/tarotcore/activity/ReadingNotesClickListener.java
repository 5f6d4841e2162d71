/*
 * Click handler for the reading notes button, limited to pro users; others get the upgrade screen
 * with code 4. A saved spread that has text is shown as reading notes (cardState 9). With no saved
 * spread, or one without text, editSpread opens the editor to create or edit it.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.PreferenceStore;

class ReadingNotesClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;

  ReadingNotesClickListener(SingleCardPagesActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if(PreferenceStore.isPro(activity))
    {
      if((activity.savedSpread != null) && activity.savedSpread.hasText())
      {
        activity.cardState = 9;
        activity.showOverlay();
      }else
      {
        activity.editSpread();
      }
    }else
    {
      TarotNavigator.openUpgrade(activity, (byte) 4);
    }
  }
}
