/*
 * Flips the card through the dialog's flipper, passing its current flipped state, then dismisses
 * the dialog; flipper is only set by setCard, so that must come first.
 */
package com.zalverel.tarotcore.dialogs;

class FlipPositionRunnable implements Runnable
{

	final PositionDialog dialog;
	
	
	FlipPositionRunnable(PositionDialog d)
	{
		dialog = d;
	}
	
	
	@Override
	public void run()
	{
		dialog.flipper.flipCard(dialog.flipper.isFlipped(), true, true, false);
		dialog.dismiss();
	}
	
	
}
