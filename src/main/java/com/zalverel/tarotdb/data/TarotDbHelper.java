/*
 * Stores and reads a tarot app's data in one SQLite database: the card catalogue with images and
 * meanings, spreads grouped into packages and artists, schemas with their options, spread rules,
 * themes, and the user's saved readings and cards of the day. getInstance hands out a single
 * helper, and the framework calls onCreate to build twenty tables or onUpgrade to rebuild them;
 * onUpgrade and forceUpgrade drop and recreate the fifteen catalogue tables and leave card_of_day,
 * meaning, spread_favourite, saved_spread and saved_spread_card in place, deleting every meaning
 * row not typed 'personal'. The add methods fill the catalogue and cascade into child tables,
 * while the get methods read it back, many through custom cursor factories. Many methods take an
 * optional database and fall back to TarotDatabase's static readable or writable handle. Tri-state
 * flags such as pro and purchased go through booleanToInt and intToBoolean, so their queries
 * compare against 1 and 2.
 */
package com.zalverel.tarotdb.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SQLiteOpenHelper subclass used as a process-wide singleton; every accessor below works on
 * whatever database TarotDatabase hands back or on the one passed in.
 */
public class TarotDbHelper extends SQLiteOpenHelper {
	
	/**
	 * The single helper built by getInstance; public and static, so it lives as long as the
	 * process and any class can reach it.
	 */
	public static TarotDbHelper instance;
	/**
	 * Application context from getInstance, used for display resources in addSpread,
	 * getSpreadCards and updateSpreadPrice and for PreferenceStore in onUpgrade.
	 */
	Context context;
	
	/**
	 * Lazily builds the helper on the first call; because the method is synchronized, two threads
	 * can't each build one. The database name and version only count on that first call, and later
	 * calls return the existing helper whatever they pass.
	 */
	public static synchronized TarotDbHelper getInstance(Context context, String databaseName, int dbVersion) {

        if (instance == null) {
            // Taking the application context keeps the helper from holding an activity alive for
            // the life of the process.
            instance = new TarotDbHelper(context.getApplicationContext(), databaseName, dbVersion);
        }

        return instance;
    }
	
