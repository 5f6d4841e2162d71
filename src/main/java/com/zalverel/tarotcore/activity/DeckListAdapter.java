/*
 * Adapts a list of DeckPromo items to rows for MoreDecksActivity. A deck_ad row is inflated only
 * when no recycled view is offered, and its DeckViewHolder is kept in the view tag. A recycled row
 * reuses the holder from its tag. Each call then rebinds the holder to the item at the given
 * position.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Binds deck options to the more decks list.
 */
public class DeckListAdapter extends ArrayAdapter
{
	final MoreDecksActivity activity;
	
	public DeckListAdapter(MoreDecksActivity activity, Context context, int textViewResourceId, List objects)
	{
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DeckViewHolder viewHolder;

		// A failure while inflating or binding is logged instead of thrown, and convertView is
		// returned as it stands at that point.
		try
		{
			if (convertView == null)
			{
				LayoutInflater vi = LayoutInflater.from(getContext());
				convertView = vi.inflate(com.zalverel.tarotcore.LayoutIds.deck_ad, parent, false);

				viewHolder = new DeckViewHolder(activity, convertView);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (DeckViewHolder)convertView.getTag();
			}

			viewHolder.bind((com.zalverel.tarotcore.DeckPromo)getItem(position), position);
		} 
		catch (Exception error)
		{
			com.zalverel.tarotdb.util.DisplayUtils.logError(this, "getView", error);
		}
		
		return convertView;
	}
}
