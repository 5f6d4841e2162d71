/*
 * Turns raw touch events on an ImageButton into an animated press and a click that waits for its
 * animation. Touch down starts the press-down animation and marks the button pressed. Up or cancel
 * start the release animation with an end listener that reads the button and click listener stored
 * here. Only the up path ends in a click.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import com.zalverel.tarotcore.view.CardAnimations;

/**
 * ImageButtonTouchListener.java
 */
public class ImageButtonTouchListener implements View.OnTouchListener
{
    /**
     * Reassigned on every handled event before the release animation starts, because the end
     * listeners read it later.
     */
    ImageButton                button;
    View.OnClickListener       clickListener;

    public ImageButtonTouchListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;
        int     action  = event.getAction();


        if( action == MotionEvent.ACTION_DOWN )
        {
            CardAnimations.animatePressDown( v );
            // Throws ClassCastException if attached to a view that is not an ImageButton.
            button = (ImageButton)v;
            button.setPressed( true );
            button.invalidate();

            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            button = (ImageButton)v;
            CardAnimations.animatePressUp( v, new ImageButtonUnpressAnimListener( this ) );

            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            button = (ImageButton)v;
            // The click comes from ImageButtonClickAnimListener when this animation ends, not from
            // here.
            CardAnimations.animatePressUp( v, new ImageButtonClickAnimListener( this ) );

            handled = true;
        }

        // Any other action returns false.
        return handled;
    }

}
