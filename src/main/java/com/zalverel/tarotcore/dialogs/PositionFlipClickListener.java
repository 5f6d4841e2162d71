/*
 * Posts the owning position dialog's flipAction runnable to run 200 ms after the tap, on the
 * tapped view's message queue.
 */
package com.zalverel.tarotcore.dialogs;

import android.view.View;

class PositionFlipClickListener implements View.OnClickListener {
    final PositionDialog owner;

    PositionFlipClickListener (PositionDialog dialog){
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        v.postDelayed(owner.flipAction, 200);
    }
}
