/*
 * Caches the views of one schema grid cell and the schema now shown in it, which SchemaGridAdapter
 * sets and SchemaItemClickListener reads.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

class SchemaGridHolder
{
	final BrowseCardsLayout layout;
	
	AsyncImageView image;
	TextView titleText;
	ImageView divider;
	ImageView lockIcon;
	
	/**
	 * Set by SchemaGridAdapter.getView for the cell's current position.
	 */
	Schema schema;
	
	public SchemaGridHolder(BrowseCardsLayout layout, View view)
	{
		this.layout = layout;
		
		lockIcon = (ImageView)view.findViewById(ViewIds.lock_image);
		// On large screens the lock icon is moved 10 dp in from the top and right edges.
		if (DisplayUtils.isLargeScreen(view.getContext()))
		{
			RelativeLayout.LayoutParams lockParams = (RelativeLayout.LayoutParams)lockIcon.getLayoutParams();
			lockParams.topMargin = lockParams.rightMargin = DisplayUtils.dpToPx(view.getResources(), 10);
		}
		image = (AsyncImageView)view.findViewById(ViewIds.image_view);
		// The image may be absent from the layout, so the shadow is set only when it is found.
		if (image != null) image.setCenterShadow(5);
		titleText = (TextView)view.findViewById(ViewIds.title_text);
		divider = (ImageView)view.findViewById(ViewIds.divider);
	}
}
