/*
 * On click, passes the activity's schema entry to its purchase handler, giving the activity as
 * both first and third argument. With no handler set, the click does nothing.
 */
package com.zalverel.tarotcore.activity;

class PurchaseSchemaClickListener implements android.view.View.OnClickListener
{
    final PurchaseSchemaActivity activity;

    PurchaseSchemaClickListener(PurchaseSchemaActivity purchaseSchemaActivity)
    {
        activity = purchaseSchemaActivity;
    }

    @Override
    public void onClick(android.view.View view)
    {
        if (activity.purchaseHandler != null)
        {
            activity.purchaseHandler.onSchemaChosen(activity, activity.schemaEntry, activity);
        }
    }
}
