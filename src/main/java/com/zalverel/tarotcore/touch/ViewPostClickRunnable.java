/*
 * Sends the deferred click for ViewClickTouchListener. It reaches that listener through the
 * posting animation listener and passes the view that the touch listener stored on up or cancel.
 */
package com.zalverel.tarotcore.touch;

/**
 * ViewPostClickRunnable.java
 */

//   ViewPostClickRunnable CladName( class )
// ============================================================================
class ViewPostClickRunnable implements Runnable
{
    final ViewPostClickAnimListener owner;

    ViewPostClickRunnable( ViewPostClickAnimListener theOwner )
    {
        super();

        this.owner = theOwner;
    }


    //   run CladName( method )
    // ------------------------------------------------------------------------

    @Override
    public void run()
    {
        if( owner.owner.clickListener != null )
        {
            // Uses the touch listener's view field as it stands when the runnable runs, not the
            // view kept by the animation listener.
            owner.owner.clickListener.onClick( owner.owner.view );
        }
    }
}
