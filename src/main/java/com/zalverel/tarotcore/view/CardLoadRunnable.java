/*
 * Carries one card from the loading thread to the UI thread, where the spread layout animates that
 * card into view.
 */
package com.zalverel.tarotcore.view;

class CardLoadRunnable implements Runnable {

    final InitialLoadThread loadThread;
    final SpreadCardView card;

    CardLoadRunnable(InitialLoadThread loadThread, SpreadCardView card){
        this.loadThread = loadThread;
        this.card = card;
    }

    @Override
    public void run() {
        loadThread.spreadLayout.animateCardIn(card);
    }

}
