/*
 * Serves the list mode of BrowseCardsLayout, starting BrowseAssociationsActivity with the clicked
 * item's id under the "schema" extra and a fade transition.
 */
package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseAssociationsActivity;

/**
 * Opens the associations of the schema whose MenuListItem is the clicked view's tag.
 */
class SchemaClickListener implements View.OnClickListener
{
	final BrowseCardsLayout layout;
	
	SchemaClickListener(BrowseCardsLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be a MenuListItem, and layout.activity must already be set through
		// setActivity or the Intent cannot be built.
		MenuListItem item = (MenuListItem)v.getTag();
		Intent intent = new Intent(layout.activity, BrowseAssociationsActivity.class);
		intent.putExtra("schema", item.id);
		layout.activity.startActivity(intent);
		layout.activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
}
