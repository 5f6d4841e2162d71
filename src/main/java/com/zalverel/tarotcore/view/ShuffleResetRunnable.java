/*
 * Clears the activity's shuffling flag and notifies it, resets the deck, and clears each back
 * card's animation.
 */
package com.zalverel.tarotcore.view;

import java.util.List;

//=================================================================================================
/** Resets the deck layout. */
class ShuffleResetRunnable implements Runnable{
	
	final ShuffleCardLayout layout;
	
	ShuffleResetRunnable( ShuffleCardLayout layout ){
		this.layout = layout;
	}
	   
	@Override
	public void run(){
		layout.activity.shuffling = false;
		layout.activity.onShuffleReset();
		layout.resetDeck();
		for ( CardView card: (List<CardView>)layout.backCards ){
			card.clearAnimation();
		}
		// Runs last, so the layout pass sees the reset deck with no leftover animations.
		layout.requestLayout();
	}
	
}
