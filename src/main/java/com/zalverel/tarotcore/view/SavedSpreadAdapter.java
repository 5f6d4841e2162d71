/*
 * Array adapter that lists SavedSpread rows for a SavedSpreadsView. It keeps one
 * SavedSpreadRowHolder per inflated row, so recycled rows skip the view lookups and styling.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.data.SavedSpread;

@SuppressWarnings("ALL")
public class SavedSpreadAdapter extends ArrayAdapter {
    final SavedSpreadsView owner;

    public SavedSpreadAdapter(SavedSpreadsView owner, Context context, int textViewResourceId, SavedSpread[] objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SavedSpreadRowHolder holder = null;
        SavedSpread item = null;
        Resources res = getContext().getResources();
        // A new row is inflated and its holder is stored as the view tag. A recycled convertView
        // must be one this adapter made, since its tag is cast back to the holder.
        if (convertView == null) {
        	convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.saved_spread_row, parent, false);
            holder = new SavedSpreadRowHolder(owner, convertView);
            convertView.setTag(holder); 
        } else {
        	holder = (SavedSpreadRowHolder) convertView.getTag();
        }
        
        // Binding again on every call is required because a recycled row still shows the previous
        // item's data.
        item = (SavedSpread) this.getItem(position);
        holder.bind(item);

        return convertView;
    }
}
