/*
 * Deferred half of a MenuDialog item click: it calls the dialog's itemListener with the view that
 * MenuDialog.onClick saved in clickedView.
 */
package com.zalverel.tarotcore.dialogs;

class DelayedItemClick implements Runnable
{
	
	final MenuDialog dialog;
	
	
	DelayedItemClick(MenuDialog d)
	{
		dialog = d;
	}
	
	
	@Override
	public void run()
	{
		dialog.itemListener.onClick(dialog.clickedView);
	}

}
