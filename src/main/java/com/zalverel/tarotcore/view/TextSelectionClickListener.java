package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on rule text shows the overlay only when the text has no selection, so selecting text does
 * not bring up the overlay.
 */
class TextSelectionClickListener implements View.OnClickListener {

    final SpreadTextView owner;
    final TextView textView;

    TextSelectionClickListener(SpreadTextView stv, TextView tv) {
        owner = stv;
        textView = tv;
    }

    @Override
    public void onClick(View v) {
        /* If the text is not highlighted,
         * show overlay button controls by calling method in activity
         */
        if (textView.getSelectionStart() == -1 && textView.getSelectionEnd() == -1) {
            if (owner.overlayActivity != null) {
                /* This View is within an Activity and it is supposed to
                 * display overlay content, show it here.
                 */
                owner.overlayActivity.showContent();
            }
        }
    }
}
