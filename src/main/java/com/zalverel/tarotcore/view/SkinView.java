package com.zalverel.tarotcore.view;

import android.widget.TextView;

import com.zalverel.tarotcore.SpreadDefinition;
import com.zalverel.tarotdb.data.PreferenceOption;

/**
 * A control of the theme settings screen that sets one style option (FilterButtonStrip), with the
 * label shown above it.
 */
public interface SkinView {

    /**
     * bind gets the definition, the option to show and a flag to load without animation.
     */
    void bind(SpreadDefinition definition, PreferenceOption option, boolean loadWithNoAnimation);

    void selectCurrent();

    void setLabel(TextView label);

    TextView getLabel();
}
