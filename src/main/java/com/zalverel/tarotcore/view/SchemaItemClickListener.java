/*
 * Handles taps on a schema grid cell. A locked schema opens PurchaseSchemaActivity for result
 * under request code 47583, and any other schema opens BrowseAssociationsActivity; both pass the
 * schema id under "schema" and use a fade transition.
 */
package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseAssociationsActivity;
import com.zalverel.tarotcore.activity.PurchaseSchemaActivity;

class SchemaItemClickListener implements View.OnClickListener
{
	final SchemaGridAdapter adapter;
	
	SchemaItemClickListener(SchemaGridAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// The tapped view is the cell's image, whose tag SchemaGridAdapter set to the holder.
		SchemaGridHolder holder = (SchemaGridHolder)v.getTag();
		
		// Mirrors the conditions under which getView shows the lock icon, so the purchase screen
		// opens only for cells that can show a lock.
		if (!adapter.layout.compact && holder.schema.sku != null && !holder.schema.isPurchased() && holder.lockIcon != null)
		{
			Intent intent = new Intent(adapter.layout.activity, PurchaseSchemaActivity.class);
			intent.putExtra("schema", holder.schema.id);
			adapter.layout.activity.startActivityForResult(intent, 47583);
			adapter.layout.activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
			
			// Returning here stops a locked schema from also opening the associations screen.
			return;
		}
		
		Intent intent = new Intent(adapter.layout.activity, BrowseAssociationsActivity.class);
		intent.putExtra("schema", holder.schema.id);
		adapter.layout.activity.startActivity(intent);
		adapter.layout.activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
}
