/*
 * Sends upgrade button clicks to the view's selection flow along with its activity and source; it
 * does nothing until a flow is stored.
 */
package com.zalverel.rune;

import android.view.View;

import com.zalverel.tarotcore.activity.ThemedActivity;

class UpgradeClickListener implements View.OnClickListener 
{
	final UpgradeView view;
	
	UpgradeClickListener(UpgradeView view)
	{
		this.view = view;
	}
	
	@Override
	public void onClick(View v) 
	{
		if(view.controller != null)
			view.controller.onTextChosen((ThemedActivity)view.getContext(), 
					view, view.source);
	}
}
