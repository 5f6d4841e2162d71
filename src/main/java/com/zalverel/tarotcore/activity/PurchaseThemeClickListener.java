/*
 * On click, hands the activity's theme entry to the purchase handler's onThemeChosen. When
 * purchaseHandler is null, the click is ignored.
 */
package com.zalverel.tarotcore.activity;

class PurchaseThemeClickListener implements android.view.View.OnClickListener
{
    final PurchaseThemeActivity activity;

    PurchaseThemeClickListener(PurchaseThemeActivity purchaseActivity)
    {
        activity = purchaseActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        if (activity.purchaseHandler != null)
        {
            activity.purchaseHandler.onThemeChosen(activity, activity.themeEntry, activity);
        }
    }
}
