/*
 * Array adapter that shows each Reading as a rule row. It creates a SpreadRuleHolder once per
 * inflated row and keeps it in the row's tag for reuse.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.data.Reading;

import java.util.List;

public class SpreadRuleAdapter extends ArrayAdapter
{
    final SpreadRuleListView listView;

    public SpreadRuleAdapter(SpreadRuleListView view, Context context, int resource, List objects)
    {
        super(context, resource, objects);
        listView = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Context context = getContext();
        final Resources r = context.getResources();

        SpreadRuleHolder holder;

        // A new row is inflated without attaching it, because the ListView adds it. The holder is
        // built once and stored in the tag.
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(LayoutIds.spread_text_view_rule, parent, false);
            holder = new SpreadRuleHolder(listView, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SpreadRuleHolder)convertView.getTag();
        }

        // The list must hold Reading items, or this cast fails.
        holder.bind((Reading)getItem(position));

        return convertView;
    }
}
