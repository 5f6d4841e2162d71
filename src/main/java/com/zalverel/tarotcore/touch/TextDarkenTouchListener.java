/*
 * Adds press feedback to a TextView. Touch down saves its text colour and starts the press-down
 * animation, which darkens the text when it ends. Up or cancel start the release animation. Its
 * end listener restores the saved colour, and on up it also fires the click. The view and colour
 * kept here are the state those listeners share.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.zalverel.tarotcore.view.CardAnimations;

public class TextDarkenTouchListener implements View.OnTouchListener
{
    TextView textView;
    int savedColor;

    View.OnClickListener clickListener;

    public TextDarkenTouchListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;
        int action      = event.getAction();

        // Cast on every event, including unhandled ones, so attaching this to a non-TextView
        // throws on the first touch.
        textView = (TextView) v;


        if( action == MotionEvent.ACTION_DOWN )
        {
            // Saved before darkening, so the restore and click listeners return the text to its
            // original colour.
            savedColor = textView.getCurrentTextColor();
            CardAnimations.animatePressDown( v, new TextDarkenAnimListener( this ) );

            handled = true;
        }
        else if( action == MotionEvent.ACTION_CANCEL )
        {
            CardAnimations.animatePressUp( v, new TextRestoreAnimListener( this ) );
            handled = true;
        }
        else if( action == MotionEvent.ACTION_UP )
        {
            CardAnimations.animatePressUp( v, new TextClickAnimListener( this ) );
            handled = true;
        }

        // Other actions return false.
        return handled;
    }

}
