/*
 * Caches the icon, divider and title of one deck row and holds the deck last bound to it. The row,
 * icon and title all carry this holder as their tag, so a handler given any of them can cast the
 * tag back to the holder.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.view.AsyncImageView;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotdb.data.Deck;

class SpreadArtistViewHolder {

    final SpreadArtistActivity activity;

    AsyncImageView icon;
    ImageView divider;
    LabelView title;

    Deck spread;

    public SpreadArtistViewHolder(SpreadArtistActivity activity, View row) {

        this.activity = activity;
        // The row's tag is set here and again at the end; both calls store this holder.
        row.setTag(this);

        icon = (AsyncImageView) row.findViewById(ViewIds.spread_icon);
        icon.setTag(this);

        divider = (ImageView) row.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleDivider(divider);

        title = (LabelView) row.findViewById(ViewIds.title_text);
        title.setTag(this);

        // Row touches go to ScaleTextTouchListener with the icon, title and the activity's
        // packageClickListener. That listener is read here, so it must be set before rows are
        // built.
        row.setOnTouchListener(new ScaleTextTouchListener(icon, title, activity.packageClickListener));
        row.setTag(this);
    }
}
