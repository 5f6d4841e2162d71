/*
 * Flips one card on the UI thread for CardRevealThread, passing the thread's expanded flag as the
 * first argument of flipCard.
 */
package com.zalverel.tarotcore.view;

class CardRevealRunnable implements Runnable {

    final CardRevealThread revealThread;
    final SpreadCardView card;

    CardRevealRunnable(CardRevealThread revealThread, SpreadCardView card) {
        this.revealThread = revealThread;
        this.card = card;
    }

    @Override
    public void run() {
        card.flipCard(revealThread.expanded, true, false, false);
    }
}
