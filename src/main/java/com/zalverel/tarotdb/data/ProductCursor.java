/*
 * A SQLite cursor that turns the current row of a theme query into a Theme object, matching
 * columns by name. FACTORY lets a query hand back this cursor type. readTheme first copies the
 * row's columns into the new Theme, then loads its property map and its preference options. The
 * loads must come after the copy because loadProperties looks up variables by themeId.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class ProductCursor extends SQLiteCursor {
    public static SQLiteDatabase.CursorFactory FACTORY = new ProductCursorFactory();

    public ProductCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
            String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    public Theme readTheme() {
        Theme theme = new Theme();
        theme.themeId = getLong(getColumnIndex("_id"));
        // The integer columns pro and purchased become booleans through
        // TarotDbHelper.intToBoolean; purchased is unboxed for setPurchased.
        theme.pro = TarotDbHelper.intToBoolean(getInt(getColumnIndex("pro")));
        theme.sku = getString(getColumnIndex("sku"));
        theme.price = getString(getColumnIndex("price"));
        theme.setPurchased(TarotDbHelper.intToBoolean(getInt(getColumnIndex("purchased"))).booleanValue());
        theme.title = getString(getColumnIndex("title"));
        theme.subtitle = getString(getColumnIndex("subtitle"));
        theme.type = getInt(getColumnIndex("type"));
        theme.apiVersion = getInt(getColumnIndex("api"));
        theme.resource = getString(getColumnIndex("resource"));
        theme.backgroundName = getString(getColumnIndex("background"));
        theme.fontName = getString(getColumnIndex("font"));

        // Both loads query the database per row, so reading many rows costs two extra lookups
        // each.
        theme.loadProperties();
        theme.loadPreferences();

        return theme;
    }
}
