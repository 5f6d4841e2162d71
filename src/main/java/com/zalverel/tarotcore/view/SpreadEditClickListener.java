/*
 * Click listener that asks the owning CardTextView's controller to open an activity, passing its
 * own class with "edit" and "spread".
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class SpreadEditClickListener implements View.OnClickListener {

    final CardTextView owner;

    SpreadEditClickListener(CardTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.controller.openActivity(getClass(), "edit", "spread");
    }
}
