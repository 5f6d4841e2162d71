/*
 * A runnable that only dismisses its PositionDialog, so the dialog's closeAction can be posted to
 * run later.
 */
package com.zalverel.tarotcore.dialogs;

class ClosePositionRunnable implements Runnable
{

	final PositionDialog dialog;
	
	
	ClosePositionRunnable(PositionDialog d)
	{
		dialog = d;
	}
	
	
	@Override
	public void run()
	{
		dialog.dismiss();
	}

}
