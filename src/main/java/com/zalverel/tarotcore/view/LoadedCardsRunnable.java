package com.zalverel.tarotcore.view;

import java.util.List;

/**
 * Takes the question image off every card that still shows one, stopping early when the
 * spread's cards change.
 */
class LoadedCardsRunnable implements Runnable {

    final InitialLoadThread loadThread;

    LoadedCardsRunnable(InitialLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        for (SpreadCardView cardView : (List<SpreadCardView>) loadThread.spreadLayout.cardViews) {
            if (loadThread.spreadLayout.cardsChanged) {
                break;
            }
            if (cardView.questionImage != null) {
                cardView.dismissQuestion(true);
            }
        }
    }
}
