/*
 * Click handler that either starts loading the card analysis or puts an analysis view that is
 * already built back into the activity's content area.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class AnalyseToggleClickListener implements View.OnClickListener {
    final AnalyseCardsActivity activity;

    AnalyseToggleClickListener( AnalyseCardsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        // A null pendingDialog means nothing is ready to show, so a new AnalyseCardsLoadTask is
        // started. Otherwise the stored view is shown at full size and every control except the
        // cards button is enabled.
        if ( activity.pendingDialog == null ) {
            new AnalyseCardsLoadTask(activity).execute();
        } else {
            activity.contentLayout.removeAllViews();
            FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            activity.contentLayout.addView(activity.pendingDialog, params);
            activity.setEnabledExcept(activity.cardsButton);
        }
    }
}
