/*
 * List adapter for the artist screen. Row 0 is an artist header view, and every later row shows
 * one deck from the array with an icon and title. The array's item 0 is never drawn, because the
 * header takes its place. Two view types keep recycled header rows and deck rows apart, so getView
 * only receives a recycled row of the same kind. Deck rows keep their widgets in a view holder
 * stored as the row's tag: it is created with each inflated row and read back from the tag on
 * reuse. The holder's deck field is what the click listener opens.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.ArtistView;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.util.DisplayUtils;

public class SpreadArtistAdapter extends ArrayAdapter {

    final SpreadArtistActivity activity;

    public SpreadArtistAdapter(SpreadArtistActivity activity, Context context, Deck[] spreads) {
        super(context, LayoutIds.spread_row, spreads);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 holds the artist header view
        return position == 0 ? 0 : 1;
    }

    /**
     * Creates the header only when no recycled view is given; a recycled header keeps the artist
     * it was given when first built.
     */
    public View createSpreadView(View rowView, ViewGroup parent) {
        if (rowView == null) {
            ArtistView v = new ArtistView(this.activity);
            rowView = v;
            v.setSpreadArtist(activity.spreadArtist);
        }
        return rowView;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        int type = getItemViewType(position);
        if (type == 0) {
            rowView = createSpreadView(rowView, parent);
        }
        else {
            SpreadArtistViewHolder holder;
            if (null == rowView) {
                LayoutInflater inflater = this.activity.getLayoutInflater();
                rowView = inflater.inflate(LayoutIds.spread_row, parent, false);
                holder = new SpreadArtistViewHolder(this.activity, rowView);
            }
            else {
                // Recycled type 1 rows were inflated here, so their tag is the holder set in its
                // constructor.
                holder = (SpreadArtistViewHolder) rowView.getTag();
            }

            Deck spread = (Deck) getItem(position);
            // Decks without a resource name skip all icon setup.
            if (spread.resource != null) {
                Resources res = rowView.getResources();
                int resId = BitmapUtils.getDrawableId(res, spread.resource);
                // A non-positive drawable id is treated as missing and clears the icon image.
                if (resId > 0) {
                    holder.icon.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                    int size;
                    // Icon side in dp by screen size and orientation: xlarge gets 150 landscape or
                    // 200 portrait, large gets 125 or 150, and anything smaller gets 100. A large
                    // screen in portrait therefore gets 150 dp, converted to pixels.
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
                    // The same pixel size goes into the layout params and into loadImage as the
                    // requested width and height.
                    params.width = size;
                    params.height = size;
                    holder.icon.loadImage(resId, size, size);
                    // The row background is removed only when an icon is shown.
                    rowView.setBackgroundDrawable(null);
                }
                else {
                    holder.icon.setImageDrawable(null);
                }
            }

            // Padding and styling are reapplied on every bind, so recycled and fresh rows look the
            // same.
            holder.title.setPadding(0, 0, 0, 0);
            TarotNavigator.dataManager.styleGradientLabel(holder.title, false);
            holder.title.setText(spread.title);
            TarotNavigator.dataManager.styleSpacedText(holder.title);

            // The holder remembers the bound deck, and SpreadArtistClickListener passes it to
            // openPackage.
            holder.spread = spread;
        }

        return rowView;
    }
}
