/*
 * Checks off the UI thread whether the spread has available entries, and if so posts
 * SpreadSelectRunnable to the UI thread through the info button.
 */
package com.zalverel.tarotcore.activity;

import com.zalverel.tarotdb.util.DisplayUtils;

class SpreadPreloadThread extends Thread {

    final BetaSpreadActivity activity;

    SpreadPreloadThread( BetaSpreadActivity activity ) {
        this.activity = activity;
    }

    public void run() {

        try {
            // View.post runs the selection on the UI thread, which is required to change the view.
            if ( !activity.spread.getAvailableEntries( activity ).isEmpty() )
                activity.infoButton.post( new SpreadSelectRunnable( this ) );
        }
        catch ( Exception e ) {
            DisplayUtils.logError( this, "spreadPreload", e );
        }
    }

}
