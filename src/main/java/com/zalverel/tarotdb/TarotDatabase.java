package com.zalverel.tarotdb;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.TarotDbHelper;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Controls initialization and access to all TarotDB libraries.
 */
public class TarotDatabase
{
    /** Set once the static initializer has run */
    public static boolean initialized;
	
	/** Map of available filters. */
	public static Map filters =
		new HashMap(2);
	
	/** Main card manager */
	public static TarotDeck cardManager = null;
    
	/** Loads book data for the card manager */
	public static BookManager searchCriteria = null;
	
	/** List of spread rules */
    static List cardList = null;
	
	/** Default date formatter */
	public static final Format dateFormat =
		new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
	
	public static StyleFactory listener;
	
	public static Tracker defaultListener = new EmptyListener();

	public static Marker cardStore = new EmptyCardStore();

	public static StyleInitializer defaultFilter = new CardStyleDefaults();
	
	public static int cacheMode = 0;
	
	public static Context appContext = null;
	public static TarotDbHelper dbHelper = null;
	
    public static boolean cacheEnabled = true;

	public static boolean loadOnStart = true;
    
    public static boolean logEnabled = true;
    
    public static String packageName;

    /** Registers the built-in match rules */
    static {
        filters.put("default", new DefaultMatchRule());
        filters.put("majorarcana", new SafeMatchRule());
        initialized = true;
    }
    
    public static CardListLoader cardQuery = new DefaultCardQuery();
    
    /**
     * Before most features of the db can be used, it must be initialized.
     * 
     * @param c Context from boot.
     */
    public synchronized static void init(final Context c) {
    	// Exceptions are logged and swallowed, so a failed init leaves the managers null and later
    	// calls fail there instead of here.
    	try {
    		// Guarded by dbHelper, which only loadCards sets, so init rebuilds the managers on
    		// every call until the db is opened.
    		if(dbHelper == null) {
	    		appContext = c;
                packageName = c.getPackageName();
	    		// init managers
	    		cardManager = new TarotDeck(c);
	    		searchCriteria = new BookManager(c);
    		}
    	} catch(Exception e) {
    		DisplayUtils.log("TarotDB", "init", e);
    	}
    }

	/**
     * Opens the db on first call and loads the card data and spread rules from it.
     *
	 * @param c Context from boot.
	 * @return true if the db was opened by this call
	 */
	public synchronized static boolean loadCards(final Context c) {
        boolean fresh = false;
		// Later calls are no-ops and return false; the cached cards and spread rules from the
		// first call stay in place.
		if(dbHelper == null) {
            fresh = true;
			
			// init main db
			dbHelper = TarotDbHelper.getInstance(c, "tarot.db", 446);
			
			// load db data into cards
			final SQLiteDatabase db = getReadableDb();
			// Needs init to have run first, since cardManager is dereferenced right after and
			// would still be null otherwise.
			final List cards = dbHelper.getAllCards(db);
			
			cardManager.setCards(cards);
			
			// load matching rules
			cardList = dbHelper.getAllSpreadRules();
		}
        return fresh;
	}
	
	/**
	 * Returns null and logs when opening fails, so callers must expect a null database.
	 */
	public static SQLiteDatabase getReadableDb() {
		SQLiteDatabase result = null;
		try {
			result = dbHelper.getReadableDatabase();
		} catch(Exception e) {
			DisplayUtils.log("TarotDB", "getReadableDatabase", e);
		}
		return result;
	}
	
	public synchronized static SQLiteDatabase getWritableDb() {
		SQLiteDatabase result = null;
		try {
			result = dbHelper.getWritableDatabase();
		} catch(Exception e) {
			DisplayUtils.log("TarotDB", "getWritableDatabase", e);
		}
		return result;
	}
	
	public synchronized static boolean isLoaded() {
		return cardManager.hasCards();
	}
	
	/**
	 * Reloads the cards from the books if the card list is empty.
	 * @param c Context
	 * @return true if the card list exists
	 */
	public synchronized static boolean loadCardsIfEmpty(final Context c) {
		// Stays false when the card list is null or an exception is thrown, including the case
		// where the reload itself fails.
		boolean result = false;
		try {
			if(cardManager.cards != null) {
				// reload cards if empty list
				if(cardManager.cards.isEmpty()) {
					// An empty list is refilled from the books and the spread rules are reloaded
					// from the db; a non-empty list is left as is.
					List books = searchCriteria.loadBooksXML(c);
					cardManager.setCards(books);
					// The returned database is not used here; the call only logs if opening fails.
					getReadableDb();
					cardList = dbHelper.getAllSpreadRules();
				}
				result = true;
			} else if(dbHelper == null) {
				DisplayUtils.log("TarotDB", "load", "cardManager.cardList=null:DB=null");
			} else {
				DisplayUtils.log("TarotDB", "load", "cardManager.cardList=null:DB=not null");
			}
		} catch(Exception e) {
			DisplayUtils.log("TarotDB", "init", e);
		}
		return result;
	}

    /**
     * Must be called on the UI thread, since it shows a dialog; the reset itself runs on a
     * separate thread.
     */
    public synchronized static void resetDatabase(final Context context) {
        final ProgressDialog progressDialog =
            ProgressDialog.show(context, "", "Reseting Database. Please wait...", true);

        final Thread upgradeThread = new UpgradeThread(context, progressDialog);
        upgradeThread.setPriority(Thread.MAX_PRIORITY);
        upgradeThread.start();
    }

    public static List<Reading> getCardList() {
        return cardList;
    }

    /**
     * A null name falls back to "default"; an unknown name returns null rather than a rule.
     */
    public static MatchRule getFilter(String name) {
        MatchRule result;
        if(name == null) { name = "default"; }
        result = (MatchRule)filters.get(name);
        return result;
    }

    public static List getAssociatedCards(Context context) {
        List result = new ArrayList();
        if(cardList != null) {
            for(Iterator i = cardList.iterator(); i.hasNext();) {
                Reading reading = (Reading)i.next();
                // Readings whose schema association is turned off in preferences are left out of
                // the result.
                long schemaId = reading.getSchemaEntry().getSchema().id;
                if(isAssociated(context, schemaId)) {
                    result.add(reading);
                }
            }
        }
        return result;
    }
    
    /** Enable/disable spread card associations. */
    public static void setAssociation(Context c, long schemaId, boolean enabled) {
        // Keys take the form "association_" plus the id, for example "association_12";
        // isAssociated reads the same key.
        PreferenceManager.getDefaultSharedPreferences(c)
            .edit()
            .putBoolean("association_" + schemaId, enabled)
            .commit();
    }
    
    /**
     * Changes the given list in place and returns that same list, not a copy.
     */
    public static List keepAssociated(Context context, List schemas) {
        Iterator i = schemas.iterator();
        while(i.hasNext()) {
            Schema schema = (Schema)i.next();
            if(!isAssociated(context, schema.id)) {
                i.remove();
            }
        }
        return schemas;
    }
    
    public static boolean isAssociated(Context c, long schemaId) {
        // Defaults to true, so a schema with no stored preference counts as associated.
        return PreferenceManager.getDefaultSharedPreferences(c)
            .getBoolean("association_" + schemaId, true);
    }
    
}