	/**
	 * Private so construction goes through getInstance; the null factory makes queries without an
	 * explicit factory return the default cursor type.
	 */
	private TarotDbHelper(Context context, String databaseName, int dbVersion) {
		super(context, databaseName, null, dbVersion);
		this.context = context;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every CREATE runs inside one transaction, so either all the tables appear or, on an
		// exception, none of them do.
		try {
			db.beginTransaction();
			
			// IF NOT EXISTS makes each statement harmless when the table is already there; the
			// same definitions appear again in onUpgrade and forceUpgrade and must be kept in step
			// with these.
			db.execSQL("CREATE TABLE IF NOT EXISTS plugin (_id INTEGER PRIMARY KEY, type INTEGER, " +
					"title TEXT, " +
					"icon_resource TEXT, " +
					"package_name TEXT, " +
					"deck_id INTEGER, " +
					"description TEXT, " +
					"credits TEXT, " +
					"credits_url TEXT);");
			
			
			db.execSQL("CREATE TABLE IF NOT EXISTS deck (_id INTEGER PRIMARY KEY, " +
					"title TEXT, " +
					"icon_resource TEXT, " +
					"description TEXT, " +
					"credits TEXT, " +
					"credits_url TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS card (_id INTEGER PRIMARY KEY, " +
					"number INTEGER, " +
					"type INTEGER, " +
					"reverse INTEGER, " +
					"title TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS image (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"type TEXT, " +
					"resource TEXT)");
		
			// One row per drawn card of the day, found later by the year and day pair in
			// getCardOfDay.
			db.execSQL("CREATE TABLE IF NOT EXISTS card_of_day (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"year INTEGER, " +
					"day INTEGER, " +
					"reverse INTEGER);");
			
			// Holds both catalogue meanings and the user's own ones; only rows whose type is
			// 'personal' survive onUpgrade and forceUpgrade.
			db.execSQL("CREATE TABLE IF NOT EXISTS meaning (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"type TEXT, " +
					"text TEXT);");
			
			
			// The pro and purchased columns hold booleanToInt values (0 null, 1 true, 2 false),
			// which getPurchasedSchemas relies on when it filters on 1 and 2.
			db.execSQL("CREATE TABLE IF NOT EXISTS schema (_id INTEGER PRIMARY KEY, " +
					"ref INTEGER, " +
					"pro INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"visible INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"mode INTEGER, " +
					"scale INTEGER, " +
					"textSize INTEGER, " +
					"icons INTEGER, " +
					"resource TEXT, " +
					"ad_text TEXT, " +
					"ad_resource TEXT, " +
					"ad_url TEXT, " +
					"intent_text TEXT, " +
					"intent_version INTEGER, " +
					"root_intent TEXT, " +
					"intent TEXT, " +
					"intent_test TEXT, " +
					"activity INTEGER, " +
					"description TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS schema_option (_id INTEGER PRIMARY KEY, " +
					"schema_id INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"resource TEXT, " +
					"fullResource TEXT, " +
					"wikipedia TEXT, " +
					"ad_url TEXT, " +
					"description TEXT)");
			
			// Link table between cards and schema options; loadCardDetails joins it with
			// schema_option to fill a card's entries.
			db.execSQL("CREATE TABLE IF NOT EXISTS schema_card (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"schema_option_id INTEGER)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_artist (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"name TEXT, " +
					"resource TEXT, " +
					"subtitle TEXT, " +
					"website TEXT, " +
					"description TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_package (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"pro INTEGER, " +
					"artist INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"resource TEXT, " +
					"description TEXT);");
			
			// The _id here is the spread's own id, which getFavouriteSpreads joins against
			// spread._id; orderfield sets the order of the favourites list.
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER);");
			
			// pro, purchased and the use_ columns hold booleanToInt values, while visible is
			// stored as plain 1 or 0 and queried as 1.
			db.execSQL("CREATE TABLE IF NOT EXISTS spread (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"pro INTEGER, " +
					"package INTEGER, " +
					"ref INTEGER, " +
					"visible INTEGER, " +
					"timestamp INTEGER, " +
					"title TEXT, " +
					"share_title TEXT, " +
					"subtitle TEXT, " +
					"icon_resource INTEGER, " +
					"resource TEXT, " +
					"background TEXT, " +
					"use_reverse INTEGER, " +
					"use_majors_only INTEGER, " +
					"use_blank INTEGER, " +
					"card_size INTEGER, " +
					"show_labels INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"premium_text TEXT, " +
					"initial_text TEXT, " +
					"in_spread_text TEXT, " +
					"popup_text TEXT)");
				
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_rule (_id INTEGER PRIMARY KEY, " +
					"schema_option_id INTEGER, " +
					"link_word TEXT, " +
					"title TEXT, " +
					"text TEXT, " +
					"resource TEXT, " +
					"matcher TEXT, " +
					"percent INTEGER, " +
					"g_small INTEGER, " +
					"g_medium INTEGER, " +
					"g_large INTEGER, " +
					"min_cards INTEGER)");
			
			// x and y are stored in dip: addSpread converts from pixels on the way in and
			// getSpreadCards converts back to pixels on the way out.
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_card (_id INTEGER PRIMARY KEY, " +
						"spread_id INTEGER, " +
						"x INTEGER, " +
						"y INTEGER, " +
						"rotation INTEGER, " +
						"position INTEGER, " +
						"position_title TEXT, " +
						"calculate TEXT, " +
						"vars TEXT, " +
						"subtitle TEXT, " +
						"description TEXT)");
			
			// spread_id 2 marks a card of the day reading; the day-card queries and deletes
			// further down select on that value.
			db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread (_id INTEGER PRIMARY KEY, " +
						"spread_id INTEGER, " +
						"timestamp INTEGER, " +
						"question TEXT, " +
						"title TEXT, " +
						"notes TEXT)");
			
			// position counts only the filled positions of a reading, from 0 up, so the numbers
			// have no gaps even when some positions had no card.
			db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread_card (_id INTEGER PRIMARY KEY, " +
						"saved_spread_id INTEGER, " +
						"position INTEGER, " +
						"position_text TEXT, " +
						"reverse INTEGER, " +
						"card_id INTEGER)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme (_id INTEGER PRIMARY KEY, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"pro INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"type INTEGER, " +
					"api INTEGER, " +
					"resource TEXT, " +
					"background TEXT, " +
					"font TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme_variable (_id INTEGER PRIMARY KEY, " +
					"theme_id INTEGER, " +
					"name TEXT, " +
					"value TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme_setting (_id INTEGER PRIMARY KEY, " +
					"theme_id INTEGER, " +
					"name TEXT, " +
					"options TEXT, " +
					"default_value TEXT)");
			
			// Marked successful before the analytics call, so a failure while tracking still lets
			// endTransaction commit the new tables.
			db.setTransactionSuccessful();
			
			TarotDatabase.defaultListener.trackEventWithLabel("Database", "Create-API", String.valueOf(Build.VERSION.SDK_INT));
			
		} catch (Exception e){
			
			// The exception is logged and swallowed, so the framework sees onCreate return
			// normally even though the tables were rolled back.
			DisplayUtils.logError(this, "onCreate", e);
			
		} finally {
			
			// Commits when marked successful above, otherwise rolls back everything done in the
			// try.
			db.endTransaction();
			
		}
		
		
	}
	
	
	
	
	/**
	 * Rebuilds the catalogue tables whatever the version gap, after running a few one-off data
	 * migrations chosen by TarotDatabase.cacheMode and oldVersion. Personal meanings, card-of-day
	 * rows, favourites and saved readings are kept and migrated rather than dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Tells the finally block whether endTransaction is owed; the steps before
		// beginTransaction can throw while no transaction is open.
		boolean transactionStarted = false;
				
		try {
			
			// migrations that depend on the cache mode and the old version
			if (TarotDatabase.cacheMode == 0) {
			
				// In cacheMode 0, upgrades from versions before 382 turn saving on, unless TarotDatabase
				// is already initialized.
				if (!TarotDatabase.initialized && oldVersion < 382) {			
					PreferenceStore.setAllowSave(context, true);
				}
					
			} else if (TarotDatabase.cacheMode == 1) {
				
				// In cacheMode 1, upgrades from below 387 shift stored card ids down by one in the
				// user's own data.
				if (oldVersion < 387) {
					// Runs before the transaction starts, so its per-row updates are committed as
					// they go and stay applied even if the rebuild below fails.
					decrementCardIds(db);
				}
				
			}

			// Adds the question column that newer saved_spread rows carry; onCreate already
			// includes it, so this path only runs for older databases.
			if (oldVersion < 425) {
				// If this statement throws, control jumps straight to the catch while
				// transactionStarted is still false, so none of the dropping and rebuilding below
				// runs for this upgrade.
				db.execSQL("ALTER TABLE saved_spread ADD COLUMN question TEXT");
			}
			
			// Only the steps from here on are atomic; the preference change, card id shift and
			// column add above are not rolled back with them.
			db.beginTransaction();	
			
			// Set right after beginTransaction so the finally block ends exactly the transactions
			// that were opened.
			transactionStarted = true;
			
			// The fifteen catalogue tables are dropped; card_of_day, meaning, spread_favourite,
			// saved_spread and saved_spread_card are not, so user data in them survives.
			db.execSQL("DROP TABLE IF EXISTS plugin");
			db.execSQL("DROP TABLE IF EXISTS deck");
			db.execSQL("DROP TABLE IF EXISTS card");
			db.execSQL("DROP TABLE IF EXISTS image");
			db.execSQL("DROP TABLE IF EXISTS schema");
			db.execSQL("DROP TABLE IF EXISTS schema_option");
			db.execSQL("DROP TABLE IF EXISTS schema_card");		
			db.execSQL("DROP TABLE IF EXISTS spread_artist");
			db.execSQL("DROP TABLE IF EXISTS spread_package");
			db.execSQL("DROP TABLE IF EXISTS spread");
			db.execSQL("DROP TABLE IF EXISTS spread_card");
			db.execSQL("DROP TABLE IF EXISTS spread_rule");
			db.execSQL("DROP TABLE IF EXISTS theme");
			db.execSQL("DROP TABLE IF EXISTS theme_variable");
			db.execSQL("DROP TABLE IF EXISTS theme_setting");
			
			// Catalogue meanings go so they can be loaded again; rows typed 'personal' are the
			// user's own and stay.
			db.execSQL("DELETE FROM meaning WHERE type != 'personal';");
			
			if (TarotDatabase.cacheMode == 0) {
				// remap the spread ids of readings saved by old versions
				if (oldVersion < 200) {
					// The order matters: ids 1 move to 3 first and only then ids 0 move to 1.
					// Reversed, a reading saved with id 0 would become 1 and then 3.
					db.execSQL("UPDATE saved_spread SET spread_id=3 WHERE spread_id=1");
					db.execSQL("UPDATE saved_spread SET spread_id=1 WHERE spread_id=0");
				}
			}
			
			 // Recreates the dropped tables; for the five tables kept above, IF NOT EXISTS turns
			 // the statement into a no-op.
			 db.execSQL("CREATE TABLE IF NOT EXISTS plugin (_id INTEGER PRIMARY KEY, type INTEGER, " +
						"title TEXT, " +
						"icon_resource TEXT, " +
						"package_name TEXT, " +
						"deck_id INTEGER, " +
						"description TEXT, " +
						"credits TEXT, " +
						"credits_url TEXT);");
				
				
				db.execSQL("CREATE TABLE IF NOT EXISTS deck (_id INTEGER PRIMARY KEY, " +
						"title TEXT, " +
						"icon_resource TEXT, " +
						"description TEXT, " +
						"credits TEXT, " +
						"credits_url TEXT);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS card (_id INTEGER PRIMARY KEY, " +
						"number INTEGER, " +
						"type INTEGER, " +
						"reverse INTEGER, " +
						"title TEXT);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS image (_id INTEGER PRIMARY KEY, " +
						"card_id INTEGER, " +
						"type TEXT, " +
						"resource TEXT)");
			
				db.execSQL("CREATE TABLE IF NOT EXISTS card_of_day (_id INTEGER PRIMARY KEY, " +
						"card_id INTEGER, " +
						"year INTEGER, " +
						"day INTEGER, " +
						"reverse INTEGER);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS meaning (_id INTEGER PRIMARY KEY, " +
						"card_id INTEGER, " +
						"type TEXT, " +
						"text TEXT);");
				
				
				db.execSQL("CREATE TABLE IF NOT EXISTS spread_artist (_id INTEGER PRIMARY KEY, " +
						"orderfield INTEGER, " +
						"name TEXT, " +
						"resource TEXT, " +
						"subtitle TEXT, " +
						"website TEXT, " +
						"description TEXT);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS spread_package (_id INTEGER PRIMARY KEY, " +
						"orderfield INTEGER, " +
						"pro INTEGER, " +
						"artist INTEGER, " +
						"sku TEXT, " +
						"price TEXT, " +
						"purchased INTEGER, " +
						"title TEXT, " +
						"subtitle TEXT, " +
						"resource TEXT, " +
						"description TEXT);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS spread_favourite (_id INTEGER PRIMARY KEY, " +
						"orderfield INTEGER);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS spread (_id INTEGER PRIMARY KEY, " +
						"orderfield INTEGER, " +
						"pro INTEGER, " +
						"package INTEGER, " +
						"ref INTEGER, " +
						"visible INTEGER, " +
						"timestamp INTEGER, " +
						"title TEXT, " +
						"share_title TEXT, " +
						"subtitle TEXT, " +
						"icon_resource INTEGER, " +
						"resource TEXT, " +
						"background TEXT, " +
						"use_reverse INTEGER, " +
						"use_majors_only INTEGER, " +
						"use_blank INTEGER, " +
						"card_size INTEGER, " +
						"show_labels INTEGER, " +
						"sku TEXT, " +
						"price TEXT, " +
						"purchased INTEGER, " +
						"premium_text TEXT, " +
						"initial_text TEXT, " +
						"in_spread_text TEXT, " +
						"popup_text TEXT)");
					
				db.execSQL("CREATE TABLE IF NOT EXISTS spread_card (_id INTEGER PRIMARY KEY, " +
							"spread_id INTEGER, " +
							"x INTEGER, " +
							"y INTEGER, " +
							"rotation INTEGER, " +
							"position INTEGER, " +
							"position_title TEXT, " +
							"calculate TEXT, " +
							"vars TEXT, " +
							"subtitle TEXT, " +
							"description TEXT)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS spread_rule (_id INTEGER PRIMARY KEY, " +
						"schema_option_id INTEGER, " +
						"link_word TEXT, " +
						"title TEXT, " +
						"text TEXT, " +
						"resource TEXT, " +
						"matcher TEXT, " +
						"percent INTEGER, " +
						"g_small INTEGER, " +
						"g_medium INTEGER, " +
						"g_large INTEGER, " +
						"min_cards INTEGER)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS schema (_id INTEGER PRIMARY KEY, " +
						"ref INTEGER, " +
						"pro INTEGER, " +
						"sku TEXT, " +
						"price TEXT, " +
						"purchased INTEGER, " +
						"visible INTEGER, " +
						"title TEXT, " +
						"subtitle TEXT, " +
						"mode INTEGER, " +
						"scale INTEGER, " +
						"textSize INTEGER, " +
						"icons INTEGER, " +
						"resource TEXT, " +
						"ad_text TEXT, " +
						"ad_resource TEXT, " +
						"ad_url TEXT, " +
						"intent_text TEXT, " +
						"intent_version INTEGER, " +
						"root_intent TEXT, " +
						"intent TEXT, " +
						"intent_test TEXT, " +
						"activity INTEGER, " +
						"description TEXT)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS schema_option (_id INTEGER PRIMARY KEY, " +
						"schema_id INTEGER, " +
						"title TEXT, " +
						"subtitle TEXT, " +
						"resource TEXT, " +
						"fullResource TEXT, " +
						"wikipedia TEXT, " +
						"ad_url TEXT, " +
						"description TEXT)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS schema_card (_id INTEGER PRIMARY KEY, " +
						"card_id INTEGER, " +
						"schema_option_id INTEGER)");
			
				db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread (_id INTEGER PRIMARY KEY, " +
						"spread_id INTEGER, " +
						"timestamp INTEGER, " +
						"question TEXT, " +
						"title TEXT, " +
						"notes TEXT)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread_card (_id INTEGER PRIMARY KEY, " +
						"saved_spread_id INTEGER, " +
						"position INTEGER, " +
						"position_text TEXT, " +
						"reverse INTEGER, " +
						"card_id INTEGER)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS theme (_id INTEGER PRIMARY KEY, " +
						"title TEXT, " +
						"subtitle TEXT, " +
						"pro INTEGER, " +
						"sku TEXT, " +
						"price TEXT, " +
						"purchased INTEGER, " +
						"type INTEGER, " +
						"api INTEGER, " +
						"resource TEXT, " +
						"background TEXT, " +
						"font TEXT);");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS theme_variable (_id INTEGER PRIMARY KEY, " +
						"theme_id INTEGER, " +
						"name TEXT, " +
						"value TEXT)");
				
				db.execSQL("CREATE TABLE IF NOT EXISTS theme_setting (_id INTEGER PRIMARY KEY, " +
						"theme_id INTEGER, " +
						"name TEXT, " +
						"options TEXT, " +
						"default_value TEXT)");
			
				// Marked before the analytics call, so an exception while tracking is logged and
				// the rebuild still commits.
				db.setTransactionSuccessful();
		
				TarotDatabase.defaultListener.trackEventWithLabel("Database", "Upgrade-API", String.valueOf(Build.VERSION.SDK_INT));
		
			
		} catch (Exception e){
			
			// Errors are logged and swallowed, so the framework treats the upgrade as done even
			// when the rebuild was rolled back.
			DisplayUtils.logError(this, "onUpgrade", e);
			
		} finally {
			
			// Without this guard an exception before beginTransaction would lead to endTransaction
			// with no transaction open.
			if (transactionStarted) {
				db.endTransaction();
			}
			
		}		
		
		
	}
	
	/**
	 * Rebuilds the catalogue tables on demand, outside the framework's upgrade path, with the same
	 * drop list and definitions as onUpgrade but none of the version-dependent migrations.
	 */
	public void forceUpgrade() {
		
		// Works on TarotDatabase's shared writable handle, not on a database passed in, so callers
		// can't put it inside their own transaction on another handle.
		SQLiteDatabase db = TarotDatabase.getWritableDb();
	
		try {
			db.beginTransaction();
			
			// Same fifteen tables as onUpgrade; tables left out of this list keep their rows.
			db.execSQL("DROP TABLE IF EXISTS plugin");
			db.execSQL("DROP TABLE IF EXISTS deck");
			db.execSQL("DROP TABLE IF EXISTS card");
			db.execSQL("DROP TABLE IF EXISTS image");
			db.execSQL("DROP TABLE IF EXISTS schema");
			db.execSQL("DROP TABLE IF EXISTS schema_option");
			db.execSQL("DROP TABLE IF EXISTS schema_card");		
			db.execSQL("DROP TABLE IF EXISTS spread_artist");
			db.execSQL("DROP TABLE IF EXISTS spread_package");
			db.execSQL("DROP TABLE IF EXISTS spread");
			db.execSQL("DROP TABLE IF EXISTS spread_card");
			db.execSQL("DROP TABLE IF EXISTS spread_rule");
			db.execSQL("DROP TABLE IF EXISTS theme");
			db.execSQL("DROP TABLE IF EXISTS theme_variable");
			db.execSQL("DROP TABLE IF EXISTS theme_setting");
			
			// Clears every meaning but the user's own, so the catalogue meanings can be added
			// again through addCard.
			db.execSQL("DELETE FROM meaning WHERE type != 'personal';");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS plugin (_id INTEGER PRIMARY KEY, type INTEGER, " +
					"title TEXT, " +
					"icon_resource TEXT, " +
					"package_name TEXT, " +
					"deck_id INTEGER, " +
					"description TEXT, " +
					"credits TEXT, " +
					"credits_url TEXT);");
			
			
			db.execSQL("CREATE TABLE IF NOT EXISTS deck (_id INTEGER PRIMARY KEY, " +
					"title TEXT, " +
					"icon_resource TEXT, " +
					"description TEXT, " +
					"credits TEXT, " +
					"credits_url TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS card (_id INTEGER PRIMARY KEY, " +
					"number INTEGER, " +
					"type INTEGER, " +
					"reverse INTEGER, " +
					"title TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS image (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"type TEXT, " +
					"resource TEXT)");
		
			db.execSQL("CREATE TABLE IF NOT EXISTS card_of_day (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"year INTEGER, " +
					"day INTEGER, " +
					"reverse INTEGER);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS meaning (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"type TEXT, " +
					"text TEXT);");
			
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_artist (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"name TEXT, " +
					"resource TEXT, " +
					"subtitle TEXT, " +
					"website TEXT, " +
					"description TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_package (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"pro INTEGER, " +
					"artist INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"resource TEXT, " +
					"description TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread (_id INTEGER PRIMARY KEY, " +
					"orderfield INTEGER, " +
					"pro INTEGER, " +
					"package INTEGER, " +
					"ref INTEGER, " +
					"visible INTEGER, " +
					"timestamp INTEGER, " +
					"title TEXT, " +
					"share_title TEXT, " +
					"subtitle TEXT, " +
					"icon_resource INTEGER, " +
					"resource TEXT, " +
					"background TEXT, " +
					"use_reverse INTEGER, " +
					"use_majors_only INTEGER, " +
					"use_blank INTEGER, " +
					"card_size INTEGER, " +
					"show_labels INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"premium_text TEXT, " +
					"initial_text TEXT, " +
					"in_spread_text TEXT, " +
					"popup_text TEXT)");
				
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_card (_id INTEGER PRIMARY KEY, " +
						"spread_id INTEGER, " +
						"x INTEGER, " +
						"y INTEGER, " +
						"rotation INTEGER, " +
						"position INTEGER, " +
						"position_title TEXT, " +
						"calculate TEXT, " +
						"vars TEXT, " +
						"subtitle TEXT, " +
						"description TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS spread_rule (_id INTEGER PRIMARY KEY, " +
					"schema_option_id INTEGER, " +
					"link_word TEXT, " +
					"title TEXT, " +
					"text TEXT, " +
					"resource TEXT, " +
					"matcher TEXT, " +
					"percent INTEGER, " +
					"g_small INTEGER, " +
					"g_medium INTEGER, " +
					"g_large INTEGER, " +
					"min_cards INTEGER)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS schema (_id INTEGER PRIMARY KEY, " +
					"ref INTEGER, " +
					"pro INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"visible INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"mode INTEGER, " +
					"scale INTEGER, " +
					"textSize INTEGER, " +
					"icons INTEGER, " +
					"resource TEXT, " +
					"ad_text TEXT, " +
					"ad_resource TEXT, " +
					"ad_url TEXT, " +
					"intent_text TEXT, " +
					"intent_version INTEGER, " +
					"root_intent TEXT, " +
					"intent TEXT, " +
					"intent_test TEXT, " +
					"activity INTEGER, " +
					"description TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS schema_option (_id INTEGER PRIMARY KEY, " +
					"schema_id INTEGER, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"resource TEXT, " +
					"fullResource TEXT, " +
					"wikipedia TEXT, " +
					"ad_url TEXT, " +
					"description TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS schema_card (_id INTEGER PRIMARY KEY, " +
					"card_id INTEGER, " +
					"schema_option_id INTEGER)");
		
			db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread (_id INTEGER PRIMARY KEY, " +
					"spread_id INTEGER, " +
					"timestamp INTEGER, " +
					"question TEXT, " +
					"title TEXT, " +
					"notes TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS saved_spread_card (_id INTEGER PRIMARY KEY, " +
					"saved_spread_id INTEGER, " +
					"position INTEGER, " +
					"position_text TEXT, " +
					"reverse INTEGER, " +
					"card_id INTEGER)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme (_id INTEGER PRIMARY KEY, " +
					"title TEXT, " +
					"subtitle TEXT, " +
					"pro INTEGER, " +
					"sku TEXT, " +
					"price TEXT, " +
					"purchased INTEGER, " +
					"type INTEGER, " +
					"api INTEGER, " +
					"resource TEXT, " +
					"background TEXT, " +
					"font TEXT);");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme_variable (_id INTEGER PRIMARY KEY, " +
					"theme_id INTEGER, " +
					"name TEXT, " +
					"value TEXT)");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS theme_setting (_id INTEGER PRIMARY KEY, " +
					"theme_id INTEGER, " +
					"name TEXT, " +
					"options TEXT, " +
					"default_value TEXT)");
			
			// Marked before the analytics call so a tracking failure can't undo the rebuild.
			db.setTransactionSuccessful();
			
			TarotDatabase.defaultListener.trackEventWithLabel("Database", "Force-Upgrade-API", String.valueOf(Build.VERSION.SDK_INT));
			
		} catch (Exception e){
			
			DisplayUtils.logError(this, "forceUpgrade", e);
			
		} finally {
			
			// Commits when marked successful, otherwise rolls the drops and creates back together.
			db.endTransaction();
			
		}		
		
	}
	
	
	
	
	/**
	 * Lowers card_id by one in every personal meaning row and every saved spread card row,
	 * updating each row by its _id. For example, a personal meaning with card_id 5 ends with
	 * card_id 4. It runs no transaction of its own, so a failure part way leaves some rows shifted
	 * and others not.
	 */
	public void decrementCardIds(SQLiteDatabase db) {
		

		// Only personal meanings are touched; catalogue meanings are deleted and reloaded by the
		// upgrade anyway.
		Cursor cursor = db.query(true, "meaning", null, "type=?", new String[] {"personal"}, null, null, null, null);
		
		while (cursor.moveToNext()) {
			// Each row is rewritten from the value read through the cursor, so running this twice
			// shifts ids by two.
			db.execSQL("UPDATE meaning SET card_id=" + (cursor.getInt(cursor.getColumnIndex("card_id")) - 1) + " WHERE _id=" + cursor.getInt(cursor.getColumnIndex("_id")));
		}
		
		cursor.close();		
		
		// Every saved reading card is shifted, day-card readings included, because the query has
		// no filter.
		cursor = db.query(true, "saved_spread_card", null, null, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			db.execSQL("UPDATE saved_spread_card SET card_id=" + (cursor.getInt(cursor.getColumnIndex("card_id")) - 1) + " WHERE _id=" + cursor.getInt(cursor.getColumnIndex("_id")));
		}
		
		cursor.close();
	}
		
	
	/**
	 * Inserts a card under its own id, then its image resources, its meanings and its schema
	 * option links, all pointing at the id insert returned. Exceptions are logged and it returns
	 * what it had, -1 if the card row itself failed.
	 */
	public int addCard(SQLiteDatabase db, Card card) {
		
		int insertId = -1;
		
		try {
			
			ContentValues values = new ContentValues();
			// The card keeps its catalogue id, so saved readings and personal meanings that refer
			// to it stay linked across reloads.
			values.put("_id", card.getCardId());
			values.put("title", card.getName());
			values.put("number", card.getNumber());
			// The Boolean is bound as 1 or 0, and getAllCards and getCard set enabled back only
			// where the column equals 1.
			values.put("reverse", card.isEnabled());
			// The card's orientation goes into the type column; findCardByNumber treats type 1 as
			// a major card.
			values.put("type", card.getOrientation());
			
			// SQLiteDatabase.insert returns -1 on a failed insert rather than throwing, and the
			// child rows below would then carry card_id -1.
			insertId = (int)db.insert("card", null, values);

			Map<String,String> properties = card.getProperties();
			
			// One image row per property key, holding the resource name; createCard reads them
			// back into properties.
			for (String type : properties.keySet()) {

				String resource = properties.get(type);

				values = new ContentValues();
				values.put("card_id", insertId);
				values.put("type", type);
				values.put("resource", resource);
				db.insert("image", null, values);
			}
			
			Map<String,String> attributes = card.getAttributes();
			
			// One meaning row per attribute key; loadCardDetails reads them back into attributes.
			for (String type : attributes.keySet()) {

				String text = attributes.get(type);

				values = new ContentValues();
				values.put("card_id", insertId);
				values.put("type", type);
				values.put("text", text);
				db.insert("meaning", null, values);
			}	
		
			
			// Only the card's visible entries are linked, one schema_card row each.
			for (SchemaEntry entry : (List<SchemaEntry>)card.getVisibleEntries()) {
				values = new ContentValues();
				values.put("card_id", insertId);
				values.put("schema_option_id", entry.id);
				db.insert("schema_card", null, values);
			}
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "addCard", e);
		}
				
		return insertId;

	}
	
	
	
	/**
	 * Upserts the meaning of one type for a card: updates the existing row for that card_id and
	 * type, or inserts one. Returns true when either write ran without an exception, false for an
	 * unknown card or on error.
	 */
	public boolean setCardMeaning(int cardId, String type, String text) {
		// Locking on the helper stops two callers both finding no row and both inserting, which
		// would leave two meanings of one type.
		synchronized (this) {
			boolean result = false;

			// getCard reads through TarotDatabase's readable handle, so a card id missing from the
			// card table makes this return false without writing anything.
			if (getCard(cardId) != null) {
				SQLiteDatabase db = TarotDatabase.getWritableDb();
				try {
					Cursor cursor = db.query(true, "meaning", null, "card_id=? AND type=?", new String[] {String.valueOf(cardId), type}, null, null, null, null);
					
					ContentValues values = new ContentValues();
					values.put("text", text);
					
				
					// Any row for this card and type means update; an update writes every matching
					// row, so duplicates would all get the same text.
					if (cursor.moveToNext()) {
						// if the meaning is already present just update
						db.update("meaning", values, "card_id=? AND type=?", new String[] {String.valueOf(cardId), type});
					} else {
						// if the meaning is not present
						values.put("card_id", cardId);
						values.put("type", type);
						db.insert("meaning", null, values);
					}
					
					cursor.close();
					
					// Reached only when no exception was thrown; result stays false otherwise.
					result = true;
				} catch (Exception e) {
					DisplayUtils.logError(this, "setCardMeaning", e);
				}
			}

			return result;
		}

	}

	/**
	 * Reads every card in _id order and builds each through createCard, which also loads its
	 * images. Meanings and schema entries wait for loadCardDetails.
	 */
	public List getAllCards(SQLiteDatabase db) {
		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		// 78 is only the initial capacity of the list; more or fewer rows still fit.
		List cards = new ArrayList(78);	

		Cursor cursor = db.query(true, "card", null, null,	null, null, null, "_id", null);

		while (cursor.moveToNext()) {
			
			// createCard runs one extra image query per card, so loading the whole deck costs one
			// query per row on top of this one.
			Card card = createCard(cursor.getInt(cursor.getColumnIndex("_id")), 
								   cursor.getString(cursor.getColumnIndex("title")),
								   cursor.getInt(cursor.getColumnIndex("number")),
								   cursor.getInt(cursor.getColumnIndex("type")));
			
			// Only a stored 1 means enabled; 0 or null leaves it false.
			card.enabled = (cursor.getInt(cursor.getColumnIndex("reverse")) == 1);
			cards.add(card);
		}

		cursor.close();

		return cards;	

	}

	
	/**
	 * Reads one card by id through the readable handle and returns null when no row matches. The
	 * returned card has its images but is still pending on meanings.
	 */
	public Card getCard(int cardId) {
		Card card = null;

		SQLiteDatabase db = TarotDatabase.getReadableDb();

		Cursor cursor = db.query(true, "card", null, "_id=?", new String[] {String.valueOf(cardId)}, null, null, null, null);

		if (cursor.moveToNext()) {
			
			card = createCard(cardId, 
					          cursor.getString(cursor.getColumnIndex("title")),
					  		  cursor.getInt(cursor.getColumnIndex("number")),
					  		  cursor.getInt(cursor.getColumnIndex("type")));
			
			card.enabled = (cursor.getInt(cursor.getColumnIndex("reverse")) == 1);
		}

		cursor.close();

		return card;	

	}
	
	
	/**
	 * The major card (type 1) with the given number, or null when there is none.
	 */
	public Card findCardByNumber(int number) {
		Card card = null;

		SQLiteDatabase db = TarotDatabase.getReadableDb();

		// Only the id is selected and ordered by _id, so with several major cards of one number
		// the lowest id wins.
		Cursor cursor = db.query(true, "card", new String[] {"_id"}, "number=? AND type=?", new String[] {String.valueOf(number), "1"}, null, null, "_id", null);

		if (cursor.moveToNext()) {
			// The card comes from the card manager's cache, not from this row, so a cached card
			// missing from the manager also yields null.
			card = TarotDatabase.cardManager.getCardById(cursor.getInt(0));
		}

		cursor.close();

		return card;
	}


	/**
	 * Builds a card with its images attached as properties and marks it pending, leaving meanings
	 * and schema entries to loadCardDetails.
	 */
	private Card createCard(int id,
							String title,
							int number,
							int orientation) {
		
		Card card = new Card(id, title, number, orientation);
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		// Always uses the readable handle, even when the caller passed a different database to
		// getAllCards.
		Cursor cursor = db.query(true, "image", null, "card_id=?", new String[] {String.valueOf(id)}, null, null, null, null);		
				
		while (cursor.moveToNext()) {
			int typeIndex = cursor.getColumnIndex("type");
			int resIndex = cursor.getColumnIndex("resource");

			String type = cursor.getString(typeIndex);
			String res = cursor.getString(resIndex);
			
			// Duplicate image types for one card leave whichever setProperty keeps for the later
			// rows.
			card.setProperty(type, res);		
		}
		
		cursor.close();

		cursor.close();
		
		// STATE_PENDING is what makes loadCardDetails do its work the first time it sees this
		// card.
		card.state = Card.STATE_PENDING;
		
		return card;
	}
	
	
	/**
	 * Fills a pending card with its meanings and schema entries once; later calls return straight
	 * away.
	 */
	public void loadCardDetails(SQLiteDatabase db, Card card) {			
		// Locking on the card lets two threads call this for the same card without both loading
		// it; different cards load in parallel.
		synchronized (card) {
			
			// A ready card already has its details, and loading again would add its entries a
			// second time.
			if (card.state == Card.STATE_READY) {
				return;
			}
					
			// A null database means TarotDatabase's readable handle.
			if (db == null) {
				db = TarotDatabase.getReadableDb();
			}
			
			// Set before the queries run, so if one throws, the card stays marked ready with
			// whatever details loaded so far.
			card.state = Card.STATE_READY;
			
			// load the meanings
			Cursor cursor2 = db.query(true, "meaning", null, "card_id=?", new String[] {String.valueOf(card.cardId)}, null, null, null, null);
	
			// Each meaning row becomes an attribute keyed by its type, personal meanings included.
			while (cursor2.moveToNext()) {
				
				int typeIndex = cursor2.getColumnIndex("type");
				int textIndex = cursor2.getColumnIndex("text");
					
				String type = cursor2.getString(typeIndex);
				String text = cursor2.getString(textIndex);
	
				
				card.setAttribute(type, text);				
			}
			
			cursor2.close();
			
			// load the schema options of the card
			cursor2 = db.rawQuery("SELECT * FROM schema_card sc, schema_option so WHERE sc.schema_option_id=so._id AND sc.card_id = ? ORDER BY sc._ID", new String[] {String.valueOf(card.cardId)});
	
			// Rows come in schema_card _id order, so entries are added in the order the links were
			// written by addCard.
			while (cursor2.moveToNext()) {
				
				// The ids are read from schema_option_id and schema_id because the join returns
				// two _id columns; title, subtitle and the resources exist only in schema_option.
				int idIndex = cursor2.getColumnIndex("schema_option_id");
				int refIndex = cursor2.getColumnIndex("schema_id");
				
				SchemaEntry entry = new SchemaEntry();
				entry.id = cursor2.getLong(idIndex);
				entry.schemaId = cursor2.getLong(refIndex);
				entry.title = cursor2.getString(cursor2.getColumnIndex("title"));
				entry.subtitle = cursor2.getString(cursor2.getColumnIndex("subtitle"));
				entry.resource = cursor2.getString(cursor2.getColumnIndex("resource"));
				entry.fullResource = cursor2.getString(cursor2.getColumnIndex("fullResource"));
				entry.description = cursor2.getString(cursor2.getColumnIndex("description"));
				
				// note, we are not using wikipedia and ad url fields at the moment
	
				card.addEntry(entry);				
			}
			
			cursor2.close();
		}	
		
	}


	
	/**
	 * Stores which card was drawn for a given year and day and whether it was drawn reversed.
	 * Returns the row id, or -1 on failure.
	 */
	public int addCardOfDay(Card card, int year, int day) {
		
		int insertId = -1;
		
		SQLiteDatabase db = TarotDatabase.getWritableDb();
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("card_id", card.getCardId());
			values.put("year", year);
			values.put("day", day);
			// The card's selected flag holds its reversal and is bound as 1 or 0; getCardOfDay
			// reads back any value above 0 as selected.
			values.put("reverse", card.isSelected());
			
			// Nothing stops a second row for the same year and day; getCardOfDay simply uses the
			// first one found.
			insertId = (int)db.insert("card_of_day", null, values);
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "setCardOfDay", e);
		}
				
		return insertId;

	}
	
	
	/**
	 * Returns the card drawn for the given year and day with its selected flag set from the stored
	 * reversal, or null when no row exists or the card id no longer matches a card.
	 */
	public Card getCardOfDay(int year, int day) {
		
		Card card = null;
	
		SQLiteDatabase db = TarotDatabase.getReadableDb();

		// Distinct over all columns, so two rows for one day both come back and only the first is
		// used.
		Cursor cursor = db.query(true, "card_of_day", null, "year=? AND day=?", new String[] {String.valueOf(year), String.valueOf(day)}, null, null, null, null);

		if (cursor.moveToNext()) {
			int cardIndex = cursor.getColumnIndex("card_id");
			int reverseIndex = cursor.getColumnIndex("reverse");
			
			// getCard builds a new card object each call, so setting its selected flag here leaves
			// other copies alone.
			card = getCard(cursor.getInt(cardIndex));
			if (card != null) {
				card.setSelected(cursor.getInt(reverseIndex) > 0);
			}
		}

		cursor.close();

		return card;
	}

	
	// Utility functions
	public static int booleanToInt(Boolean value) {
		// Encodes a nullable Boolean for the tri-state columns: null becomes 0, true 1 and false
		// 2. The store queries filter on 1 and 2, so a null flag matches neither.
		int result = 0;

		if (value != null) {
			// Using 2 for false keeps false apart from 0, which stands for no value.
			result = value.booleanValue() ? 1 : 2;
		}

		return result;
	}

	
	/**
	 * Reverses booleanToInt: 1 gives true, 2 gives false and anything else, 0 included, gives
	 * null.
	 */
	public static Boolean intToBoolean(int value) {
		Boolean result = null;
		if (value == 1) {
			result = Boolean.TRUE;
		} else if (value == 2) {
			result = Boolean.FALSE;
		}

		return result;
	}
	

	/**
	 * Adds a favourite row whose _id is the given id, at the given sort position. A null database
	 * means the writable handle.
	 */
	public void addSpreadFavourite(SQLiteDatabase db, long packageId, int orderField) {	
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}

		ContentValues values = new ContentValues();
		values.put("_id", packageId);
		values.put("orderfield", orderField);

		// insert reports a conflict by returning -1, not by throwing, so adding an id that is
		// already a favourite leaves the existing row and its order as they were.
		db.insert("spread_favourite", null, values);

	}

	
	/**
	 * Removes the favourite with this id; deleting an id that isn't a favourite changes nothing.
	 */
	public void removeSpreadFavourite(SQLiteDatabase db, long packageId) {
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}

		db.delete("spread_favourite", "_id=?", new String[] { String.valueOf(packageId)});
	}

	
	/**
	 * True when a favourite row with this id exists; a null database means the readable handle.
	 */
	public boolean isSpreadFavourite(SQLiteDatabase db, long packageId) {
		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		String query = "SELECT _id FROM spread_favourite WHERE _id= ?";

		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(packageId)});

		// moveToNext succeeds only if the query returned at least one row.
		boolean exists = cursor.moveToNext();
		
		return exists;
	}

	
	/**
	 * Inserts an artist and then each of its decks through addSpreadPackage, which in turn inserts
	 * their spreads and positions. Returns the artist's id; exceptions anywhere in the chain are
	 * logged here and the id so far is returned.
	 */
	public long addSpreadArtist(SQLiteDatabase db, SpreadArtist artist) {
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}

		try {
			
			ContentValues values = new ContentValues();
			
			// A positive id is kept as the row id; zero or less lets SQLite pick one.
			if (artist.id > 0) {
				values.put("_id", artist.id);
			}
			values.put("orderfield", artist.order);
			values.put("name", artist.name);
			values.put("resource", artist.resource);
			values.put("subtitle", artist.subtitle);
			values.put("description", artist.description);
			values.put("website", artist.website);

			// The row id goes back onto the artist, so the decks below link to the id actually
			// stored.
			artist.id = (int)db.insert("spread_artist", null, values);
			
			// insert all the packages
			for (Deck spreadPackage : (List<Deck>) artist.getDecks()) {
				// Each deck takes the new artist id before its own insert, which is what
				// getPackagesByArtist later selects on.
				spreadPackage.artistId = artist.id;
				addSpreadPackage(db, spreadPackage);
			}
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "addSpreadArtist", e);
		}

		return artist.id;

	}

	
	/**
	 * Reads one artist by id through the collection cursor, returning null when absent or on
	 * error.
	 */
	public SpreadArtist getSpreadArtist(SQLiteDatabase db, long artistId) {
		if (db == null) {
			db =  TarotDatabase.getReadableDb();
		}
		
		SpreadArtist artist = null;
		
		try {

			// The factory makes the query return a CollectionCursor, whose getCollection builds
			// the artist from the current row.
			CollectionCursor cursor = (CollectionCursor)db.queryWithFactory(CollectionCursor.factory, true, "spread_artist", null, "_id=?", new String[] {String.valueOf(artistId)}, null, null, null, null);
			if (cursor.moveToNext()) {
				artist = cursor.getCollection();
			}
			cursor.close();	
		
		} catch (Exception e){
			DisplayUtils.logError(this, "getSpreadArtist", e);
		}		
		
		return artist;
	}
	
	
	/**
	 * Returns every artist in orderfield order; on an exception it logs and returns whatever was
	 * read before it.
	 */
	public List getSpreadArtists(SQLiteDatabase db) {
		
		List result = new ArrayList();
		
		if (db == null) {
			db =  TarotDatabase.getReadableDb();
		}

		try {

			// Distinct plus ordering by orderfield gives one entry per row, lowest order first.
			CollectionCursor cursor = (CollectionCursor) db.queryWithFactory(CollectionCursor.factory, true, "spread_artist", null, null, null, null, null, "orderfield", null);
			while (cursor.moveToNext()) {
				result.add(cursor.getCollection());
			}
			cursor.close();
			
		} catch (Exception e){
			DisplayUtils.logError(this, "getSpreadArtists", e);
		}

		return result;

	}

	
	/**
	 * Inserts a spread package and then each of its spreads through addSpread, giving every spread
	 * the package's new id. It has no try block, so an exception reaches the caller;
	 * addSpreadArtist catches and logs it.
	 */
	public long addSpreadPackage(SQLiteDatabase db, Deck spreadPackage) {
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		ContentValues values = new ContentValues();
		
		// A positive id is kept; otherwise SQLite assigns one, which is written back to the deck
		// below.
		if (spreadPackage.id > 0) {
			values.put("_id", spreadPackage.id);
		}
		// pro and purchased go through booleanToInt so the store queries can match them against 1
		// and 2.
		values.put("pro", booleanToInt(spreadPackage.pro));
		values.put("artist", spreadPackage.artistId);
		values.put("orderfield", spreadPackage.order);
		values.put("title", spreadPackage.title);
		values.put("resource", spreadPackage.resource);
		values.put("subtitle", spreadPackage.subtitle);
		values.put("description", spreadPackage.description);
		values.put("sku", spreadPackage.sku);
		values.put("price", spreadPackage.price);
		values.put("purchased", booleanToInt(spreadPackage.purchased));
		
		// The id is stored before the spreads are inserted, because each spread needs it for its
		// package column.
		spreadPackage.id = db.insert("spread_package", null, values);
		
		// insert all the spreads of the package
		for (Spread spread : (List<Spread>) spreadPackage.getSpreads()) {
			// Each spread is linked to its package before addSpread writes it.
			spread.packageId = spreadPackage.id;
			addSpread(db, spread);
		}
		
		return spreadPackage.id;
	}

	
	/**
	 * Writes only the price and purchased state of an existing package, found by its id. Returns
	 * false only when an exception was thrown, not when no row matched.
	 */
	public boolean updateSpreadPackage(SQLiteDatabase db, Deck spreadPackage) {
		boolean result = true;
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		try {
			
			ContentValues values = new ContentValues();
			values.put("price", spreadPackage.price);
			values.put("purchased", booleanToInt(spreadPackage.purchased));
			db.update("spread_package", values, "_id=?", new String[] { String.valueOf(spreadPackage.id)});
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "updateSpreadPackge", e);
			result = false;
		}
		
		return result;
	}

	
	// Gets the packages with or without a sku
	public List getStorePackages(SQLiteDatabase db, boolean is_in_app, boolean is_purchased) {
		// Builds the packages for the store from rows with or without a sku, in orderfield order.
		List result = new ArrayList();

		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		// For example, is_in_app false gives "sku IS NULL" with no arguments, while is_in_app true
		// with is_purchased true gives "sku IS NOT NULL AND pro=?" with the argument 2.
		String selection = "sku IS" + ((is_in_app) ? " NOT NULL" : " NULL");
		String[] args = null;

		if (is_in_app) {

			if (is_purchased) {
				selection += " AND pro=?";
				// 2 is what booleanToInt stores for false, so this keeps packages whose pro flag
				// is false.
				args = new String[] { String.valueOf(2) };
			}
		}
		
		// getDeck with true also fetches the spreads of each package.
		DeckCursor cursor = (DeckCursor) db.queryWithFactory(DeckCursor.factory, true, "spread_package", null, selection, args, null, null, "orderfield", null);
		while (cursor.moveToNext()) {
			Deck spreadPackage = cursor.getDeck(null, true);
			
			result.add(spreadPackage);
		}

		return result;
	}


	
	/**
	 * Lists the packages of one artist in orderfield order, each with its spreads; on an exception
	 * it logs and returns those read so far.
	 */
	public List getPackagesByArtist(SQLiteDatabase db, SpreadArtist artist) {
		List result = new ArrayList();

		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}
		
		try {
			
			// A null artist is searched as artist -1, and getDeck is then given null as the
			// artist.
			String artistId = (artist == null) ? "-1" : String.valueOf(artist.id);
			
			DeckCursor cursor = (DeckCursor) db.queryWithFactory(DeckCursor.factory, true, "spread_package", null, "artist=?", new String[] { artistId }, null, null, "orderfield", null);
			while (cursor.moveToNext()) {
				Deck spreadPackage = cursor.getDeck(artist, true);
	
				result.add(spreadPackage);
			}
	
			cursor.close();
			
		} catch (Exception e){
			DisplayUtils.logError(this, "getSpreadPackages", e);
		}

		return result;

	}

	
	/**
	 * Reads one package by id, fetching its spreads only when asked; returns null when absent or
	 * on error.
	 */
	public Deck getSpreadPackage(SQLiteDatabase db, long packageId, boolean fetchSpreads) {
		
		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}
		
		Deck spreadPackage = null;
		
		try {
			
			DeckCursor cursor = (DeckCursor)db.queryWithFactory(DeckCursor.factory, true, "spread_package", null, "_id=?", new String[] {String.valueOf(packageId)}, null, null, null, null);
			if (cursor.moveToNext()) {
				spreadPackage = cursor.getDeck(null, fetchSpreads);
			}
			
			cursor.close();
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "getSpreadPackage", e);
		}

		return spreadPackage;
	}


	
	/**
	 * Inserts a spread and then one spread_card row per position, numbered from 1 in list order
	 * with offsets saved in dip. Returns the new row id, or -1 when the spread insert failed or
	 * threw before it.
	 */
	public long addSpread(SQLiteDatabase db, Spread spread) {
		long insertId = -1;

		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}

		try {

			Resources res = context.getResources();

			ContentValues values = new ContentValues();
			
			// A positive id is kept; otherwise SQLite assigns the row id.
			if (spread.id > 0) {
				values.put("_id", spread.id);
			}
			values.put("orderfield", spread.order);
			// The pro column is filled from the previewable flag through booleanToInt.
			values.put("pro", booleanToInt(spread.previewable));
			values.put("package", spread.packageId);
			values.put("sku", spread.sku);
			values.put("price", spread.price);
			// isOwned goes through booleanToInt, so a null result is stored as 0 and matches
			// neither purchased filter in getPurchasedSpreads.
			values.put("purchased", booleanToInt(spread.isOwned()));
			values.put("premium_text", spread.premiumText);
			// visible is stored as plain 1 or 0, not through booleanToInt; the read queries match
			// on 1.
			values.put("visible", spread.visible ? 1 : 0);
			values.put("timestamp", spread.timestamp);
			values.put("title", spread.title);
			values.put("share_title", spread.shareTitle);
			values.put("subtitle", spread.subtitle);
			values.put("icon_resource", spread.iconResource);
			values.put("resource", spread.resource);
			values.put("background", spread.background);
			values.put("card_size", spread.cardSize);
			values.put("show_labels", spread.showLabels);
			
			values.put("initial_text", spread.initialText);
			values.put("in_spread_text", spread.inSpreadText);
			values.put("popup_text", spread.popupText);
			
			// The three overrides are nullable flags, so null (no override) is stored as 0 rather
			// than as false.
			values.put("use_reverse", booleanToInt(spread.reverseOverride));
			values.put("use_majors_only", booleanToInt(spread.majorsOverride));
			values.put("use_blank", booleanToInt(spread.blankOverride));

			// The row id is cast to int here, so ids beyond the int range would not survive.
			insertId = (int) db.insert("spread", null, values);

			// Positions start at 1; getSpreadCards orders by this column and reads it back into
			// each position's order.
			int position = 1;
			for (SpreadPosition spreadCard : (List<SpreadPosition>) spread.getPositions()) {
				
				
				values = new ContentValues();
				values.put("spread_id", insertId);
				// Pixel offsets become dip here so a layout saved on one screen density is
				// restored at the same size on another by getSpreadCards.
				values.put("x", DisplayUtils.pixelsToDip(res, spreadCard.offsetX));
				values.put("y", DisplayUtils.pixelsToDip(res, spreadCard.offsetY));
				values.put("rotation", spreadCard.rotation);
				
				// The number comes from the loop counter, not from the position object, so stored
				// numbers follow list order.
				values.put("position", position);
				values.put("position_title", spreadCard.label);
				values.put("subtitle", spreadCard.subtitle);
				values.put("description", spreadCard.overrideText);
				
				values.put("calculate", spreadCard.linkTarget);	
				values.put("vars", spreadCard.hint);				
				db.insert("spread_card", null, values);
					
				position++;
			}

			// The spread gets its id only after every position is written.
			spread.id = insertId;

		} catch (Exception e) {
			DisplayUtils.logError(this, "addSpread", e);
		}

		return insertId;
	}

	
	/**
	 * Writes only the price and purchased state of an existing spread by id. Returns false only on
	 * an exception.
	 */
	public boolean updateSpreadPrice(SQLiteDatabase db, Spread spread) {
		boolean result = true;
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		try {			

			Resources res = context.getResources();

			ContentValues values = new ContentValues();
			
			values.put("price", spread.price);
			values.put("purchased", booleanToInt(spread.isOwned()));
			db.update("spread", values, "_id=?", new String[] { String.valueOf(spread.id)});

		} catch (Exception e) {
			result = false;
			DisplayUtils.logError(this, "updateSpreadPrice", e);
		}

		return result;			
	}
	

	
	/**
	 * Reads one spread by id through the spread cursor and returns null when there is no such row.
	 */
	public Spread getSpread(long spreadId) {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();

		SpreadCursor cursor = (SpreadCursor) db.queryWithFactory(SpreadCursor.factory, true, "spread", null, "_id=?", new String[] {String.valueOf(spreadId)}, null, null, null, null);

		Spread spread = null;
		
		if (cursor.moveToNext()) {
			spread = cursor.getSpread(null);
		}
		
		cursor.close();

		return spread;
	}
	
	
	/**
	 * Returns an open cursor over the day-card readings (spread_id 2), newest first; the caller
	 * must close it.
	 */
	public SavedSpreadCursor getDayCardSpreadCursor() {
		SQLiteDatabase db = TarotDatabase.getReadableDb();

		return (SavedSpreadCursor) db.queryWithFactory(SavedSpreadCursor.FACTORY, true, "saved_spread", null, "spread_id=?", new String[] { "2" }, null, null, "timestamp DESC", null);
	}
	
	
	/**
	 * Returns the visible favourite spreads in favourite order.
	 */
	public List getFavouriteSpreads(SQLiteDatabase db) {
		List result = new ArrayList();

		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		// The join keeps only spreads that have a favourite row with the same _id and sorts by the
		// favourite's orderfield, not the spread's.
		SpreadCursor cursor = (SpreadCursor) db.rawQueryWithFactory(SpreadCursor.factory, "SELECT DISTINCT * FROM spread s, spread_favourite sf WHERE s._id=sf._id AND s.visible = ? ORDER BY sf.orderfield", new String[] { "1" }, null);
		while (cursor.moveToNext()) {
			Spread spread = cursor.getSpread(null);
			result.add(spread);
		}

		return result;
	}

	
	/**
	 * Returns the visible spreads of one package, ordered by orderfield, each linked to that
	 * package object.
	 */
	public List getSpreadsInPackage(SQLiteDatabase db, Deck spreadPackage) {
		List result = new ArrayList();

		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		// A hidden spread (visible 0) never appears here even if it belongs to the package.
		SpreadCursor cursor = (SpreadCursor) db.queryWithFactory(SpreadCursor.factory, true, "spread", null, "visible=? AND package=?", new String[] { "1", String.valueOf(spreadPackage.id) }, null, null, "orderfield", null);

		while (cursor.moveToNext()) {
			result.add(cursor.getSpread(spreadPackage));
		}

		return result;

	}

	
	/**
	 * Lists visible spreads for the store, with or without a sku, in orderfield order.
	 */
	public List getStoreSpreads(SQLiteDatabase db, boolean is_in_app, boolean is_purchased) {
		List result = new ArrayList();

		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}

		// The visible placeholder comes first, so its argument must stay first in every args array
		// built below.
		String selection = "visible=? AND sku IS" + ((is_in_app) ? " NOT NULL" : " NULL");
		String[] args = null;

		if (is_in_app) {

			if (is_purchased) {
				selection += " AND pro=?";
				// For example, in-app and purchased gives "visible=? AND sku IS NOT NULL AND
				// pro=?" with ["1", "2"], keeping spreads whose pro flag was stored as false.
				args = new String[] { String.valueOf(1), String.valueOf(2) };
			}
		}
		
		// In every other case only the visible placeholder exists, so a single "1" argument is
		// enough.
		if (args == null) {
			args = new String[] { String.valueOf(1) };
		}

		SpreadCursor cursor = (SpreadCursor) db.queryWithFactory(SpreadCursor.factory, true, "spread", null, selection, args, null, null, "orderfield", null);

		while (cursor.moveToNext()) {
			Spread spread = cursor.getSpread(null);			
			result.add(spread);
		}
		
		return result;
	}

	
	/**
	 * Lists visible pro spreads whose purchased flag was stored as true (1) or as false (2); rows
	 * stored with 0 match neither.
	 */
	public List getPurchasedSpreads(boolean isPurchased) {
		List result = new ArrayList();

		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		SpreadCursor cursor = (SpreadCursor) db.queryWithFactory(SpreadCursor.factory, true, "spread", null, "visible=? AND pro=? AND purchased=?", new String[] { String.valueOf(1), String.valueOf(1), String.valueOf(isPurchased ? 1 : 2) }, null, null, "orderfield", null);

		while (cursor.moveToNext()) {
			Spread spread = cursor.getSpread(null);			
			result.add(spread);
		}
		
		return result;
	}
	
	
	/**
	 * Reads a spread's positions in position order, turning the stored dip offsets back into
	 * pixels for the current screen.
	 */
	public List getSpreadCards(Spread spread) {
	
		Resources res = context.getResources();

		List container = new ArrayList();

		SQLiteDatabase db = TarotDatabase.getReadableDb();
		// Ordered by the position column, which addSpread numbers from 1.
		Cursor cursor = db.query(true, "spread_card", null, "spread_id=?", new String[] { String.valueOf(spread.id) }, null, null, "position", null);

		while (cursor.moveToNext()) {
		
			SpreadPosition position = new SpreadPosition(spread);
		
			position.id = cursor.getLong(cursor.getColumnIndex("_id"));
			position.order = cursor.getInt(cursor.getColumnIndex("position"));
			position.label = cursor.getString(cursor.getColumnIndex("position_title"));
			position.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
			position.overrideText = cursor.getString(cursor.getColumnIndex("description"));
			// The reverse of addSpread's conversion; a position saved as 40 dip becomes 80 pixels
			// on a screen with twice the base density.
			position.offsetX = DisplayUtils.dpToPx(res, cursor.getInt(cursor.getColumnIndex("x")));
			position.offsetY = DisplayUtils.dpToPx(res, cursor.getInt(cursor.getColumnIndex("y")));
			position.rotation = cursor.getInt(cursor.getColumnIndex("rotation"));
			
			position.linkTarget = cursor.getString(cursor.getColumnIndex("calculate"));
			position.hint = cursor.getString(cursor.getColumnIndex("vars"));
		
			container.add(position);
		}
		
		cursor.close();
		
		return container;
	}  
	
	
	/**
	 * Saves a reading: an existing one (positive id) is handed to updateSavedSpread, a new one is
	 * inserted with one row per position that holds a card. Returns the row id, or -1 if the
	 * insert failed.
	 */
	public long saveSavedSpread(SavedSpread savedSpread) {
		
		long insertId = -1;
		
		// Any positive id counts as already stored, so a new reading must reach here with an id of
		// zero or less.
		if (savedSpread.id > 0) {
			// if saved spread already saved, update the saved records
			insertId = updateSavedSpread(savedSpread);
		} else {
		
			SQLiteDatabase db = TarotDatabase.getWritableDb();

			// The reading and its cards commit together; an exception rolls both back.
			db.beginTransaction();
		
			try {
	
				ContentValues values = new ContentValues();
				values.put("spread_id", savedSpread.getSpread().id);
				values.put("timestamp", savedSpread.timestamp);
				values.put("question", savedSpread.question);
				values.put("title", savedSpread.title);
				values.put("notes", savedSpread.notes);
	
				// The new id isn't written back to the reading, so a caller saving the same object
				// again must set its id itself or a second row is made.
				insertId = (int) db.insert("saved_spread", null, values);
	
				// Counts stored cards only, so empty positions leave no gaps: cards in list
				// positions 0 and 2 are stored as 0 and 1.
				int position = 0;
				List positions = savedSpread.getSpread().getPositions();
				
				if (positions.isEmpty()) {
					DisplayUtils.logWarning(this, "saveSavedSpread", "savedSpread saved with no cards. " + savedSpread.getSpread().title);
				}
				
				for (SpreadPosition spreadPosition : (List<SpreadPosition>) positions) {
	
					Card card = spreadPosition.getCard();
					
					// positions without a card are skipped
					if (card != null) {
					
						values = new ContentValues();
						values.put("saved_spread_id", insertId);
						// getSavedSpreadCards later orders by this value and numbers the cards
						// afresh from 0.
						values.put("position", position);
						values.put("position_text", spreadPosition.label);
						// The card's selected flag holds its reversal and is bound as 1 or 0;
						// getSavedSpreadCards treats 1 as reversed.
						values.put("reverse", card.isSelected());
						values.put("card_id", card.getCardId());
		
						db.insert("saved_spread_card", null, values);	
						
						position++;
					}
				}			
	
				// Marked before the analytics call, so a tracking failure still lets the reading
				// commit.
				db.setTransactionSuccessful();
				
				TarotDatabase.defaultListener.trackEventWithLabel("Database", "Reading", "Save");
				
			} catch (Exception e) {
				DisplayUtils.logError(this, "saveSavedSpread", e);
			} finally {			
				// Commits when marked successful, otherwise rolls back the reading and any card
				// rows already written.
				db.endTransaction();
			}		
		}

		return insertId;
	}

	
	/**
	 * Updates a stored reading's question, title and notes and rewrites its cards inside one
	 * transaction. Returns the reading's id on success and -1 after an exception, when everything
	 * is rolled back.
	 */
	public long updateSavedSpread(SavedSpread savedSpread) {
		
		long insertId = -1;
		
		SQLiteDatabase db = TarotDatabase.getWritableDb();

		db.beginTransaction();
		
		try {

			ContentValues values = new ContentValues();
			values.put("question", savedSpread.question);
			values.put("title", savedSpread.title);
			values.put("notes", savedSpread.notes);

			// The spread and timestamp of a stored reading never change here; only the user's text
			// is rewritten.
			db.update("saved_spread", values, "_id=?", new String[] { String.valueOf(savedSpread.id)});

            // Now for the spread cards			
			List<SpreadPosition> positions = savedSpread.getSpread().getPositions();
			
			// remove all the cards first and save them over again; when the cards did not load
			// (SavedSpread.loadCards false), every position is empty and the stored rows stay
			if (!savedSpread.getSpread().getCards().isEmpty()) {
				db.delete("saved_spread_card", "saved_spread_id=?", new String[] { String.valueOf(savedSpread.id) });
			}
			
			if (positions.isEmpty()) {
				DisplayUtils.logWarning(this, "updateSavedSpread", "savedSpread updated with no cards. " + savedSpread.getSpread().title);
			}
						
			// Restarts at 0 and counts only positions holding a card, the same numbering
			// saveSavedSpread uses.
			int position = 0;
			// As in saveSavedSpread, positions without a card are skipped.
			for (SpreadPosition spreadPosition : positions) {
				
				if (spreadPosition.getCard() == null) {
					continue;
				}

				values = new ContentValues();
				values.put("saved_spread_id", savedSpread.id);
				values.put("position", position);
				values.put("position_text", spreadPosition.label);
				values.put("reverse", spreadPosition.getCard().isSelected());
				values.put("card_id", spreadPosition.getCard().getCardId());

				db.insert("saved_spread_card", null, values);		

				position++;
			}

			// Set only once every write has run, so the -1 default marks a failed update.
			insertId = savedSpread.id;

			// Marked before the analytics call, so a tracking failure doesn't undo the update.
			db.setTransactionSuccessful();
			
			TarotDatabase.defaultListener.trackEventWithLabel("Database", "Reading", "Update");
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "updateSavedSpread", e);
		} finally {			
			db.endTransaction();
		}		
		
		return insertId;
		
		
	}

	
	/**
	 * Deletes a reading and its cards, cards first. Returns true only when exactly one
	 * saved_spread row was removed, so an unknown id returns false.
	 */
	public boolean deleteSavedSpread(long savedSpreadId) {

		boolean result = true;

		SQLiteDatabase db = TarotDatabase.getWritableDb();

		try {

			// remove the saved spread card references
			db.delete("saved_spread_card", "saved_spread_id=?", new String[] { String.valueOf(savedSpreadId)});

			// now remove the saved spread
			int deleted = db.delete("saved_spread", "_id=?", new String[] { String.valueOf(savedSpreadId)});

			// Card rows are already gone at this point even when the header count is not 1; the
			// two deletes share no transaction.
			result = (deleted == 1) ? true : false;
			
		} catch (Exception e){
			result = false;
			DisplayUtils.logError(this, "deleteSavedSpread", e);
			// Returning here skips the analytics call after a failed delete.
			return result;
		}
		
		// Tracking has its own try so an analytics failure can't turn a successful delete into
		// false.
		try {
			TarotDatabase.defaultListener.trackEventWithLabel("Database", "Reading", "Delete");
		} catch (Exception e){
			DisplayUtils.logError(this, "deleteSavedSpread", e);
		}
		
		return result;

	}

	
	/**
	 * Deletes every reading that isn't a day-card reading (spread_id 2), with their cards, in one
	 * transaction.
	 */
	public void deleteAllSavedSpreads() {
		
		SQLiteDatabase db = TarotDatabase.getWritableDb();
		
		try {
			
			db.beginTransaction();
			
			// Walks the non-day-card readings so each one's card rows are removed before the
			// readings themselves.
			SavedSpreadCursor cursor = getNonDayCardSpreadCursor();			
			while (cursor.moveToNext()) {
				// first delete the saved spread cards
				db.delete("saved_spread_card", "saved_spread_id=?", new String[] { String.valueOf(cursor.getId())});				
			}

			// now clear the saved spreads that are not day cards
			db.delete("saved_spread", "spread_id!=?", new String[] { String.valueOf(2)});
			
			// Nothing commits unless both the card deletes and the reading delete got this far.
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "deleteAllSavedSpreads", e);
		} finally {
			db.endTransaction();
		}
		
	}
	
	
	/**
	 * The day-card counterpart of deleteAllSavedSpreads: removes every spread_id 2 reading and its
	 * cards in one transaction.
	 */
	public void deleteAllSavedDayCards() {
		
		SQLiteDatabase db = TarotDatabase.getWritableDb();
		
		try {
			
			db.beginTransaction();
			
			SavedSpreadCursor cursor = getDayCardSpreadCursor();			
			while (cursor.moveToNext()) {
				// first delete the saved spread cards
				db.delete("saved_spread_card", "saved_spread_id=?", new String[] { String.valueOf(cursor.getId())});				
			}

			// now clear the saved day cards
			db.delete("saved_spread", "spread_id=?", new String[] { String.valueOf(2)});
			
			db.setTransactionSuccessful();
			
		} catch (Exception e) {
			DisplayUtils.logError(this, "deleteAllSavedDayCards", e);
		} finally {
			db.endTransaction();
		}
		
	}
	
	
	
	/**
	 * Reads one reading by id through the saved spread cursor, or returns null when none matches.
	 */
	public SavedSpread getSavedSpread(long savedSpreadId) {

		SQLiteDatabase db = TarotDatabase.getReadableDb();

		SavedSpreadCursor cursor = (SavedSpreadCursor) db.queryWithFactory(SavedSpreadCursor.FACTORY, true, "saved_spread", null, "_id=?", new String[] { String.valueOf(savedSpreadId)}, null, null, null, null);

		SavedSpread ss = null;
		
		if (cursor.moveToNext()) {
			ss = cursor.getSavedSpread();
		}
		
		cursor.close();

		return ss;

	}


	
	/**
	 * Returns readings of one spread whose timestamp lies strictly between start and end, newest
	 * first.
	 */
	public List getSavedSpreadsInRange(int spreadId, long start, long end) {
		SQLiteDatabase db = TarotDatabase.getReadableDb();

		List result = new ArrayList();

		// Both bounds are exclusive: with start 100 and end 200, readings stamped 100 or 200 are
		// left out.
		SavedSpreadCursor cursor = (SavedSpreadCursor) db.queryWithFactory(
				SavedSpreadCursor.FACTORY, true, "saved_spread", null,
				"spread_id=? AND timestamp>? AND timestamp<?",
				new String[] { String.valueOf(spreadId), String.valueOf(start),
						String.valueOf(end) }, null, null, "timestamp DESC", null);

		while (cursor.moveToNext()) {
			result.add(cursor.getSavedSpread());
		}

		cursor.close();

		return result;	
	
	}
	
	
	/**
	 * Fills the criteria's counts from the saved readings it selects: matchCount counts readings
	 * other than day cards, cardCount counts every card drawn, and countsByType gathers a
	 * CardHistory per card.
	 */
	public void loadSavedSpreadStats(SearchCriteria criteria) {
	
		// Must run first, since the millisecond bounds used below come from it.
		criteria.applyDateRange();
		
		List args = new ArrayList();		
		StringBuilder selection = new StringBuilder();

		// Mode 1 keeps only day-card readings, mode 2 only the others; any other mode adds no
		// spread filter.
		if (criteria.analyzeMode == 1) {
			selection.append("spread_id=?");
			args.add("2");
		} else if (criteria.analyzeMode == 2) {	
			selection.append("spread_id!=?");
			args.add("2");
		}		
		
		// Any range but 6 adds strict time bounds. For example, mode 2 with range 3 gives
		// "spread_id!=? AND timestamp>? AND timestamp<?" with ["2", start, end].
		if (criteria.dateRange != 6) {	
		
			if (selection.length() > 0) {
				selection.append(" AND ");
			}
			
			selection.append("timestamp>? AND timestamp<?");
			args.add(String.valueOf(criteria.startMillis));
			args.add(String.valueOf(criteria.endMillis));
		}	

		// With no filters, an empty selection and null arguments make the query run with no WHERE
		// clause and read every reading.
		String[] argArray = (!args.isEmpty()) ? (String[]) args.toArray(new String[args.size()]) : null;
		
		List histories = new ArrayList();
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		SavedSpreadCursor cursor = (SavedSpreadCursor) db.queryWithFactory(SavedSpreadCursor.FACTORY, true, "saved_spread", null, selection.toString(), argArray, null, null, null, null);
		while (cursor.moveToNext()) {
			histories.add(cursor.getSavedSpread());
		}
		cursor.close();
		
		
		// With no readings, countsByType is left as it was rather than reset, and the counts stay
		// unchanged.
		if (!histories.isEmpty()) {
		
			criteria.countsByType = new HashMap<Card,CardHistory>();
			for (SavedSpread history : (List<SavedSpread>)histories) {
				
				// Day-card readings still add to cardCount and the per-card histories; they only
				// stay out of matchCount.
				if (history.getSpread().id != 2L) {
					criteria.matchCount++;
				}
	
				// The cards are loaded per reading before they are counted.
				history.loadCards();
				
				List cards = history.getSpread().getCards();
				criteria.cardCount += cards.size();
							
				for (Card card : (List<Card>)cards) {
	
					// Cards are map keys, so two card objects fall under one history only if the
					// map treats them as the same key.
					CardHistory h = (CardHistory)criteria.countsByType.get(card);
					if (h == null) {
						h = new CardHistory(card);
						criteria.countsByType.put(card,h);
					}
					
					h.addEntry(history);
				}		
			}		
		}
		
	}
	
	
	
	
	
	/**
	 * Returns an open cursor over every reading, newest first; the caller closes it.
	 */
	public SavedSpreadCursor getAllSavedSpreadCursor() {

		SQLiteDatabase db = TarotDatabase.getReadableDb();

		return (SavedSpreadCursor) db.queryWithFactory(
				SavedSpreadCursor.FACTORY, true, "saved_spread", null,
				null, null, null, null, "timestamp DESC", null);

	}

	/**
	 * Returns an open cursor over the readings that aren't day cards, newest first; the caller
	 * closes it.
	 */
	public SavedSpreadCursor getNonDayCardSpreadCursor() {

		SQLiteDatabase db = TarotDatabase.getReadableDb();

		return (SavedSpreadCursor) db.queryWithFactory(
				SavedSpreadCursor.FACTORY, true, "saved_spread", null,
				"spread_id!=?",
				new String[] { "2" }, null,
				null, "timestamp DESC", null);

	}
	
	
	/**
	 * Reads every day-card reading (spread_id 2) into a list, newest first.
	 */
	public List getDayCardSpreads() {
		
		List result = new ArrayList();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		SavedSpreadCursor cursor = (SavedSpreadCursor)db.queryWithFactory(SavedSpreadCursor.FACTORY, true, "saved_spread", null, "spread_id=?", new String[] {"2"} , null, null, "timestamp DESC", null);

		while (cursor.moveToNext()) {
			result.add(cursor.getSavedSpread());
		}
		
		cursor.close();
		
		return result;
	}

	
	
	
	
	/**
	 * Builds the cards of a saved reading in stored position order, either from the card manager's
	 * cache or by reading each card afresh. Each card comes back marked, with its reversal and its
	 * position label set.
	 */
	public List getSavedSpreadCards(long savedSpreadId, boolean usingCache) {

		List container = new ArrayList();

		SQLiteDatabase db = TarotDatabase.getReadableDb();
		Cursor cursor = db.query(true, "saved_spread_card", null,
				"saved_spread_id=?", new String[] { String
						.valueOf(savedSpreadId) }, null, null,
				"position", null);

		// Numbers the returned cards from 0, so the positions set on them don't depend on the
		// stored values.
		int count = 0;
		while (cursor.moveToNext()) {
			int cardId = cursor.getInt(cursor
					.getColumnIndex("card_id"));
			
			Card card;
			
			// take the card from the card cache when requested
			if (usingCache) {
				// In cache mode the card object comes from the card manager, so the flags set
				// below go onto the object it returns.
				card = TarotDatabase.cardManager.getCardById(cardId);
				
				if (card == null) {
					DisplayUtils.logWarning(this, "getSavedSpreadCards", "could not find card in cache: " + cardId);
					// A card missing from the cache is skipped without raising the count, so the
					// rest keep gap-free positions.
					continue;
				}
			} else {
				card = getCard(cardId);
			}
			
			card.setMarked(true);
			
			card.setSelected((cursor.getInt(cursor.getColumnIndex("reverse")) == 1));					
			// The label comes from position_text, stored when the reading was saved.
			card.setPosition(count, cursor.getString(cursor.getColumnIndex("position_text")));
			
			container.add(card);		
			
			count++;
		}

		cursor.close();

		return container;

	}

	
	
	
	/**
	 * Inserts a plugin under its own id; failures are logged and -1 is returned.
	 */
	public long addPlugin(SQLiteDatabase db, Plugin plugin) {
		long insertId = -1;

		try {
			ContentValues values = new ContentValues();
			values.put("_id", plugin.id);
			values.put("type", plugin.type);
			values.put("title", plugin.title);
			values.put("icon_resource", plugin.iconResource);
			values.put("package_name", plugin.packageName);
			values.put("deck_id", plugin.deckId);
			values.put("description", plugin.description);
			values.put("credits", plugin.credits);
			values.put("credits_url", plugin.creditsUrl);

			insertId = (int) db.insert("plugin", null, values);

		} catch (Exception e) {
			DisplayUtils.logError(this, "addPlugin", e);

		}
		return insertId;

	}
	
	
	
	/**
	 * Inserts a deck row under the given id, filling its columns from the CardInfo fields; returns
	 * the row id or -1 on failure.
	 */
	public int addDeck(SQLiteDatabase db, CardInfo deck) {
		int insertId = -1;
		
		try {
			
			ContentValues values = new ContentValues();
			// The columns are filled from the fields in this order: name into title, uprightText
			// into icon_resource, reversedText into description, summary into credits and
			// imageName into credits_url.
			values.put("_id", deck.id);
			values.put("title", deck.name);
			values.put("icon_resource", deck.uprightText);
			values.put("description", deck.reversedText);
			values.put("credits", deck.summary);
			values.put("credits_url", deck.imageName);
	
			insertId = (int) db.insert("deck", null, values);
			
	
		} catch (Exception e) {
			DisplayUtils.logError(this, "addDeck", e);
			
		}
		return insertId;
	}
	

	
	/**
	 * Inserts a schema with an id chosen by SQLite, then one schema_option row per entry linked to
	 * that id. The id is written back onto the schema and returned, or -1 when the insert failed
	 * or threw.
	 */
	public long addSchema(SQLiteDatabase db, Schema schema) {
		
		long index = -1;
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		try {

			ContentValues values = new ContentValues();
			values.put("pro", booleanToInt(schema.pro));
			values.put("sku", schema.sku);
			values.put("price", schema.price);
			values.put("purchased", booleanToInt(schema.isOwned()));
			values.put("title", schema.title);
			values.put("subtitle", schema.subtitle);
			values.put("mode", schema.mode);
			values.put("scale", schema.scale);
			values.put("textSize", schema.textSize);
			values.put("icons", schema.showIcons ? 1 : 0);
			values.put("ref", schema.ref);
			values.put("visible", schema.visible);
			values.put("resource", schema.resource);
			values.put("activity", schema.activity);
			values.put("description", schema.description);
			values.put("ad_text", schema.adText);
			values.put("ad_resource", schema.adResource);
			values.put("ad_url", schema.adUrl);
			values.put("intent_text", schema.intentText);
			values.put("intent_version", schema.intentVersion);
			values.put("root_intent", schema.rootIntent);
			values.put("intent", schema.intent);
			values.put("intent_test", schema.intentTest);

			// The returned row id links the options below to this schema.
			index = (int) db.insert("schema", null, values);
			
			for (SchemaEntry entry : (List<SchemaEntry>)schema.getEntries()) {
				
				values = new ContentValues();
				// Option ids are assigned by SQLite and not written back onto the entries.
				values.put("schema_id", index);
				values.put("title", entry.title);
				values.put("subtitle", entry.subtitle);
				values.put("resource", entry.resource);
				values.put("fullResource", entry.fullResource);
				values.put("wikipedia", entry.wikipedia);
				values.put("ad_url", entry.adUrl);
				values.put("description", entry.description);
			
				db.insert("schema_option", null, values);
			}

			// Set only after every option is written, so an exception part way leaves the schema's
			// old id in place.
			schema.id = index;

		} catch (Exception e) {
			DisplayUtils.logError(this, "addSchema", e);
		}

		return index;

	}

	
	
	/**
	 * Writes only the price and purchased state of an existing schema; returns false only on an
	 * exception.
	 */
	public boolean updateSchemaPrice(SQLiteDatabase db, Schema schema) {
		
		boolean result = true;
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		try {			
			
			ContentValues values = new ContentValues();
			values.put("price", schema.price);
			values.put("purchased", booleanToInt(schema.isOwned()));
			db.update("schema", values, "_id=?", new String[] { String.valueOf(schema.id)});

		} catch (Exception e) {
			result = false;
			DisplayUtils.logError(this, "updateSchemaPrice", e);
		}

		return result;			
	}
	
	
	/**
	 * Reads one schema by id through the schema cursor, or returns null when absent.
	 */
	public Schema getSchema(long schemaId) {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		SchemaCursor cursor = (SchemaCursor)db.queryWithFactory(SchemaCursor.FACTORY, true, "schema", null, "_id=?", new String[] {String.valueOf(schemaId)}, null, null, null, null);
		
		Schema schema = null;
		
		if (cursor.moveToNext()) {
			schema = cursor.getSchema();
		}
		
		cursor.close();
		
		return schema;
	}
	
	
	/**
	 * Returns an open cursor over visible schemas in id order; the caller closes it.
	 */
	public SchemaCursor getVisibleSchemaCursor() {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		return (SchemaCursor)db.queryWithFactory(SchemaCursor.FACTORY, true, "schema", null, "visible=?", new String[] {"1"} , null, null, "_id", null);
	}

	
	/**
	 * Reads every visible schema into a list, in id order.
	 */
	public List getVisibleSchemas() {
		
		List result = new ArrayList();
		
		SchemaCursor cursor = getVisibleSchemaCursor();
		
		while (cursor.moveToNext()) {
			result.add(cursor.getSchema());
		}
		
		return result;
	}

	
	/**
	 * Lists visible schemas, keeping pro ones only when getAll is set or the schema is purchased.
	 */
	public List getSchemasFiltered(boolean getAll) {

		List result = new ArrayList();

		SchemaCursor cursor = getVisibleSchemaCursor();

		while (cursor.moveToNext()) {

			Schema schema = cursor.getSchema();

			// For example, a pro schema that isn't purchased is dropped unless getAll is true,
			// while a free schema is always kept.
			if (getAll || !schema.pro || schema.isPurchased()) {
				result.add(cursor.getSchema());
			}
		}

		return result;
	}

	
	/**
	 * Lists visible pro schemas whose purchased flag was stored as true, or as false when
	 * purchased is false; a null database means the readable handle.
	 */
	public List getPurchasedSchemas(SQLiteDatabase db, boolean purchased) {	
		
		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}
		
		List result = new ArrayList();
		
		// Rows with purchased 0, the booleanToInt value for null, match neither case.
		SchemaCursor cursor = (SchemaCursor)db.queryWithFactory(SchemaCursor.FACTORY, true, "schema", null, "visible=? AND pro=? AND purchased=?", new String[] {String.valueOf(1), String.valueOf(1), String.valueOf(purchased ? 1 : 2) } , null, null, "_id", null);
		
		while (cursor.moveToNext()) {
			result.add(cursor.getSchema());
		}
		
		return result;		
	}
	
	
	// the options of a schema, ordered by id
	public List getSchemaOptions(long schemaId) {
		// Reads a schema's options into entries, ordered by option id, which follows the order
		// addSchema inserted them.
		List results = new ArrayList();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		Cursor cursor = db.query(true, "schema_option", null, "schema_id=?", new String[] {String.valueOf(schemaId)}, null, null, "_id", null);
	
		while (cursor.moveToNext()) {
			
			SchemaEntry entry = new SchemaEntry();
			
			entry.id = cursor.getLong(cursor.getColumnIndex("_id"));
			entry.schemaId = cursor.getLong(cursor.getColumnIndex("schema_id"));
			entry.title = cursor.getString(cursor.getColumnIndex("title"));
			entry.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
			entry.wikipedia = cursor.getString(cursor.getColumnIndex("wikipedia"));
			entry.adUrl = cursor.getString(cursor.getColumnIndex("ad_url"));
			entry.resource = cursor.getString(cursor.getColumnIndex("resource"));
			entry.fullResource = cursor.getString(cursor.getColumnIndex("fullResource"));
			entry.description = cursor.getString(cursor.getColumnIndex("description"));
			
			results.add(entry);
		}
		
		cursor.close();
		
		return results;
	}

	
	/**
	 * Finds an option by its schema's title and its own title; returns the first match, or null
	 * when none.
	 */
	public SchemaEntry getSchemaOption(String schemaTitle, String optionTitle) {
		
		SchemaEntry entry = null;
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		// Both titles must match exactly; the join links each option to its schema through
		// schema_id.
		String query = "SELECT * FROM schema s, schema_option so WHERE s._id=so.schema_id AND s.title = ? AND so.title=?";
		Cursor cursor = db.rawQuery(query, new String[] {schemaTitle, optionTitle});
		
		if (cursor.moveToNext()) {
			
			entry = new SchemaEntry();
			entry.id = cursor.getLong(cursor.getColumnIndex("_id"));
			entry.schemaId = cursor.getLong(cursor.getColumnIndex("schema_id"));
			entry.title = cursor.getString(cursor.getColumnIndex("title"));
			entry.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
			entry.wikipedia = cursor.getString(cursor.getColumnIndex("wikipedia"));
			entry.resource = cursor.getString(cursor.getColumnIndex("resource"));
			entry.fullResource = cursor.getString(cursor.getColumnIndex("fullResource"));
			entry.description = cursor.getString(cursor.getColumnIndex("description"));
		}
		
		cursor.close();
		
		return entry;
	}
	
	
	/**
	 * Reads one option by id through the option cursor, or returns null when absent.
	 */
	public SchemaEntry getSchemaOptionById(long id) {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		SchemaEntryCursor cursor = (SchemaEntryCursor)db.queryWithFactory(SchemaEntryCursor.FACTORY, true, "schema_option", null, "_id=?", new String[] {String.valueOf(id)}, null, null, null, null);
		
		SchemaEntry schemaEntry = null;
		
		if (cursor.moveToNext()) {
			schemaEntry = cursor.getSchemaEntry();
		}
		
		cursor.close();
		
		return schemaEntry;
	}

	
	
	
	/**
	 * Inserts a spread rule, keeping a positive id or letting SQLite pick one, and writes the
	 * resulting id back onto the reading. Returns that id, or -1 on an exception.
	 */
	public long addSpreadRule(SQLiteDatabase db, Reading reading) {
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		long insertId = -1;

		try {

			ContentValues values = new ContentValues();
			
			if (reading.id > 0) {
				values.put("_id", reading.id);
			}
			
			values.put("schema_option_id", reading.schemaOptionId);
			
			values.put("title", reading.title);
			values.put("text", reading.text);
			values.put("resource", reading.resource);
			values.put("matcher", reading.matcherName);
			values.put("percent", reading.percent);
			values.put("g_small", reading.gridSmall);
			values.put("g_medium", reading.gridMedium);
			values.put("g_large", reading.gridLarge);
			values.put("min_cards", reading.minCards);
            values.put("link_word", reading.linkWord);

			// A failed insert returns -1, which is then also stored as the reading's id.
			insertId = (int) db.insert("spread_rule", null, values);		
			reading.id = insertId;

		} catch (Exception e) {
			DisplayUtils.logError(this, "addSpreadRule", e);
		}

		return insertId;

	}
	
	
	
	/**
	 * Reads one spread rule by id through CardCursor, whose toCard builds the Reading, or returns
	 * null when absent.
	 */
	public Reading getSpreadRule(long id) {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		CardCursor cursor = (CardCursor)db.queryWithFactory(CardCursor.CURSOR_FACTORY, true, "spread_rule", null, "_id=?", new String[] { String.valueOf(id)}, null, null, null, null);
		
		Reading reading = null;
		
		if (cursor.moveToNext()) {
			reading = cursor.toCard();
		}
		
		cursor.close();
		
		return reading;
	}
	
	
	/**
	 * Reads every spread rule in id order; synchronized on the helper, so two callers don't run it
	 * at once.
	 */
	public synchronized List getAllSpreadRules() {
		
		List result = new ArrayList();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		CardCursor cursor = (CardCursor)db.queryWithFactory(CardCursor.CURSOR_FACTORY, true, "spread_rule", null, null, null, null, null, "_id", null);
		
		while (cursor.moveToNext()) {
			result.add(cursor.toCard());
		}
		
		cursor.close();		

		return result;
	}

	
	
	/**
	 * Inserts a theme under its own id, then one theme_variable row per property name and one
	 * theme_setting row per preference. Returns the row id, or -1 on failure.
	 */
	public long addTheme(SQLiteDatabase db, Theme theme) {
		
		long insertId = -1;

		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}

		try {

			ContentValues values = new ContentValues();
			// The theme keeps its own id, which getTheme and the variable and setting lookups use.
			values.put("_id", theme.themeId);
			values.put("pro", booleanToInt(theme.pro));
			values.put("sku", theme.sku);
			values.put("price", theme.price);
			values.put("purchased", booleanToInt(theme.isPurchased()));
			values.put("title", theme.title);
			values.put("subtitle", theme.subtitle);
			values.put("type", theme.type);
			values.put("api", theme.apiVersion);
			values.put("resource", theme.resource);
			values.put("resource", theme.resource);
			values.put("background", theme.backgroundName);
			values.put("font", theme.fontName);

			insertId = (int) db.insert("theme", null, values);
			
			Set<String> propertyNames = theme.getPropertyNames();
			
			// A theme with no property names or no preferences simply gets no rows in that table.
			if (propertyNames != null) {
			
				for (String name : propertyNames) {

					values = new ContentValues();
					values.put("theme_id", insertId);
					values.put("name", name);
					values.put("value", theme.getProperty(name));

					db.insert("theme_variable", null, values);
				}
				
			}
			
			// Each preference's key, group and default become the name, options and default_value
			// columns that getThemeSettings reads back.
			Collection<PreferenceOption> options = theme.getPreferences();
			
			if (options != null) {
			
				for (PreferenceOption option : options) {
					values = new ContentValues();
					values.put("theme_id", insertId);
					values.put("name", option.key);
					values.put("options", option.group);
					values.put("default_value", option.defaultValue);
					
					db.insert("theme_setting", null, values);
				}
			}

		} catch (Exception e) {
			DisplayUtils.logError(this, "addTheme", e);

		}
		return insertId;

	}
	
	
	
	/**
	 * Writes only the price and purchased state of an existing theme; returns false only on an
	 * exception.
	 */
	public boolean updateThemePrice(SQLiteDatabase db, Theme theme) {
		
		boolean result = true;
		
		if (db == null) {
			db = TarotDatabase.getWritableDb();
		}
		
		try {			
			
			ContentValues values = new ContentValues();
			values.put("price", theme.price);
			values.put("purchased", booleanToInt(theme.isPurchased()));
			db.update("theme", values, "_id=?", new String[] { String.valueOf(theme.themeId)});

		} catch (Exception e) {
			result = false;
			DisplayUtils.logError(this, "updateThemePrice", e);
		}

		return result;			
	}
	
	

	
	
	
	/**
	 * Reads one theme by id through the product cursor, or returns null when absent.
	 */
	public Theme getTheme(long themeId) {
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		ProductCursor cursor = (ProductCursor)db.queryWithFactory(ProductCursor.FACTORY, true, "theme", null, "_id=?", new String[] {String.valueOf(themeId)}, null, null, null, null);
		
		Theme theme = null;
		
		if (cursor.moveToNext()) {
			theme = cursor.readTheme();
		}
		
		cursor.close();
				
		return theme;
	}
	
	
	/**
	 * Reads every theme in id order.
	 */
	public List getAllThemes() {
		
		List result = new ArrayList();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		
		ProductCursor cursor = (ProductCursor)db.queryWithFactory(ProductCursor.FACTORY, true, "theme", null, null, null, null, null, "_id", null);
				
		while (cursor.moveToNext()) {
			result.add(cursor.readTheme());
		}
		
		return result;
	}
	
	
	/**
	 * Lists pro themes whose purchased flag was stored as true (1) or false (2); a null database
	 * means the readable handle.
	 */
	public List getThemesByPurchase(SQLiteDatabase db, boolean is_purchased) {
		
		List result = new ArrayList();
		
		if (db == null) {
			db = TarotDatabase.getReadableDb();
		}
		
		ProductCursor cursor = (ProductCursor)db.queryWithFactory(ProductCursor.FACTORY, true, "theme", null, "pro=? AND purchased=?", new String[] {String.valueOf(1), String.valueOf(is_purchased ? 1 : 2) } , null, null, "_id", null);
				
		while (cursor.moveToNext()) {
			result.add(cursor.readTheme());
		}
		
		return result;
		
	}
	
	
	/**
	 * Returns a theme's variables as a name-to-value map.
	 */
	public Map getThemeVariables(long themeId) {
		
		Map result = new HashMap();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		Cursor cursor = db.query(true, "theme_variable", null, "theme_id=?", new String[] {String.valueOf(themeId)}, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			int nameIndex = cursor.getColumnIndex("name");
			int valueIndex = cursor.getColumnIndex("value");
			
			String name = cursor.getString(nameIndex);
			String value = cursor.getString(valueIndex);
			
			// A name stored twice keeps only the value of the later row the cursor returns.
			result.put(name, value);
		}
		
		cursor.close();
		
		return result;
	}
	
	
	/**
	 * Builds a map from setting name to PreferenceOption for a theme, creating each option through
	 * TarotDatabase.listener.
	 */
	public Map getThemeSettings(Theme theme) {
		
		Map result = new HashMap();
		
		SQLiteDatabase db = TarotDatabase.getReadableDb();
		Cursor cursor = db.query(true, "theme_setting", null, "theme_id=?", new String[] {String.valueOf(theme.themeId)}, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			int idIndex = cursor.getColumnIndex("_id");
			int keyIndex = cursor.getColumnIndex("name");
			int optionsIndex = cursor.getColumnIndex("options");			
			int defaultIndex = cursor.getColumnIndex("default_value");
			
			int id = cursor.getInt(idIndex);
			String key = cursor.getString(keyIndex);
			String options = cursor.getString(optionsIndex);
			String defaultSetting = cursor.getString(defaultIndex);

			// The row's id, key, options and default value go to the listener, which makes the
			// option object.
			PreferenceOption option = TarotDatabase.listener.createStyle(id, theme, key, options, defaultSetting);
			
			// A setting name stored twice keeps the option built from the later row.
			result.put(key, option);
		}
		
		cursor.close();
		
		return result;
	}
	

}
