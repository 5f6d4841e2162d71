/*
 * Backs the button in the grid's empty view and opens ShowSchemaListActivity for result with a
 * fade transition.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.ShowSchemaListActivity;

class ShowAssociationsClickListener implements View.OnClickListener
{
	final BrowseCardsLayout layout;
	final Activity activity;
	
	ShowAssociationsClickListener(BrowseCardsLayout layout, Activity activity)
	{
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowSchemaListActivity.class);
		// The result comes back to this activity under request code 890.
		activity.startActivityForResult(intent, 890);
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
}
