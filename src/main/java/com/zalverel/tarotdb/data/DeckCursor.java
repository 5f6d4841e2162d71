/*
 * Maps the current row of a deck query onto a new Deck, links it to the given collection, and can
 * also fill in its spreads.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zalverel.tarotdb.TarotDatabase;

public class DeckCursor extends SQLiteCursor
{
    /**
     * Pass this to SQLiteDatabase query methods so the results come back as DeckCursor instances.
     */
    public static SQLiteDatabase.CursorFactory factory = new DeckCursorFactory();

	public DeckCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query )
	{
		super( db, driver, editTable, query );
	}

	/**
	 * Reads the current row. The integer columns pro and purchased become booleans through
	 * TarotDbHelper.intToBoolean. When loadSpreads is true, getSpreadsInPackage is called on the
	 * same database for each deck read.
	 */
	public Deck getDeck( SpreadArtist collection, boolean loadSpreads )
	{
		Deck deck = new Deck();

		deck.id = getLong( getColumnIndex( "_id" ) );
        deck.pro = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "pro" ) ) );
        
		deck.artistId = getLong( getColumnIndex( "artist" ) );
        deck.order = getInt( getColumnIndex( "orderfield" ) );

		deck.title = getString( getColumnIndex( "title" ) );
        deck.resource = getString( getColumnIndex( "resource" ) );

        deck.subtitle = getString( getColumnIndex( "subtitle" ) );
        deck.description = getString( getColumnIndex( "description" ) );
        deck.sku = getString( getColumnIndex( "sku" ) );
        deck.price = getString( getColumnIndex( "price" ) );
        deck.purchased = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "purchased" ) ) );

        deck.collection = collection;

        if ( loadSpreads )
        {
            deck.setSpreads( TarotDatabase.dbHelper.getSpreadsInPackage( getDatabase(), deck ) );
        }
        
		return deck;
	}
}
