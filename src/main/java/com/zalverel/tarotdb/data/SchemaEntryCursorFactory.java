/*
 * Cursor factory that makes a query return SchemaEntryCursor, so each row can be read as a
 * SchemaEntry. It is used through SchemaEntryCursor.FACTORY.
 */
package com.zalverel.tarotdb.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class SchemaEntryCursorFactory implements SQLiteDatabase.CursorFactory {
    
    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        return new SchemaEntryCursor(db, masterQuery, editTable, query);
    }
}
