package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.data.Card;

// =================================================================================================
/** Moves the cards to their final position. Posts each move to its view on the UI thread. */
class LayoutCardsThread extends Thread{
	
	final ShuffleCardLayout layout;
	final int startX;
	final int startY;
	
	LayoutCardsThread( ShuffleCardLayout layout, int startX, int startY ){
		this.layout = layout;
		this.startX = startX;
		this.startY = startY;
	}
	
	@Override
	public void run(){ 
		// Runs off the UI thread; each move is posted to the card's own view, never applied from
		// this thread.
		layout.getResources();
		int index = 0;
		final int count = layout.getChildCount();
		for ( index=0; index<count; index++ ){
			// Assumes the cards list is in the same order as the children and at least as long.
			Card card = (Card)layout.cards.get( index );
			CardView view = (CardView)layout.getChildAt( index );
			view.post( new CardAnimRunnable( this, view, card ) );
		}
	}
}
