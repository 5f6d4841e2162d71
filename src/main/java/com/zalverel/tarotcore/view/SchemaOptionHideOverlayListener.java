/*
 * On click, asks the owning SchemaOptionView's pager controller to hide the overlay, doing nothing
 * while no controller is set.
 */
package com.zalverel.tarotcore.view;

import android.view.View;

class SchemaOptionHideOverlayListener implements View.OnClickListener
{
	final SchemaOptionView owner;

	SchemaOptionHideOverlayListener( SchemaOptionView owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( View v )
	{
		if ( owner.controller != null )
			owner.controller.setOverlayHidden( true );
	}
}
