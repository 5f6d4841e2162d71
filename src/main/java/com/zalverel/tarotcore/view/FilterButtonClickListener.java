/*
 * Handles a tap on one filter button: marks it as the strip's only pressed button, then applies
 * the button's value for the option through the strip's filter provider.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageButton;

import com.zalverel.tarotdb.data.PreferenceOption;

class FilterButtonClickListener implements View.OnClickListener {

    final PreferenceOption option;
    final String value;
    final FilterButtonStrip strip;

    FilterButtonClickListener(FilterButtonStrip fbs, PreferenceOption po, String v) {
        strip = fbs;
        option = po;
        value = v;
    }

    @Override
    public void onClick(View v) {
        // v must be an ImageButton from the strip's own list, or no button keeps the pressed
        // state.
        ImageButton b = (ImageButton) v;

        /* By default, set this new button as the selected button
         * on this page.
         * */
        strip.setButtonPressed(b);
        strip.filterProvider.applyName(v.getContext(), option, value);
    }
}
