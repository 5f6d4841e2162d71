/*
 * Binds one card row's expand button, panel and bordered parent layout to a click. A tap on either
 * the tap panel or the button calls toggleExpand with these same three views.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class ExpandClickListener implements View.OnClickListener {

    final SpreadCardsView spreadLayout;
    final ImageButton button;
    final android.widget.LinearLayout layout;
    final android.view.View panel;

    ExpandClickListener(SpreadCardsView spreadLayout, ImageButton button,
                                LinearLayout layout, View panel) {
        this.spreadLayout = spreadLayout;
        this.button = button;
        this.layout = layout;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        spreadLayout.toggleExpand(button, layout, panel);
    }
}
