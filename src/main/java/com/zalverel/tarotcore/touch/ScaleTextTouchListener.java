/*
 * Gives a group of labels and icons one shared press effect. Touching any view registered with
 * this listener shrinks them all to 95% about their centres, and the labels darken once that
 * shrink ends. Release grows them back, restores the colours and fires the click with the first
 * label; cancel does the same without the click. The constructors chain, so each extra view is
 * stored and registered with this same instance. The colours saved on down are the shared state
 * the end listeners read back.
 */
package com.zalverel.tarotcore.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class ScaleTextTouchListener implements View.OnTouchListener
{
    /**
     * Text colours captured on touch down, before darkening. They are refreshed only then, and the
     * darken, restore and click listeners read them.
     */
    int primaryColor;
    int secondaryColor;
    int tertiaryColor;

    /**
     * While false, onTouch returns false for every event, so no animation runs and the touch
     * passes on. It starts as true.
     */
    boolean enabled = true;

    View.OnClickListener clickListener;

    /**
     * labelFirst must be non-null for onTouch, since every handled action uses it unchecked; the
     * remaining labels and icons are optional.
     */
    TextView labelFirst;
    TextView labelSecond;
    TextView labelThird;

    ImageView iconView;
    ImageView iconTop;
    ImageView iconBottom;

    public ScaleTextTouchListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public ScaleTextTouchListener(TextView tv, View.OnClickListener clickListener)
    {
        this(clickListener);

        this.labelFirst = tv;
        // A null label is stored but not registered.
        if( this.labelFirst != null )   labelFirst.setOnTouchListener( this );
    }


    /**
     * Chains through the single-label constructor, so the label is stored and registered before
     * the icon.
     */
    public ScaleTextTouchListener(ImageView iv, TextView tv, View.OnClickListener clickListener)
    {
        this( tv, clickListener );

        this.iconView = iv;
        if( this.iconView != null )     iconView.setOnTouchListener( this );
    }


    /**
     * Builds on the icon-and-label constructor, then stores the second label and registers it with
     * this instance.
     */
    public ScaleTextTouchListener(ImageView iv, TextView tv1, TextView tv2, View.OnClickListener clickListener )
    {
        this( iv, tv1, clickListener );

        this.labelSecond = tv2;
        if( this.labelSecond != null )  labelSecond.setOnTouchListener( this );
    }



    /**
     * Takes effect from the next event; an animation already started still runs, and its end
     * listener still fires.
     */
    public void setEnabled( boolean enabled)
    {
        this.enabled = enabled;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        boolean handled = false;

        if( enabled )
        {
            int action = event.getAction();

            if( action == MotionEvent.ACTION_DOWN )
            {
                // Scales both axes from 1.0 to 0.95, pivoting at half of the view's own width and
                // height, so each view shrinks toward its centre; a label 200 pixels wide ends at
                // 190.
                Animation anim = new ScaleAnimation( 1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
                anim.setInterpolator( new AccelerateInterpolator() );
                anim.setDuration( 50 );
                // Fill-after keeps the 0.95 scale once the 50 ms animation ends, so the views stay
                // shrunk while the finger is held down.
                anim.setFillAfter( true );
                anim.setAnimationListener( new ScaleTextDarkenAnimListener( this ) );

                // Read before the animation starts, so the saved value is the undarkened colour
                // that the restore and click paths return to.
                primaryColor = labelFirst.getCurrentTextColor();
                labelFirst.startAnimation( anim );

                if( labelSecond != null )
                {
                    secondaryColor = labelSecond.getCurrentTextColor();
                    // The same Animation object is started on every present view, so they all
                    // share one scale, timing and listener.
                    labelSecond.startAnimation( anim );
                }

                if( labelThird != null )
                {
                    tertiaryColor = labelFirst.getCurrentTextColor();
                    labelThird.startAnimation( anim );
                }

                if( iconView != null )      iconView.startAnimation( anim );
                if( iconTop != null )       iconTop.startAnimation( anim );
                if( iconBottom != null )    iconBottom.startAnimation( anim );

                handled = true;
            }
            else if( action == MotionEvent.ACTION_CANCEL )
            {
                // The reverse scale, 0.95 back to 1.0; its restore listener puts the colours back
                // without a click.
                Animation anim = new ScaleAnimation( 0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
                anim.setInterpolator( new AccelerateInterpolator() );
                anim.setDuration( 50 );
                anim.setFillAfter( true );
                anim.setAnimationListener( new ScaleTextRestoreAnimListener( this ) );

                labelFirst.startAnimation( anim );

                if( labelSecond != null )   labelSecond.startAnimation( anim );
                if( labelThird != null )    labelThird.startAnimation( anim );

                if( iconView != null )      iconView.startAnimation( anim );
                if( iconTop != null )       iconTop.startAnimation( anim );
                if( iconBottom != null )    iconBottom.startAnimation( anim );

                handled = true;
            }
            else if( action == MotionEvent.ACTION_UP )
            {
                // The same grow-back as cancel, but its listener restores the colours and then
                // fires the click.
                Animation anim = new ScaleAnimation( 0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
                anim.setInterpolator( new AccelerateInterpolator() );
                anim.setDuration( 50 );
                anim.setFillAfter( true );
                anim.setAnimationListener( new ScaleTextClickAnimListener( this ) );

                labelFirst.startAnimation( anim );

                if( labelSecond != null )   labelSecond.startAnimation( anim );
                if( labelThird != null )    labelThird.startAnimation( anim );

                if( iconView != null )      iconView.startAnimation( anim );
                if( iconTop != null )       iconTop.startAnimation( anim );
                if( iconBottom != null )    iconBottom.startAnimation( anim );

                handled = true;
            }
        }

        // True only for down, up and cancel while enabled.
        return handled;
    }

}
