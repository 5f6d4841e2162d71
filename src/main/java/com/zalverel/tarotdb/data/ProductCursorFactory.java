/*
 * A cursor factory whose every query returns a ProductCursor, so callers can cast results and call
 * readTheme on each row.
 */
package com.zalverel.tarotdb.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class ProductCursorFactory implements SQLiteDatabase.CursorFactory {
    @Override
    public Cursor newCursor(SQLiteDatabase db,
            SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        return new ProductCursor(db, masterQuery, editTable, query);
    }
}
