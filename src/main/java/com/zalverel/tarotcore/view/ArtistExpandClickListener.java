/*
 * Click handler that toggles its ArtistView by passing the negation of the view's current expanded
 * flag to setExpanded.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.View.OnClickListener;

// =================================================================================================
class ArtistExpandClickListener implements OnClickListener{
	
	final ArtistView owner;
	
	ArtistExpandClickListener( ArtistView owner ){
		this.owner = owner;
	}
	
	@Override
	public void onClick( View v ){
		owner.setExpanded( !owner.expanded );
	}
	
}
