package com.zalverel.tarotcore.view;

import android.view.View;

class ControllerClickListener3 implements View.OnClickListener
{
	final SchemaOptionView owner;

	ControllerClickListener3( SchemaOptionView owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( View v )
	{
		// No-op until setController has been called.
		if ( owner.controller != null )
			owner.controller.setOverlayHidden( true );
	}
}
