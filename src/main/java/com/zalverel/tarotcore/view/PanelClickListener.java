/*
 * Click handler that asks the owning AssociationsView's controller to hide the overlay; with no
 * controller set, the click does nothing.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.View.OnClickListener;

// =================================================================================================
/** Closes the panel on click. */
class PanelClickListener implements OnClickListener{
	
	final AssociationsView owner;
	
	PanelClickListener( AssociationsView owner ){
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v ){
		if ( owner.controller != null ){
			owner.controller.setOverlayHidden( true );
		}
	}
	
}
