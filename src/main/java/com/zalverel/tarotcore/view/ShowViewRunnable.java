/*
 * A posted action that fades out the flipper's question image, passing 400 to
 * CardAnimations.fadeOut; it does nothing once the image is null.
 */
package com.zalverel.tarotcore.view;

class ShowViewRunnable implements Runnable {
    final CardFlipperView flipper;

    ShowViewRunnable(CardFlipperView fl) {
        flipper = fl;
    }

    @Override
    public void run() {
        if (flipper.questionImage != null) {
            CardAnimations.fadeOut(flipper.questionImage, 400);
        }
    }
}
