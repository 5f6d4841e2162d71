/*
 * Gives any view an animated press whose click is held back until the release animation has ended
 * and a further post to the view has run. Cancel only animates the view back. Up hands this
 * listener and the touched view to ViewPostClickAnimListener, and ViewPostClickRunnable later
 * sends the click using this listener's stored view and click listener.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import com.zalverel.tarotcore.view.CardAnimations;

/**
 * ViewClickTouchListener.java
 */

//   ViewClickTouchListener CladName( class )
// ============================================================================
public class ViewClickTouchListener implements View.OnTouchListener
{
    View view;
    View.OnClickListener clickListener;


    //   ViewClickTouchListener ( constructor )
    // ------------------------------------------------------------------------

    public ViewClickTouchListener( View.OnClickListener clickListener )
    {
        super();

        this.clickListener = clickListener;
    }


    //   onTouch CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;
        int action      = event.getAction();


        if( action == MotionEvent.ACTION_DOWN )
        {
            // Only animates here; the view field is stored later, on up or cancel.
            CardAnimations.animatePressDown(v);
            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            view = v;
            // Uses the animatePressUp overload without a listener, so nothing follows a cancel.
            CardAnimations.animatePressUp( v );
            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            view = v;
            // The click is deferred twice: first to the end of the release animation, then to a
            // runnable posted to the view.
            CardAnimations.animatePressUp(v, new ViewPostClickAnimListener( this, v ) );
            handled = true;
        }

        // Other actions return false.
        return handled;
    }
}
