/*
 * Cursor over schema entry rows whose getSchemaEntry copies the current row's columns into a new
 * SchemaEntry.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SchemaEntryCursor extends SQLiteCursor {
    
    public static SQLiteDatabase.CursorFactory FACTORY = new SchemaEntryCursorFactory();
    
    public SchemaEntryCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }
    
    public SchemaEntry getSchemaEntry() {
        // Reads the current row only; the cached drawable ids start at 0 and are resolved later,
        // on first use.
        SchemaEntry entry = new SchemaEntry();
        entry.id = getLong(getColumnIndex("_id"));
        entry.schemaId = getLong(getColumnIndex("schema_id"));
        entry.title = getString(getColumnIndex("title"));
        entry.subtitle = getString(getColumnIndex("subtitle"));
        entry.wikipedia = getString(getColumnIndex("wikipedia"));
        entry.adUrl = getString(getColumnIndex("ad_url"));
        entry.resource = getString(getColumnIndex("resource"));
        entry.fullResource = getString(getColumnIndex("fullResource"));
        entry.description = getString(getColumnIndex("description"));
        return entry;
    }
}
