/*
 * Host-side callbacks for a spread view covering card readiness, selection, drops and choices, the
 * start and end of loading, and running work on the UI thread.
 */
package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.data.SpreadPosition;

public interface SpreadCallback {

    void onCardReady(CardFlipperView cardView);
    void onCardSelected(CardFlipperView cardView, SpreadPosition position);
    void onCardDropped(CardViewHolder cardViewHolder, SpreadPosition position);
    void onCardChosen(SpreadPosition position);
    void onLoadStarted();
    void onLoadFinished();
    void runOnUiThread(Runnable runnable);
}
