/*
 * Caches the title and divider views of one section header row so CardSectionAdapter can reuse
 * recycled rows; the divider is styled once, when the holder is created.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;

class SectionRowHolder {
    final CardSectionAdapter owner;
    LabelView titleView;
    ImageView dividerView;

    public SectionRowHolder(CardSectionAdapter owner, View container) {
        this.owner = owner;
        titleView = (LabelView) container.findViewById(ViewIds.title_text);
        dividerView = (ImageView) container.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleDivider(dividerView);
    }
}
