/*
 * Click handler that opens BrowseCardsActivity for one schema entry. It passes the entry's id and
 * a show-info flag and fades between screens.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotdb.data.SchemaEntry;

class OpenBrowseClickListener implements View.OnClickListener
{
    final SpreadRuleHolder holder;
    final SchemaEntry card;
    
    OpenBrowseClickListener(SpreadRuleHolder holder, SchemaEntry card)
    {
        super();
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View v)
    {
        // The holder's list view must live in an Activity context, or this cast fails.
        Activity activity = (Activity)holder.listView.getContext();
        Intent intent = new Intent(activity, BrowseCardsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("schema_option", card.id);
        intent.putExtra("show_info", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }
}
