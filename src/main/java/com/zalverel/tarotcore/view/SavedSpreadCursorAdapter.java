/*
 * Fills saved-spread rows from a SavedSpreadCursor for a SpreadListView. newView inflates the row,
 * makes a SavedSpreadHolder, gives its icon the owner's shared placeholder and bitmap cache, and
 * tags the view with the holder. bindView then reads the cursor's current SavedSpread and sets the
 * icon, titles, date and the holder's spread reference.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * An adapter for saved spreads that uses a cursor directly from the CardDatabase.
 */
public class SavedSpreadCursorAdapter extends CursorAdapter
{
	final SpreadListView owner;
	
	LayoutInflater inflater;
	
	public SavedSpreadCursorAdapter(SpreadListView spreadListView, Context context,	SavedSpreadCursor savedSpreads)
	{
		super(context, savedSpreads);
		this.owner = spreadListView;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		SavedSpreadHolder holder = (SavedSpreadHolder)view.getTag();
		
		SavedSpreadCursor csc = (SavedSpreadCursor)cursor;
		SavedSpread savedSpread = csc.getSavedSpread();
		Spread spread = savedSpread.getSpread();
		
		Resources r = owner.getResources();
		// The icon resource depends on the current theme from dataManager, so rows bound after a
		// theme change pick up the new icon.
		holder.icon.setImageResource(spread.getResourceId(r, TarotNavigator.dataManager.getTheme(), true));
		
		// With no saved title the spread type's title stands alone and the second line is hidden;
		// with a saved title such as "Monday reading", that shows on top and the spread type's
		// title appears beneath it.
		if (DisplayUtils.isEmpty(savedSpread.title))
		{
			holder.titleText.setText(spread.title);
			holder.descriptionText.setVisibility(View.GONE);
		}
		else
		{
			holder.titleText.setText(savedSpread.title);
			holder.descriptionText.setText(spread.title);
			holder.descriptionText.setVisibility(View.VISIBLE);
		}
		
		holder.dateText.setText(TarotDatabase.dateFormat.format(savedSpread.timestamp));
		
		// Updated on every bind, so code that reads the holder from a recycled row sees the spread
		// now shown.
		holder.spread = savedSpread;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = inflater.inflate(LayoutIds.saved_spread_row, parent, false);
		
		SavedSpreadHolder holder = new SavedSpreadHolder(owner, view);
		// Placeholder and cache are owned by SpreadListView and shared by all rows, so they are
		// set once when the row is created.
		holder.icon.setLoadAsync(owner.placeholder);
		holder.icon.setCardLruCache(owner.cardCache);
		view.setTag(holder);
		// The holder must be tagged first because bindView reads it from the view's tag.
		bindView(view, context, cursor);
		
		return view;
	}
}
