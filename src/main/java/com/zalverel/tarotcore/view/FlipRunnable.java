/*
 * A posted action that reports the flipper's spread card as dropped to its spread controls.
 */
package com.zalverel.tarotcore.view;

class FlipRunnable implements Runnable {
    final CardFlipperView flipper;

    FlipRunnable(CardFlipperView now) {
        flipper = now;
    }

    @Override
    public void run() {
        flipper.spreadControls.onCardDropped(flipper, flipper.spreadCard);
    }
}
