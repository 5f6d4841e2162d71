/*
 * Holds the views of one child row and binds them to a spread, package or artist. getChildView in
 * the adapter creates one holder per inflated row, and the holder tags the row, icon and title
 * with itself. bind stores the new object in the field for its type and clears the other two. Icon
 * size, the loading bitmap, the unlock state and the click listener all come from the owning
 * adapter.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Convenience holder for the spread item or spread package header view.
 */
public class SpreadRowHolder {

	/**
	 * Component views.
	 */
	AsyncImageView iconView;
	LabelView titleView;
	ImageView dividerView;
	ImageView lockIcon;

	/**
	 * Current data objects.
	 */
	public Spread spread;
	public SpreadArtist collection;
	public Deck deck;

	/**
	 * Reference to the owning adapter.
	 */
	final SpreadListAdapter owner;

	public SpreadRowHolder(SpreadListAdapter owner, View convertView) {
		this.owner = owner;

		// Icon
		iconView = (AsyncImageView) convertView.findViewById(ViewIds.spread_icon);
		// The icon view may be missing from the inflated layout, so it is set up only when found.
		if (iconView != null) {
			iconView.setTag(this);
			// Every row shares the adapter's single bitmap as its async loading buffer.
			iconView.setLoadAsync(owner.iconBitmap);

			// Add vertical space if on larger screens
			if (DisplayUtils.isLargeScreen(convertView.getContext())) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
				layoutParams.topMargin = layoutParams.bottomMargin = DisplayUtils.dpToPx(convertView.getResources(),
						5);
			}
		}

		dividerView = (ImageView) convertView.findViewById(ViewIds.divider);
		TarotNavigator.dataManager.styleView(dividerView);

		// Text
		titleView = (LabelView) convertView.findViewById(ViewIds.title_text);
		titleView.setTag(this);

		lockIcon = (ImageView) convertView.findViewById(ViewIds.lock_icon);
		if (lockIcon != null) {
			TarotNavigator.dataManager.setLockIcon(lockIcon);
		}

		// Click listener
		convertView.setOnTouchListener(new com.zalverel.tarotcore.touch.ScaleTextTouchListener(iconView, titleView, owner.clickListener));
		convertView.setTag(this);
	}

	/**
	 * Bind to a new data object.
	 */
	public void bind(Object object, View convertView) {
		// Tags the row again so that a recycled row always leads back to this holder.
		convertView.setTag(this);

		if (object instanceof Spread) {
			// Release old references
			spread = (Spread) object;
			collection = null;
			deck = null;

			Resources resources = convertView.getResources();

			// Load the resource.
			int resourceId = spread.getResourceId(resources, TarotNavigator.dataManager.getTheme(), owner.isUnlocked);
			// A positive id means an icon exists for this theme and unlock state; it is sized to
			// iconSize square and loaded asynchronously at that size. Otherwise the image is
			// cleared but the view's visibility is left unchanged.
			if (resourceId > 0) {
				iconView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams params = iconView.getLayoutParams();
				params.width = owner.iconSize;
				params.height = owner.iconSize;

				iconView.loadImage(resourceId, owner.iconSize, owner.iconSize);
				convertView.setBackgroundDrawable(null);
			} else {
				iconView.setImageDrawable(null);
			}

			// No padding
			titleView.setPadding(0, 0, 0, 0);
			TarotNavigator.dataManager.styleGradientLabel(titleView, false);
			titleView.setText(spread.getTitle());
			TarotNavigator.dataManager.styleLabel(titleView);

			if (lockIcon != null) {
				// The lock shows only for a spread that has an sku and is not accessible in the
				// current unlock state; spreads without an sku never show it.
				if (spread.sku != null) {
					if (spread.isAccessible(owner.isUnlocked)) {
						lockIcon.setVisibility(View.GONE);
					} else {
						lockIcon.setVisibility(View.VISIBLE);
					}
				} else {
					lockIcon.setVisibility(View.GONE);
				}
			}
		} else if (object instanceof Deck) {
			// Release old references
			deck = (Deck) object;
			collection = null;
			spread = null;

			// Package rows set only their title; their icon and lock are left as they are.
			titleView.setText(deck.title);
			TarotNavigator.dataManager.styleLabel(titleView);
		} else if (object instanceof SpreadArtist) {
			// Release old references
			collection = (SpreadArtist) object;
			deck = null;
			spread = null;

			Resources resources = convertView.getResources();
			if (collection.resource != null) {
				iconView.setVisibility(View.VISIBLE);
				int resourceId = BitmapUtils.getDrawableId(resources, collection.resource);
				iconView.setImageResource(resourceId);
				ViewGroup.LayoutParams params = iconView.getLayoutParams();
				params.width = owner.iconSize;
				params.height = owner.iconSize;
				convertView.setBackgroundDrawable(null);
			} else {
				iconView.setImageDrawable(null);
			}

			TarotNavigator.dataManager.styleGradientLabel(titleView, false);
			titleView.setText(collection.name);
			TarotNavigator.dataManager.styleLabel(titleView);

			// Artist rows never show a lock.
			lockIcon.setVisibility(View.GONE);
		}
	}
}
