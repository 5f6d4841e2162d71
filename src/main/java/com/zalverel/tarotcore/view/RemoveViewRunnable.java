/*
 * Removes the flipper's question image, clears the field and rebuilds the card views; a later run
 * finds the field null and does nothing.
 */
package com.zalverel.tarotcore.view;

class RemoveViewRunnable implements Runnable {
    final CardFlipperView flipper;

    RemoveViewRunnable(CardFlipperView fl) {
        flipper = fl;
    }

    @Override
    public void run() {
        if (flipper.questionImage != null) {
            flipper.removeView(flipper.questionImage);
            flipper.questionImage = null;
            flipper.setupCardViews(flipper.getContext(), flipper.questionVisible);
        }
    }
}
