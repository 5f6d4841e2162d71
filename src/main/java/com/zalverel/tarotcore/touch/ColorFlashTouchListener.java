/*
 * Gives a view press feedback by swapping its background colour. The pressed colour is shown on
 * touch down, and the normal colour comes back on up or cancel. The click listener is called at
 * once on up and never on cancel. No animation or view is stored, so one instance can serve
 * several views.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * ColorFlashTouchListener.java
 */
public class ColorFlashTouchListener implements View.OnTouchListener
{
    int normalColor                 = 0;
    int pressedColor                = 0;

    View.OnClickListener clickListener;

    public ColorFlashTouchListener(int normal, int pressed, View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;

        this.normalColor   = normal;
        this.pressedColor  = pressed;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;
        int action      = event.getAction();


        if( action == MotionEvent.ACTION_DOWN )
        {
            // setBackgroundColor replaces the whole background with a flat colour, so any drawable
            // background is lost.
            v.setBackgroundColor( pressedColor );
            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            v.setBackgroundColor( normalColor );
            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            v.setBackgroundColor( normalColor );

            // A null listener still gets the colour reset.
            if( clickListener != null )
            {
                clickListener.onClick( v );
            }

            handled = true;
        }

        // Other actions return false, so moves pass through unhandled.
        return handled;
    }

}
