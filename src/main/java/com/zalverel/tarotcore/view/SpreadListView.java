/*
 * Lists the saved spreads that are not day cards and opens one when tapped. The constructor picks
 * an icon size from the screen size class and orientation, makes a bitmap cache sized from the
 * app's memory class and a placeholder, and registers itself as the click listener. The cursor is
 * created in bindCursor, which runs when an activity attaches, and the adapter and getSpread share
 * it, so getSpread moves the same cursor the adapter reads.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * A list view displaying saved spreads.
 */
public class SpreadListView extends ListView implements ActivityHook, AdapterView.OnItemClickListener
{
	int iconSize;
	SavedSpreadCursorAdapter adapter;
	SavedSpreadCursor cursor;
	
	Activity activity;
	
	BitmapCache cardCache;
	Bitmap placeholder;
	
	
	public SpreadListView(Activity context)
	{
		super(context);
		
		this.activity = context;
		
		TarotNavigator.dataManager.setListSelector(this, TarotNavigator.dataManager.getTheme().itemSelectionColor);
		
		Resources r = getResources();
		// Extra-large screens get 150 dp icons in landscape and 200 dp in portrait, large screens
		// get 125 dp and 150 dp, and every other size gets 100 dp.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			if (TarotNavigator.dataManager.landscape) iconSize = DisplayUtils.dpToPx(r, 150);
			else iconSize = DisplayUtils.dpToPx(r, 200);
		}
		else if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			if (TarotNavigator.dataManager.landscape) iconSize = DisplayUtils.dpToPx(r, 125);
			else iconSize = DisplayUtils.dpToPx(r, 150);
		}
		else iconSize = DisplayUtils.dpToPx(r, 100);
		
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes, so a 64 MB class gives 67108864 bytes and the cache gets
		// a sixth of that, about 11.2 million bytes.
		int cacheSize = am.getMemoryClass() * 1024 * 1024;
		cardCache = new BitmapCache(cacheSize / 6);
		placeholder = Bitmap.createBitmap(iconSize, iconSize, Config.ARGB_8888);
		
		setOnItemClickListener(this);
	}
	
	/**
	 * Needs bindCursor to have run first, since cursor is null until then; it moves the cursor
	 * that the adapter also uses.
	 */
	public SavedSpread getSpread(int location)
	{
		cursor.moveToPosition(location);
		return cursor.getSavedSpread();
	}
	
	/**
	 * Opens the spread without the fade transition that onItemClick adds.
	 */
	public void openSpread(int location)
	{
		SavedSpread spread = getSpread(location);
		if (spread != null)
		{
			TarotNavigator.sessionManager.openSpread(activity, spread);
		}
	}
	
	public void deleteSpread(int location)
	{
		SavedSpread spread = getSpread(location);
		if (spread != null)
		{
			TarotDatabase.dbHelper.deleteSavedSpread(spread.id);
			
			// rebind the cursor to the adapter and data set observer
			cursor = TarotDatabase.dbHelper.getNonDayCardSpreadCursor();
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SavedSpread spread = getSpread(position);
		if (spread != null)
		{
			TarotNavigator.sessionManager.openSpread(activity, spread);
			activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		}
	}

	/**
	 * The first call creates and sets the adapter; later calls keep the adapter and only swap in a
	 * fresh cursor.
	 */
	public void bindCursor(Activity context)
	{
		// Bind cursor back against the view
		cursor = TarotDatabase.dbHelper.getNonDayCardSpreadCursor();
		if (adapter == null)
		{
			adapter = new SavedSpreadCursorAdapter(this, context, cursor);
			setAdapter(adapter);
			
		}
		else
		{
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onAttachActivity(ThemedActivity context)
	{
		bindCursor(context);
	}

	@Override
	public void setScrollView(ScrollView scrollView)
	{
		// do nothing
	}

	@Override
	public void onDetachActivity(ThemedActivity context)
	{
		// do nothing
	}

	@Override
	public void release()
	{
		// do nothing
	}

	/**
	 * Always returns false, since the list handles no activity results.
	 */
	@Override
	public boolean handleResult(int requestCode, int resultCode, Intent data)
	{
		// do nothing
		return false;
	}
}
