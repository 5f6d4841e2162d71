/*
 * Hides the overlay through the AssociationsView's controller when clicked, as PanelClickListener
 * does; a null controller makes the click a no-op.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.View.OnClickListener;

//=================================================================================================
class PanelCloseClickListener implements OnClickListener{
	
	final AssociationsView owner;
	
	PanelCloseClickListener( AssociationsView owner ){
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v ){
		if ( owner.controller != null ){
			owner.controller.setOverlayHidden( true );
		}
	}
	
}
