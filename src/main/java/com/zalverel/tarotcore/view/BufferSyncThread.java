/*
 * Runs in the background, started at minimum priority by CardPagerAdapter.startSpreadLoad. It
 * walks the pager's child pages and hands each one a SpreadRefreshTask carrying spreadValue,
 * skipping only the page whose tag equals keepIndex.
 */
package com.zalverel.tarotcore.view;

/**
 * Posts a state update to every page in the pager except the kept one
 */
class BufferSyncThread extends Thread {

    final CardPagerAdapter owner;
    final int keepIndex;
    final int spreadValue;

    BufferSyncThread(CardPagerAdapter owner, int keepIndex, int spreadValue) {
        this.owner = owner;
        this.keepIndex = keepIndex;
        this.spreadValue = spreadValue;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) owner.pager.getChildAt(i);
            int pageIndex = (Integer) cpv.getTag();
            if (pageIndex == keepIndex) continue;
            // Posting to the page queues setState on that view's UI thread rather than calling it
            // from this thread.
            cpv.post(new SpreadRefreshTask(this, cpv));
        }
    }
}
