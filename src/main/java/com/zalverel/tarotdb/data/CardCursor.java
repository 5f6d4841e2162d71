package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zalverel.tarotdb.TarotDatabase;

/**
 * Cursor over spread rule rows that can turn the current row into a Reading.
 */
public class CardCursor extends SQLiteCursor
{
    /**
     *  These are the needed constructor arguments for a
     *  Cursor Factory
     */
    public CardCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver driver,
            String editTable,
            SQLiteQuery query ) {
        // Matches the constructor that CardCursorFactory calls.
        super( db, driver, editTable, query );
    }

    /**
     * Factory that creates cursors of this type.
     */

    public static SQLiteDatabase.CursorFactory CURSOR_FACTORY =
        new CardCursorFactory();

    /**
     * Builds a Reading from the current row.
     */
    public Reading toCard() {
        // Every column read here must be in the query, or getColumnIndex returns -1 and the getter
        // fails.
        Reading result = new Reading();

        // query reading data
        result.id = getLong(getColumnIndex("_id"));
        result.schemaOptionId = getLong(getColumnIndex("schema_option_id"));
        result.title = getString(getColumnIndex("title"));
        result.text = getString(getColumnIndex("text"));
        result.resource = getString(getColumnIndex("resource"));
        result.matcherName = getString(getColumnIndex("matcher"));
        // A null matcher name gives the default rule; an unknown name gives a null matcher.
        result.matcher = TarotDatabase.getFilter(result.matcherName);
        result.percent = getInt(getColumnIndex("percent"));

        // query spread data
        result.gridSmall = getInt(getColumnIndex("g_small"));
        result.gridMedium = getInt(getColumnIndex("g_medium"));
        result.gridLarge = getInt(getColumnIndex("g_large"));
        result.minCards = getInt(getColumnIndex("min_cards"));
        result.linkWord = getString(getColumnIndex("link_word"));

        return result;
    }
}
