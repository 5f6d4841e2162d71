/*
 * Lets SQLite queries produce CardCursor objects. CardCursor.CURSOR_FACTORY holds an instance, and
 * each newCursor call passes its four arguments unchanged to a new CardCursor, whose toCard turns
 * the current row into a Reading.
 */
package com.zalverel.tarotdb.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Creates a CardCursor for each query.
 */
final class CardCursorFactory implements SQLiteDatabase.CursorFactory
{
    @Override
    public Cursor newCursor(SQLiteDatabase db,
                            SQLiteCursorDriver masterQuery,
                            String editTable, SQLiteQuery query) {
        return new CardCursor(db, masterQuery, editTable, query);
    }
}
