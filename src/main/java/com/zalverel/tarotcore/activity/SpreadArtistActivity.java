/*
 * Lists the decks of one spread artist, read from the database by the id in the "spread_artist"
 * extra. It falls back to artist 1 when that id is missing or not positive. The list starts with
 * an empty Deck placeholder, followed by the artist's packages. The adapter and the click listener
 * are built here, and openPackage starts SpreadPackageActivity with the chosen deck id under
 * "spread_package".
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Iterator;
import java.util.List;

public class SpreadArtistActivity extends ThemedActivity
{

    long spreadArtistId;
    SpreadArtist spreadArtist;
    BackgroundView background;
    SpreadArtistAdapter adapter;
    ListView listView;

    View.OnClickListener packageClickListener;

	/***********************************************************************************************
	 * Overrides
	 **********************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_spread_artist);

        background = (BackgroundView) findViewById(ViewIds.background);
        TarotNavigator.dataManager.applyBackgroundView(background);
        listView = (ListView) findViewById(android.R.id.list);

        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null)
            spreadArtistId = data.getLong("spread_artist");

        SQLiteDatabase db = TarotDatabase.getReadableDb();

        // getLong gives 0 when the key is absent, so a missing extra also leads to artist 1.
        if (spreadArtistId > 0)
            spreadArtist = TarotDatabase.dbHelper.getSpreadArtist(db, spreadArtistId);
        else
            spreadArtist = TarotDatabase.dbHelper.getSpreadArtist(db, 1L);

        // If no artist is found, no adapter is set and the list stays empty.
        if (spreadArtist != null)
        {
            List collectionList = TarotDatabase.dbHelper.getPackagesByArtist(db, spreadArtist);

            // First entry is an empty item, followed by the loaded packages
            Deck[] collections = new Deck[collectionList.size() + 1];
            // Index 0 holds the placeholder and packages start at index 1; for example, 3 packages
            // give an array of 4.
            collections[0] = new Deck();
            int i = 1;
            for (Iterator iter = collectionList.iterator(); iter.hasNext();)
                collections[i++] = (Deck) iter.next();

            packageClickListener = new SpreadArtistClickListener(this);
            adapter = new SpreadArtistAdapter(this, this, collections);
            listView.setAdapter(adapter);
            TarotNavigator.dataManager.styleListSelector(listView);
        }
	}

    void openPackage(Deck deck)
    {
		// A failure to start the package screen is logged instead of being thrown.
		try
		{
			Intent mainIntent = new Intent(this, SpreadPackageActivity.class);
			mainIntent.putExtra("spread_package", deck.id);
			startActivity(mainIntent);
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		}
		catch (Exception ex)
		{
			DisplayUtils.logError(this, "viewPackage", ex);
		}
	}

}
