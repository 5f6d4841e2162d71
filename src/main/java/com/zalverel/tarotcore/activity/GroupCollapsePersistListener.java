/*
 * Records in the activity's private preferences that a spread-list group was collapsed. The key is
 * "spreadExpand_" followed by the adapter's group id, for example spreadExpand_7 for id 7.
 * GroupExpandPersistListener writes true under the same key.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListAdapter;

class GroupCollapsePersistListener implements android.widget.ExpandableListView.OnGroupCollapseListener
{
    final SectionSpreadListActivity activity;

    GroupCollapsePersistListener(SectionSpreadListActivity sectionSpreadListActivity)
    {
        activity = sectionSpreadListActivity;
    }

    @Override
    public void onGroupCollapse(int groupPosition)
    {
        ExpandableListAdapter adapter = activity.expandableList.getExpandableListAdapter();
        long groupId = adapter.getGroupId(groupPosition);

        String idText = "spreadExpand_" + groupId;

        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);

        // commit writes synchronously on the UI thread, and its boolean result is ignored.
        prefs.edit().putBoolean(idText, false).commit();
    }
}
