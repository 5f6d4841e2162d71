/*
 * Creates a CollectionCursor for each query run with CollectionCursor.factory, so its rows can be
 * read back as SpreadArtist objects.
 */
package com.zalverel.tarotdb.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class CollectionCursorFactory implements SQLiteDatabase.CursorFactory
{
    @Override
    public Cursor newCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query )
    {
        return new CollectionCursor( db, driver, editTable, query );
    }
}
