/*
 * List adapter for a spread package screen. Row 0 is a package header view bound to the activity's
 * deck, and every later row shows one spread. Two view types keep recycled header rows and spread
 * rows apart. Spread rows use a view holder stored as the row's tag, and each bind writes the row
 * position and spread into it for the click listener to pass to launchSpread. A spread with no
 * resource is drawn as a plain label with its icon and price hidden. Other spreads get a sized
 * icon and a styled title, plus a price shown only when they have an sku and are not accessible.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.SpreadPackageView;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

public class SpreadPackageAdapter extends ArrayAdapter {

    final SpreadPackageActivity activity;

    public SpreadPackageAdapter(SpreadPackageActivity activity, Context context, Spread[] spreads) {
        super(context, LayoutIds.spread_row, spreads);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 holds the package header view
        return position == 0 ? 0 : 1;
    }

    /**
     * The header is created once and stored on the activity's packageView field; a recycled header
     * is returned unchanged.
     */
    public View createPackageView(View rowView, ViewGroup parent) {
        if (rowView == null) {
            this.activity.packageView = new SpreadPackageView(parent.getContext());
            this.activity.packageView.bind(activity, activity.deck);
            rowView = this.activity.packageView;
        }
        return rowView;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == 0) {
            rowView = createPackageView(rowView, parent);
        }
        else {
            SpreadPackageViewHolder holder;
            if (null == rowView) {
                LayoutInflater inflater = this.activity.getLayoutInflater();
                rowView = inflater.inflate(LayoutIds.spread_row, parent, false);
                holder = new SpreadPackageViewHolder(this.activity, rowView);
                holder.position = position;
            }
            else {
                holder = (SpreadPackageViewHolder) rowView.getTag();
                // Position is rewritten on every bind because a recycled row may have shown
                // another index.
                holder.position = position;
            }

            Spread spread = (Spread) getItem(position);
            // Header-style rows hide the icon and the price.
            if (spread.hasNoResource()) {
                holder.icon.setVisibility(View.GONE);
                holder.price.setVisibility(View.GONE);
                holder.title.setText(spread.getTitle());
                TarotNavigator.dataManager.styleLabel(holder.title);
                holder.spread = spread;
            }
            else {
                Resources res = rowView.getResources();
                // The resource id depends on the activity's current theme and its includeLocked
                // flag.
                int resId = spread.getResourceId(res, this.activity.currentTheme, this.activity.includeLocked);
                // A non-positive id is treated as missing and clears the image.
                if (resId > 0) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(resId);
                    ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
                    int size;
                    // Icon side in dp by screen size and orientation: xlarge gets 150 landscape or
                    // 200 portrait, large gets 125 or 150, and anything smaller gets 100. An
                    // xlarge screen in landscape therefore gets 150 dp, converted to pixels.
                    if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        if (TarotNavigator.dataManager.landscape) {
                            size = DisplayUtils.dpToPx(res, 150);
                        }
                        else {
                            size = DisplayUtils.dpToPx(res, 200);
                        }
                    }
                    else if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                        if (TarotNavigator.dataManager.landscape) {
                            size = DisplayUtils.dpToPx(res, 125);
                        }
                        else {
                            size = DisplayUtils.dpToPx(res, 150);
                        }
                    }
                    else {
                        size = DisplayUtils.dpToPx(res, 100);
                    }
                    params.width = size;
                    params.height = size;
                    // The row background is removed only when an icon is shown.
                    rowView.setBackgroundDrawable(null);
                }
                else {
                    holder.icon.setImageDrawable(null);
                }

                // Padding and styling are reapplied on every bind, so a recycled label row is
                // restyled as a spread row.
                holder.title.setPadding(0, 0, 0, 0);
                TarotNavigator.dataManager.styleGradientLabel(holder.title, false);
                holder.title.setText(spread.getTitle());
                TarotNavigator.dataManager.styleSpacedText(holder.title);

                // Without an sku no price is shown. With one, the price appears only while
                // isAccessible returns false for the current includeLocked setting.
                if (spread.sku != null) {
                    if (spread.isAccessible(this.activity.includeLocked)) {
                        holder.price.setVisibility(View.GONE);
                    }
                    else {
                        holder.price.setVisibility(View.VISIBLE);
                        holder.price.setText(spread.price);
                        TarotNavigator.dataManager.styleLargeText(holder.price, false);
                    }
                }
                else {
                    holder.price.setVisibility(View.GONE);
                }

                // The spread is stored with the position set above; SpreadPackageClickListener
                // passes both to launchSpread.
                holder.spread = spread;
            }
        }

        return rowView;
    }
}
