package com.zalverel.tarotcore.activity;

import android.view.View;

import com.zalverel.tarotcore.dialogs.MenuDialog;
import com.zalverel.tarotcore.view.MenuRowHolder;

/**
 * Opens the pager page for the menu row tapped, then closes the menu.
 */
class DialogItemClickListener implements View.OnClickListener {

    final CardViewPagerActivity activity;
    final MenuDialog             dialog;

    DialogItemClickListener(CardViewPagerActivity activity, MenuDialog dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        // Each row's tag must be a MenuRowHolder whose item id is the page number.
        MenuRowHolder rowHolder = (MenuRowHolder) v.getTag();
        // byteValue() keeps only the low 8 bits, so page numbers must stay in byte range.
        activity.showPage(( (Long) rowHolder.item.id ).byteValue());
        dialog.dismiss();
    }
}
