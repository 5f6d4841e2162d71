package com.zalverel.tarotcore.activity;

import com.zalverel.tarotcore.TarotNavigator;

/**
 * After the dialog closes, takes the session's analysis and loads its statistics in the background.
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
        // The session's analysis replaces the activity's criteria even when it is null.
        activity.searchCriteria = TarotNavigator.sessionManager.getReading();

        if (activity.searchCriteria != null)
        {
            new SingleCardSaveTask(activity).execute();
        }
    }
}
