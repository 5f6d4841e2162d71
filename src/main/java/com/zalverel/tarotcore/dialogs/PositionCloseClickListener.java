/*
 * Posts the owning position dialog's closeAction runnable to run 200 ms after the tap, on the
 * tapped view's message queue.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class PositionCloseClickListener implements View.OnClickListener {
    final PositionDialog owner;

    PositionCloseClickListener (PositionDialog dialog){
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(owner.closeAction, 200);
    }
}
