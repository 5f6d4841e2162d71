/*
 * Scrolls the spread's DeepScrollView to the panel that just expanded;
 * SpreadExpandAnimationListener posts it after the expand animation ends.
 */
package com.zalverel.tarotcore.view;

class ScrollToExpandedRunnable implements Runnable {

    final SpreadExpandAnimationListener animationListener;

    ScrollToExpandedRunnable(SpreadExpandAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.spreadLayout.scrollView.scrollToView(animationListener.layout);
    }
}
