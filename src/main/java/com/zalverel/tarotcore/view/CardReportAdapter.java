/*
 * Array adapter that turns each CardHistory item into a card report row. It reuses recycled rows
 * together with the CardReportHolder kept in each row's tag.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.data.CardHistory;

import java.util.List;

public class CardReportAdapter extends ArrayAdapter
{
    final CardReportListView listView;
    
    public CardReportAdapter(CardReportListView view, Context context, int resource, List objects)
    {
        super(context, resource, objects);
        listView = view;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Context context = getContext();
        
        CardReportHolder holder;
        
        // A new row is inflated without attaching it, because the ListView adds it itself. The
        // holder is built and stored in the tag, so lookups and styling run once per row.
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(LayoutIds.report_card_row, parent, false);
            holder = new CardReportHolder(listView, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CardReportHolder)convertView.getTag();
        }
        
        // The list passed to the constructor must hold CardHistory items, or this cast fails.
        holder.bind((CardHistory)getItem(position));
        
        return convertView;
    }
}
