package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;

/**
 * After the dialog closes, takes any pending card and saves it in the background.
 */
class SingleCardDismissListener implements android.content.DialogInterface.OnDismissListener
{
    final SingleCardActivity activity;

    SingleCardDismissListener(SingleCardActivity singleCardActivity)
    {
        activity = singleCardActivity;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface)
    {
        // takePending's result replaces the activity's card even when it is null.
        activity.card = TarotNavigator.AnalysisStore.takePending();

        if (activity.card != null)
        {
            new SingleCardSaveTask(activity).execute();
        }
    }
}
