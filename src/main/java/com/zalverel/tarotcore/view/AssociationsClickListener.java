/*
 * Opens BrowseAssociationsActivity for the schema bound to the owning SchemaOptionView, passing
 * its id as the "schema" extra, with a fade transition.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseAssociationsActivity;

class AssociationsClickListener implements View.OnClickListener
{
	final SchemaOptionView owner;

	AssociationsClickListener( SchemaOptionView owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( View v )
	{
		// Ignored until bind has set option; the owner's context must be an Activity.
		if ( owner.option != null )
		{
			Activity a = (Activity) owner.getContext();
			Intent intent = new Intent( a, BrowseAssociationsActivity.class );
			intent.putExtra( "schema", owner.option.id );
			a.startActivity( intent );
			a.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
		}
	}
}
