/*
 * Creates a SpreadCursor for each query run with SpreadCursor.factory, so rows can be read back as
 * Spread objects.
 */
package com.zalverel.tarotdb.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class SpreadCursorFactory implements SQLiteDatabase.CursorFactory
{
    @Override
    public Cursor newCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query )
    {
        return new SpreadCursor( db, driver, editTable, query );
    }
}
