package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.data.Card;

// =================================================================================================
/** Moves one card into position. */
class CardAnimRunnable implements Runnable{
	
	final LayoutCardsThread owner;
	final CardView view;
	final Card card;
	
	CardAnimRunnable( LayoutCardsThread owner, CardView view, Card card ){
		this.owner = owner;
		this.view = view;
		this.card = card;
	}
	
	@Override
	public void run(){
		// The card animates from the thread's start point; how the last argument is used is
		// decided by setCard.
		view.setCard( card, owner.startX, owner.startY, 2 );
	}
}
