/*
 * Stores true under "spreadExpand_" plus the group's adapter id when a spread-list group expands.
 * The collapse listener writes false under the same key, so each key holds the group's last state.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListAdapter;

class GroupExpandPersistListener implements android.widget.ExpandableListView.OnGroupExpandListener
{
    final SectionSpreadListActivity activity;

    GroupExpandPersistListener(SectionSpreadListActivity sectionSpreadListActivity)
    {
        activity = sectionSpreadListActivity;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        ExpandableListAdapter adapter = activity.expandableList.getExpandableListAdapter();
        long groupId = adapter.getGroupId(groupPosition);

        String idText = "spreadExpand_" + groupId;

        // getPreferences is scoped to the activity class, so these flags are shared only with
        // other code in SectionSpreadListActivity.
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);

        prefs.edit().putBoolean(idText, true).commit();
    }
}
