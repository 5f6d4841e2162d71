/*
 * Long-click handler that opens the pager's options dialog. It returns true so the long press is
 * consumed and no click follows it.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class PagerLongClickListener implements View.OnLongClickListener {
    final CardViewPagerActivity activity;

    PagerLongClickListener(CardViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick( View view ) {
        activity.showOptionsDialog();
        return true;
    }
}
