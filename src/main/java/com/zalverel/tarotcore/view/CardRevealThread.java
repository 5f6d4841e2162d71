/*
 * Reveals cards one at a time off the UI thread. Each card whose flipped state equals the expanded
 * flag gets a flip posted to the UI thread, and the thread then waits 300 ms before the next card.
 */
package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

class CardRevealThread extends Thread {

    final SpreadLayout spreadLayout;
    final boolean expanded;

    CardRevealThread(SpreadLayout spreadLayout, boolean expanded) {
        this.spreadLayout = spreadLayout;
        this.expanded = expanded;
    }

    @Override
    public void run() {
        try {
            final int EXP_VIEW_DELAY = 300;
            for (final SpreadCardView cardView : (List<SpreadCardView>) spreadLayout.cardViews) {
                // cardsChanged is read before each card, so a spread change stops further flips,
                // but flips already posted still run.
                if (spreadLayout.cardsChanged) {
                    break;
                }
                if (cardView.flipped == expanded) {
                    Runnable expandRunnable = new CardRevealRunnable(this, cardView);
                    spreadLayout.controls.runOnUiThread(expandRunnable);
                    sleep(EXP_VIEW_DELAY);
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception ex) {
            DisplayUtils.logError(this, "onCreate", ex);
        }
    }
}
