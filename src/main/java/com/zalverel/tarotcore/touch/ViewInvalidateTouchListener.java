/*
 * Gives any view an animated press and sends the click only after the release animation ends. Down
 * starts the press-down animation. Cancel animates back and then redraws the view. Up animates
 * back and then clicks. Both end listeners read the view and click listener stored here.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import com.zalverel.tarotcore.view.CardAnimations;

/**
 * ViewInvalidateTouchListener.java
 */

//   ViewInvalidateTouchListener CladName( class )
// ============================================================================
public class ViewInvalidateTouchListener implements View.OnTouchListener
{
    /**
     * Set on each handled event before any animation starts, so the end listeners always find the
     * view being animated.
     */
    View                        view;
    View.OnClickListener        clickListener;


    public ViewInvalidateTouchListener( View.OnClickListener clickListener )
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
            CardAnimations.animatePressDown( v );
            view = v;
            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            view = v;
            CardAnimations.animatePressUp( v, new ViewInvalidateAnimListener( this ) );
            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            view = v;
            // The click is sent by ViewClickEndAnimListener at the end of this animation.
            CardAnimations.animatePressUp(v, new ViewClickEndAnimListener( this ) );
            handled = true;
        }

        // Other actions return false.
        return handled;
    }
}
