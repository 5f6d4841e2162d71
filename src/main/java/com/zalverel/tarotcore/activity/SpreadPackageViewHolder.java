/*
 * Caches the icon, divider, title and price views of one spread row and holds the spread and list
 * position last bound to it by the adapter. The row, icon and title carry this holder as their
 * tag, so the click listener can recover it from any of them.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotdb.data.Spread;

class SpreadPackageViewHolder {

    final SpreadPackageActivity activity;

    ImageView icon;
    ImageView divider;
    LabelView title;
    LabelView price;

    Spread spread;
    int position;

    public SpreadPackageViewHolder(SpreadPackageActivity activity, View row) {

        this.activity = activity;

        this.icon = (ImageView) row.findViewById(ViewIds.spread_icon);
        this.icon.setTag(this);

        this.divider = (ImageView) row.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleDivider(divider);

        this.title = (LabelView) row.findViewById(ViewIds.title_text);
        this.title.setTag(this);

        // The price label gets no tag, unlike the icon and title.
        this.price = (LabelView) row.findViewById(ViewIds.price_text);

        // activity.clickListener is read here, so it must be set before any rows are built.
        row.setOnTouchListener(new ScaleTextTouchListener(icon, title, activity.clickListener));
        row.setTag(this);
    }
}
