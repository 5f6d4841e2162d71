/*
 * Caches the views of one saved-spread row and the spread bound to it. The constructor finds each
 * view, sizes the icon square to the owner's iconSize, makes long titles end in an ellipsis and
 * applies the shared bold, compact and divider styles once, so binding only has to set content.
 */
package com.zalverel.tarotcore.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.data.SavedSpread;

class SavedSpreadHolder
{
	final SpreadListView owner;
	
	/**
	 * Assigned by SavedSpreadCursorAdapter.bindView each time the row is bound.
	 */
	SavedSpread spread;
	
	AsyncImageView icon;
	TextView titleText;
	TextView descriptionText;
	TextView dateText;
	ImageView divider;
	
	public SavedSpreadHolder(SpreadListView owner, View view)
	{
		this.owner = owner;
		
		icon = (AsyncImageView)view.findViewById(ViewIds.spread_icon);
		// Width and height both take owner.iconSize, which SpreadListView picks from screen size
		// and orientation.
		ViewGroup.LayoutParams params = icon.getLayoutParams();
		params.width = owner.iconSize;
		params.height = owner.iconSize;
		
		titleText = (TextView)view.findViewById(ViewIds.title_text);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		descriptionText = (TextView)view.findViewById(ViewIds.description_text);
		dateText = (TextView)view.findViewById(ViewIds.date_text);
		
		TarotNavigator.dataManager.styleBoldText(titleText, false);
		TarotNavigator.dataManager.styleCompactText(descriptionText, false);
		TarotNavigator.dataManager.styleCompactText(dateText, false);
		
		divider = (ImageView)view.findViewById(ViewIds.divider);
		TarotNavigator.dataManager.styleDivider(divider);
	}
}
