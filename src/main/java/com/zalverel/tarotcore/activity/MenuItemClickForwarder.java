/*
 * Routes popup menu clicks to the activity's handleMenuItem, whose boolean result tells the popup
 * whether the click was consumed.
 */
package com.zalverel.tarotcore.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MenuItemClickForwarder implements PopupMenu.OnMenuItemClickListener {

    final ThemedActivity activity;

    MenuItemClickForwarder(ThemedActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.handleMenuItem(item);
    }
}
