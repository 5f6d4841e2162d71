/*
 * Closes the overlay if it is visible; otherwise it resets the zoom of the spread.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class SpreadToggleClickListener implements View.OnClickListener {

    final BetaSpreadActivity activity;

    SpreadToggleClickListener( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void onClick(View view) {

        if ( activity.overlayView.getVisibility() == View.VISIBLE )
            activity.dismissOverlay();
        else activity.zoomTouchListener.resetZoom();
    }
}
