package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * A cursor over saved spread rows that builds SavedSpread objects directly. Queries must select
 * the columns read below under those exact names.
 */
public class SavedSpreadCursor extends SQLiteCursor {
    
    /**
     * Pass this factory to a query so the rows come back as a SavedSpreadCursor.
     */
    public static SQLiteDatabase.CursorFactory FACTORY = new SavedSpreadCursorFactory();
        
    /**
     * Execute a query and provide access to its result set through a Cursor
     * interface. For a query such as: {@code SELECT name, birth, phone FROM
     * myTable WHERE ... LIMIT 1,20 ORDER BY...} the column names (name, birth,
     * phone) would be in the projection argument and everything from
     * {@code FROM} onward would be in the params argument.
     * 
     * @param db a reference to a Database object that is already constructed
     *            and opened
     * @param masterQuery The query to put into the master If
     *            nSQLiteCursorDriver is not null, masterQuery does not have to
     *            be a valid SQL Select statement.
     * @param editTable the name of the first table, which is editable
     * @param query A SQLiteDatabaseQuery object representing the actual query
     *            being proxied by this cursor.
     */
    public SavedSpreadCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
            String editTable, SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }
    
    public long getId() {
        return getLong(getColumnIndex("_id"));
    }

    public SavedSpread getSavedSpread() {
        // The spread is looked up through TarotDatabase.dbHelper for every row. spread_id is read
        // as an int and widened to long.
        SavedSpread st = new SavedSpread(
                getLong(getColumnIndex("_id")),
                getLong(getColumnIndex("timestamp")),
                getString(getColumnIndex("question")),
                getString(getColumnIndex("title")),
                getString(getColumnIndex("notes")),
                TarotDatabase.dbHelper.getSpread((long) getInt(getColumnIndex("spread_id"))));
        return st;
    }
}
