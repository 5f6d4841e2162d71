/*
 * Click handler for rows of the card menu dialog. It reads the MenuRowHolder stored as the row's
 * tag, copies the item id into cardState, shows the overlay for that state and closes the dialog.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.dialogs.MenuDialog;
import com.zalverel.tarotcore.view.MenuRowHolder;

class MenuItemClickListener implements View.OnClickListener
{
  final SingleCardPagesActivity activity;
  final MenuDialog dialog;

  MenuItemClickListener(SingleCardPagesActivity activity, MenuDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    MenuRowHolder rowHolder = (MenuRowHolder) view.getTag();
    // The ids that showCardMenu builds, 2 to 6, survive the byte cast unchanged; for example 5
    // routes to Wikipedia.
    activity.cardState = (byte) rowHolder.item.id;
    activity.showOverlay();
    dialog.dismiss();
  }
}
