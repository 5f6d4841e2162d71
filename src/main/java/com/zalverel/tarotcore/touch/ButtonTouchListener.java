/*
 * Turns raw touch events on a Button into an animated press followed by a delayed click. Touch
 * down starts the press-down animation and marks the button pressed. Up and cancel both start the
 * release animation, each with its own end listener from this package. Those listeners read back
 * the button and click listener stored here, and only the up path ends in a click.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.zalverel.tarotcore.view.CardAnimations;

/**
 * ButtonTouchListener.java
 */
public class ButtonTouchListener implements View.OnTouchListener
{
    /**
     * Reassigned from the touched view on every handled event, before animatePressUp is called,
     * because the end listeners read it when the animation finishes.
     */
    Button                     button;
    View.OnClickListener       clickListener;

    public ButtonTouchListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;
        int action      = event.getAction();
    
    
        if( action == MotionEvent.ACTION_DOWN )
        {
            CardAnimations.animatePressDown( v );
            // The cast throws ClassCastException if this listener is attached to a view that is
            // not a Button.
            button = (Button)v;
            button.setPressed( true );
            button.invalidate();

            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            button = (Button)v;
            CardAnimations.animatePressUp( v, new ButtonUnpressAnimListener( this ) );

            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            button = (Button)v;
            // The click is not sent here; ButtonClickAnimListener sends it once this release
            // animation ends.
            CardAnimations.animatePressUp( v, new ButtonClickAnimListener( this ) );
            handled = true;
        }

        // Other actions, such as moves, return false.
        return handled;
    }

}
