/*
 * Ends a shuffle by showing the layout's hint, then calling the activity's onShuffleFinished.
 */
package com.zalverel.tarotcore.view;

// =================================================================================================
/** Finishes the shuffle motion. */
class ShuffleFinishRunnable implements Runnable{
	
	final ShuffleCardLayout layout;
	
	ShuffleFinishRunnable( ShuffleCardLayout layout ){
		this.layout = layout;
	}
	
	@Override
	public void run(){
		layout.showHint();
		layout.activity.onShuffleFinished();
	}
	
}
