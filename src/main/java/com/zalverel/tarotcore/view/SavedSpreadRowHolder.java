/*
 * Holds the views of one saved-spread row. The constructor sizes the icon for the screen and
 * applies the theme styles once, using TarotNavigator.dataManager. bind then fills the views for
 * whichever SavedSpread the row currently shows, so a recycled row only changes content, never
 * styling.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

class SavedSpreadRowHolder {
    final SavedSpreadsView owner;
    TextView titleView;
    TextView dateView;
    TextView descriptionView;
    ImageView icon;
    SavedSpread item;
    ImageView divider;
    public SavedSpreadRowHolder(SavedSpreadsView owner, View view) {
        this.owner = owner;
        icon = (ImageView) view.findViewById(ViewIds.spread_icon);

        // The layout params object is changed in place to give a square icon. Screen size classes
        // compare by order: extra-large gets 150dp when compact and 200dp otherwise, large gets
        // 125dp or 150dp, and anything smaller gets 100dp. For example, a compact large screen
        // gets a 125dp icon, converted to pixels.
        ViewGroup.LayoutParams params = icon.getLayoutParams();

        int iconSize;
        if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (TarotNavigator.dataManager.isCompact()) {
                iconSize = DisplayUtils.dpToPx(view.getResources(), 150);
            } else {
                iconSize = DisplayUtils.dpToPx(view.getResources(), 200);
            }
        } else if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (TarotNavigator.dataManager.isCompact()) {
                iconSize = DisplayUtils.dpToPx(view.getResources(), 125);
            } else {
                iconSize = DisplayUtils.dpToPx(view.getResources(), 150);
            }
        } else {
            iconSize = DisplayUtils.dpToPx(view.getResources(), 100);
        }
        params.width = params.height = iconSize;

        titleView = (TextView) view.findViewById(ViewIds.title_text);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView = (TextView) view.findViewById(ViewIds.description_text);
        dateView = (TextView) view.findViewById(ViewIds.date_text);
        TarotNavigator.dataManager.styleSubtitle(titleView, true);
        TarotNavigator.dataManager.styleLowercaseSmall(descriptionView, true);
        TarotNavigator.dataManager.styleLowercaseSmall(dateView, true);
        divider = (ImageView) view.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleDivider(divider);
    }

    /**
     * With no custom title, the spread's own name becomes the title and the description row is
     * hidden. With a custom title, that title leads and the spread name moves to the description.
     * Both branches set visibility because a recycled row may still hold the other state.
     */
    public void bind(SavedSpread spreadInfo) {
        Spread spread = spreadInfo.getSpread();
        Resources res = owner.getResources();
        icon.setImageResource(spread.getResourceId(res,TarotNavigator.dataManager.getTheme(),true));
        if (DisplayUtils.isEmpty(spreadInfo.title)) {
            titleView.setText(spread.title);
            descriptionView.setVisibility(View.GONE);
        } else {
            titleView.setText(spreadInfo.title);
            descriptionView.setText(spread.title);
            descriptionView.setVisibility(View.VISIBLE);
        }
        // The timestamp is formatted with the shared TarotDatabase date format, and the bound item
        // is kept on the holder.
        dateView.setText(TarotDatabase.dateFormat.format(spreadInfo.timestamp));

        item = spreadInfo;
    }
}
