/*
 * Forwards a click to the owning AssociationDetailView's openSchema, passing the clicked view's
 * context, which must be an Activity for the cast.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.view.View;

class AssociationDetailClickListener implements View.OnClickListener
{
	final AssociationDetailView owner;

	AssociationDetailClickListener( AssociationDetailView owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( View v )
	{
		owner.openSchema( (Activity) v.getContext() );
	}
}
