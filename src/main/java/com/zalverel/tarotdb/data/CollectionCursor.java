/*
 * Turns each row of an artist query into a SpreadArtist object. SQLiteDatabase builds this cursor
 * through the static factory, and getCollection copies the current row's columns onto a new
 * object.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * Cursor that builds SpreadArtist rows, attaching the artist's decks.
 */
public class CollectionCursor extends SQLiteCursor
{
    /**
     * Pass this to SQLiteDatabase query methods that take a CursorFactory, so the returned cursor
     * is a CollectionCursor.
     */
    public static SQLiteDatabase.CursorFactory factory = new CollectionCursorFactory();

	public CollectionCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query )
	{
		super( db, driver, editTable, query );
	}

	/**
	 * Reads the row the cursor is positioned on, so callers must move to a valid row first. For
	 * each row it reads, it also calls getPackagesByArtist on the same database to attach the
	 * artist's decks.
	 */
	public SpreadArtist getCollection()
	{
		SpreadArtist collection = new SpreadArtist();
		collection.id = getLong( getColumnIndex( "_id" ) );
		collection.order = getInt( getColumnIndex( "orderfield" ) );
		collection.name = getString( getColumnIndex( "name" ) );
		collection.resource = getString( getColumnIndex( "resource" ) );
        collection.subtitle = getString( getColumnIndex( "subtitle" ) );
        collection.description = getString( getColumnIndex( "description" ) );
        collection.website = getString( getColumnIndex( "website" ) );
        collection.setDecks( TarotDatabase.dbHelper.getPackagesByArtist( getDatabase(), collection ) );

		return collection;
	}
}
