/*
 * Runs at the end of a ViewClickTouchListener release animation. Instead of clicking inside the
 * animation callback, it posts a ViewPostClickRunnable to the view, which sends the click later.
 */
package com.zalverel.tarotcore.touch;

import android.view.View;
import android.view.animation.Animation;
import com.zalverel.tarotcore.view.AnimationListenerAdapter;

/**
 * ViewPostClickAnimListener.java
 */

//   ViewPostClickAnimListener CladName( class )
// ============================================================================
class ViewPostClickAnimListener extends AnimationListenerAdapter
{
    final ViewClickTouchListener owner;
    /**
     * The view whose queue the click runnable is posted to.
     */
    final View view;

    //   ViewPostClickAnimListener ( constructor )
    // ------------------------------------------------------------------------

    ViewPostClickAnimListener( ViewClickTouchListener theOwner, View forView )
    {
        super();

        this.owner = theOwner;
        this.view = forView;
    }


    //   onAnimationEnd CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // View.post queues the runnable on the UI thread, so the click runs after this animation
        // callback has returned rather than inside it.
        view.post( new ViewPostClickRunnable( this ) );
    }
}
