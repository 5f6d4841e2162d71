package com.zalverel.tarotcore.view;

/**
 * Applies the spread state to a single off-screen page
 */
class SpreadRefreshTask implements Runnable {

    /**
     * The spread state comes from the thread and is fixed when the thread is constructed.
     */
    final BufferSyncThread thread;
    final CardPageView card;

    SpreadRefreshTask(BufferSyncThread thread, CardPageView card) {
        this.thread = thread;
        this.card = card;
    }

    @Override
    public void run() {
        // Runs on the UI thread; false marks the page as not the visible one.
        card.setState(thread.spreadValue, false);
    }
}
