/*
 * Handles taps on the continue button. When shaking is enabled, it continues the reading, waiting
 * 500 ms if an animation is running. When shaking is off, it first finishes the cut and continues
 * once that animation ends.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;

class ThinkClickListener implements View.OnClickListener {

    final ThinkSetupTask task;

    ThinkClickListener( ThinkSetupTask task ) {
        this.task = task;
    }

    public void onClick(View view) {

        if ( task.activity.shakeEnabled ) {

            if ( task.activity.animating ) {

                // One 500 ms delay, after which continueReading runs even if the animation is
                // still running.
                task.activity.deckView.postDelayed( new DelayedClickRunnable( this ), 500 );
            }
            else task.activity.continueReading();
        }
        else {

            task.activity.cutDeckView.finishCut( false, new AnimationEndRunnable( this ) );
        }
    }
}
