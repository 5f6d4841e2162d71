/*
 * Maps the current row of a spread query onto a new Spread and attaches its deck, either the one
 * passed in or one looked up by the row's package id.
 */
package com.zalverel.tarotdb.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.zalverel.tarotdb.TarotDatabase;

public class SpreadCursor extends SQLiteCursor
{
    /**
     * Pass this to SQLiteDatabase query methods so the results come back as SpreadCursor
     * instances.
     */
    public static SQLiteDatabase.CursorFactory factory = new SpreadCursorFactory();

    public SpreadCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query )
    {
        super( db, driver, editTable, query );
    }

    public Spread getSpread( Deck deck )
    {
        Spread spread = new Spread();

        spread.id = getLong( getColumnIndex( "_id" ) );
        spread.order = getInt( getColumnIndex( "orderfield" ) );

        spread.sku = getString( getColumnIndex( "sku" ) );
        // The pro column sets previewable, and the purchased column sets the owned flag that
        // isOwned and isAccessible check.
        spread.previewable = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "pro" ) ) );
        spread.price = getString( getColumnIndex( "price" ) );
        spread.setOwned( TarotDbHelper.intToBoolean( getInt( getColumnIndex( "purchased" ) ) ) );
        spread.premiumText = getString( getColumnIndex( "premium_text" ) );


        spread.title = getString( getColumnIndex( "title" ) );
        spread.shareTitle = getString( getColumnIndex( "share_title" ) );
        spread.subtitle = getString( getColumnIndex( "subtitle" ) );
        spread.timestamp = getLong( getColumnIndex( "timestamp" ) );
        spread.initialText = getString( getColumnIndex( "initial_text" ) );
        spread.inSpreadText = getString( getColumnIndex( "in_spread_text" ) );
        spread.popupText = getString( getColumnIndex( "popup_text" ) );
        spread.resource = getString( getColumnIndex( "resource" ) );
        spread.background = getString( getColumnIndex( "background" ) );
        // A nonzero value here makes getResourceId return it without looking up a drawable name.
        spread.iconResource = getInt( getColumnIndex( "icon_resource" ) );

        // visible and show_labels are true only when the stored value is exactly 1.
        spread.visible = getInt( getColumnIndex( "visible" ) ) == 1;

        // These columns fill the Override fields, which take precedence over the spread defaults
        // and the user preferences.
        spread.reverseOverride = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "use_reverse" ) ) );
        spread.majorsOverride = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "use_majors_only" ) ) );
        spread.blankOverride = TarotDbHelper.intToBoolean( getInt( getColumnIndex( "use_blank" ) ) );

        spread.cardSize = getInt( getColumnIndex( "card_size" ) );
        spread.showLabels = getInt( getColumnIndex( "show_labels" ) ) == 1;

        spread.packageId = getInt( getColumnIndex( "package" ) );

        // Passing a deck skips the lookup. With null, getSpreadPackage is called for each row
        // using the row's package id.
        if ( deck != null )
        {
            spread.deck = deck;
        }
        else
        {
            spread.deck = TarotDatabase.dbHelper.getSpreadPackage( getDatabase(), spread.packageId, false );
        }

        return spread;
    }
}
