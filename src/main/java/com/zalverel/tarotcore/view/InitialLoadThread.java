/*
 * Runs a spread's initial dealing on a background thread and hands every view change to the UI
 * thread through controls.runOnUiThread. If some cards still show a question image,
 * LoadedCardsRunnable is posted 500 ms after the loop to clear them. The thread then marks the
 * listener loaded and posts FinishLoadRunnable.
 */
package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Deals cards that show no question image, one every 300 ms after a start delay that grows with the
 * card count: 200 ms below 5, 400 below 8, otherwise 1000.
 */
class InitialLoadThread extends Thread {

    final SpreadLayout spreadLayout;

    InitialLoadThread(SpreadLayout spreadLayout) {
        this.spreadLayout = spreadLayout;
    }

    @Override
    public void run() {
        try {
            // Set when at least one card still shows a question image, so the dismissal pass is
            // posted only when needed.
            boolean viewsLoaded = false;
            if (spreadLayout.cardViews.size() < 5) {
                sleep(200);
            } else if (spreadLayout.cardViews.size() < 8) {
                sleep(400);
            } else {
                sleep(1000);
            }

            for (SpreadCardView cardView : (List<SpreadCardView>) spreadLayout.cardViews) {
                if (cardView.questionImage == null) {
                    sleep(300);
                    // Checked after each wait; returning here also skips the loaded flag and the
                    // FinishLoadRunnable post.
                    if (spreadLayout.cardsChanged) {
                        return;
                    }
                    spreadLayout.controls.runOnUiThread(new CardLoadRunnable(this, cardView));
                } else {
                    viewsLoaded = true;
                }
            }
            if (viewsLoaded) {
                sleep(500);
                spreadLayout.controls.runOnUiThread(new LoadedCardsRunnable(this));
            }
            if (spreadLayout.listener != null) {
                spreadLayout.listener.loaded = true;
            }
        } catch (InterruptedException ignored) {
        } catch (Exception ex) {
            DisplayUtils.logError(this, "onCreate", ex);
        }
        spreadLayout.controls.runOnUiThread(new FinishLoadRunnable(this));
    }
}
