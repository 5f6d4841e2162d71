/*
 * On click, dismisses the overlay of its BaseOverlayActivity, hiding the title, button bar and
 * overlay and then calling onOverlayChanged.
 */
package com.zalverel.tarotcore.activity;

class OverlayDismissListener implements android.view.View.OnClickListener
{
    final BaseOverlayActivity activity;

    OverlayDismissListener(BaseOverlayActivity baseActivity)
    {
        activity = baseActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        activity.dismissOverlay();
    }
}
