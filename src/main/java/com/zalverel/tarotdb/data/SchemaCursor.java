/*
 * Cursor over schema rows whose getSchema builds a new Schema from the current row's columns.
 * Flags come from int columns in two ways: pro and purchased go through
 * TarotDbHelper.intToBoolean, while visible and icons count as true only when the value is exactly
 * 1. The schema's entries are not read here; Schema.getEntries loads them later.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class SchemaCursor extends SQLiteCursor {
    
    public static SQLiteDatabase.CursorFactory FACTORY = new SchemaCursorFactory();
        
    public SchemaCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
            SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public Schema getSchema() {
        // Reads the current row only, so the caller must move the cursor to a valid row first.
        Schema schema = new Schema();
        schema.id = getLong(getColumnIndex("_id"));
        schema.ref = getInt(getColumnIndex("ref"));
        schema.pro = TarotDbHelper.intToBoolean(getInt(getColumnIndex("pro")));
        schema.sku = getString(getColumnIndex("sku"));
        schema.price = getString(getColumnIndex("price"));
        // setPurchased sets the flag directly, so a schema built from a row starts with the stored
        // purchase state.
        schema.setPurchased(TarotDbHelper.intToBoolean(getInt(getColumnIndex("purchased"))));
        int v = getInt(getColumnIndex("visible"));
        // Any value other than 1, including 0 or 2, makes the schema hidden.
        schema.visible = v == 1;
        schema.title = getString(getColumnIndex("title"));
        schema.subtitle = getString(getColumnIndex("subtitle"));
        schema.mode = getInt(getColumnIndex("mode"));
        schema.scale = getInt(getColumnIndex("scale"));
        schema.textSize = getInt(getColumnIndex("textSize"));
        int i = getInt(getColumnIndex("icons"));
        schema.showIcons = i == 1;
        schema.activity = getString(getColumnIndex("activity"));
        schema.resource = getString(getColumnIndex("resource"));
        schema.description = getString(getColumnIndex("description"));
        schema.adText = getString(getColumnIndex("ad_text"));
        schema.adResource = getString(getColumnIndex("ad_resource"));
        schema.adUrl = getString(getColumnIndex("ad_url"));
        schema.intentText = getString(getColumnIndex("intent_text"));
        schema.intentVersion = getInt(getColumnIndex("intent_version"));
        schema.intent = getString(getColumnIndex("intent"));
        schema.rootIntent = getString(getColumnIndex("root_intent"));
        schema.intentTest = getString(getColumnIndex("intent_test"));
        return schema;
    }
}
