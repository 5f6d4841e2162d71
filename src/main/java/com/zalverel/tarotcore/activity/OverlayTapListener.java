/*
 * Toggles the chrome on a tap. State 0 shows content (state 3), and any other state, including 3
 * and 4, dismisses to state 0.
 */
package com.zalverel.tarotcore.activity;

class OverlayTapListener implements android.view.View.OnClickListener
{
    final BaseOverlayActivity activity;

    OverlayTapListener(BaseOverlayActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        if (activity.overlayState == 0)
        {
            activity.showContent();
        }
        else
        {
            activity.dismissOverlay();
        }
    }
}
