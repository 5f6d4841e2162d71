/*
 * Keeps one deck's cards in memory, filters them by the category code each card carries, draws
 * seeded random hands or spread fillings from them, and decodes card images. setCards must run
 * before the filter, draw and lookup methods, because they all read the shared cards list and
 * cardsById index. Drawing clears and rerolls flags on the deck's own Card objects, so every drawn
 * list shares instances with the deck. Daily cards come from the database helper and are mapped
 * back onto the in-memory card by refreshCard. The bitmap methods look up a drawable by name, then
 * decode it and optionally rotate it, add a border and cache it.
 */
package com.zalverel.tarotdb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;
import com.zalverel.tarotdb.util.DisplayUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TarotDeck {

	public static String deckName = "rider";
	public static String smallDeckName = "rider_small";	
	public static String waiteDeckName = "waite";	
	
	public static boolean allowAll = true;
	public static boolean hasSuits = true;
	public static boolean hasBlankCard = false;
	
	public int smallWidth = 57;
	public int smallHeight = 98;
	public int mediumWidth = 113;
	public int mediumHeight = 196;
	public int largeWidth = 226;
	public int largeHeight = 392;

	public int cardWidth = 113;
	public int cardHeight = 196;
	
	public int wideWidth = 355;
	public int wideHeight = 616;

	public float aspectRatio = (float)1.735;
	
	public Resources resources;
	public Context context;
	
	int textSmall = 14;
	int textMedium = 18;
	int textLarge = 22;

	/**
	 * Decoded card backs keyed by the caller's cache key, with "-sideways" appended for the
	 * rotated variant so both orientations can be cached at once.
	 */
	Map bitmapCache;
			
	/**
	 * Full card list in load order; null until setCards runs.
	 */
	List cards;
	/**
	 * Card id to Card, rebuilt on every setCards in list order; if two cards share an id, the
	 * later one wins.
	 */
	LinkedHashMap cardsById;

	/**
	 * Maps a position's linkTarget name to the resolver that fills it; the constructor registers
	 * only "sum".
	 */
	Map resolvers;
	
	public static float sampleScale = (float)0.5;
	
	public TarotDeck(Context c) {

		context = c;
		resources = c.getResources();

		bitmapCache = new HashMap();
		
		resolvers = new HashMap();
		resolvers.put("sum", new SumResolver());
		
	}

	/**
	 * Returns null when no resolver is registered for the position's linkTarget, which includes a
	 * null linkTarget.
	 */
	public Card findCard(List stripCards, SpreadPosition position) {

		CardResolver f = (CardResolver)resolvers.get(position.linkTarget);
		if (f != null)
			return f.findCard(stripCards, position);
		
		return null;
	}

	/**
	 * The list and its id index are replaced together under the lock, so other synchronized
	 * methods never see one without the other.
	 */
	public synchronized void setCards(List cards) {
		
		this.cards = cards;
		this.cardsById = new LinkedHashMap();
				
		for (Card c : (List<Card>)cards) {
			cardsById.put(c.cardId, c);
		}

	}
	
	public synchronized void saveCards(Context context, SQLiteDatabase db) {
		if (cards != null) {
			for (Card c : (List<Card>)cards) {
				TarotDatabase.dbHelper.addCard(db, c);
			}
		}
	}
	
	public synchronized boolean hasCards() {
		return cards != null && !cards.isEmpty();
	}
	
	/**
	 * Requires setCards to have run.
	 */
	public synchronized void invalidateCards() {
		for (Card c : (List<Card>)cards) {
			c.invalidate();
		}
	}
	
	/**
	 * Returns null when no card with that id is indexed.
	 */
	public Card getCardById(int id) { 
		return (Card)cardsById.get(id); 
	}
	
	/**
	 * Category 0 follows the preferences. With suits and majors-only on, it gives categories 1 and
	 * 6 when the deck has a blank card and the blank preference is on, else category 1 only.
	 * Without majors-only, category 6 is dropped if the deck has a blank card but the preference
	 * is off. Otherwise the deck's own list is returned. Any other code returns a new list of
	 * cards whose getOrientation equals it, using the codes that getCategoryName names.
	 */
	public List getCardsForType(int type) {

		// 0: all cards, 1: major arcana, 6: blank card
		if (type == 0) {
			
			if (hasSuits)
				return PreferenceStore.isMajorsOnly(context) ? 
					hasBlankCard && PreferenceStore.isBlankCard(context) ? 
						getCardsInList(Arrays.asList(1, 6)) : getCardsOfType(1) :
					hasBlankCard && !PreferenceStore.isBlankCard(context) ? getCardsExcluding(6) : cards;
			else
				return hasBlankCard ? PreferenceStore.isBlankCard(context) ? cards : getCardsExcluding(6) : cards;

		} else
			return getCardsOfType(type);
	}

	public List getCardList() {
		return cards;
	}

	/**
	 * Same decision table as category 0 of getCardsForType, but driven by the spread's own
	 * majors-only and blank settings rather than the global preferences; spread must not be null.
	 */
	public List getAvailableCards(Context context, Spread spread) {
		
		// 1: major arcana, 6: blank card
		if (hasSuits)
			return spread.isMajorsOnly(context) ? 
					hasBlankCard && spread.isBlankEnabled(context) ? 
						getCardsInList(Arrays.asList(1, 6)) : getCardsOfType(1) :
					hasBlankCard && !spread.isBlankEnabled(context) ? getCardsExcluding(6) : cards;
		else
			return hasBlankCard ? spread.isBlankEnabled(context) ? cards : getCardsExcluding(6) : cards;
		
	}
	
	/**
	 * Linear scan that returns a new list in deck order, empty when no card holds the entry.
	 */
	public List getCardsWithSchema(SchemaEntry entry) {
		
		List l = new ArrayList();
		
		for (int i = 0;i < cards.size();i++) {
			Card c = (Card)cards.get(i);
			if (c.containsEntry(entry))
				l.add(c);
		}
		
		return l;
	}
	
	/**
	 * Each helper below builds a fresh list in deck order by comparing getOrientation with the
	 * category codes.
	 */
	private List getCardsOfType(int type) {
		List l = new ArrayList(); 
		for (int i = 0;i < cards.size();i++) {
			Card c = (Card)cards.get(i);
			if (type == c.getOrientation())
				l.add(c);			
		}
		return l;
	}

	private List getCardsInList(List types) {
		List l = new ArrayList(); 
		for (int i = 0;i < cards.size();i++) {
			Card c = (Card)cards.get(i);
			if (types.contains(c.getOrientation()))
				l.add(c);			
		}
		return l;
	}
	
	private List getCardsExcluding(int type) {
		List l = new ArrayList(); 
		for (int i = 0;i < cards.size();i++) {
			Card c = (Card)cards.get(i);
			if (c.getOrientation() != type)
				l.add(c);
		}
		return l;
	}
	
	public boolean rollReversed(Context context, Random r) {
		// nextInt(99) returns 0 to 98, so 35 of the 99 values count as reversed, about 35.4
		// percent.
		return r.nextInt(99) < 35; 
	}
	
	/**
	 * The same seed and the same source list give the same draw. A negative pickCount means the
	 * whole source; otherwise it is clamped, so asking for 100 from 78 cards takes 78.
	 */
	public List drawCards(Context context, boolean returnReversed, int cardType, int pickCount, List excludeCards, long seed) {
		
		Random cardRandom = new Random(seed);
		
		List l = new ArrayList();
		List fromCards = getCardsForType(cardType);

		if (fromCards == null)
			DisplayUtils.log(this, "drawCards", cards == null ? "fromCards=null:cardsList=null" :
				"fromCards=null:cardtype=" + cardType + ":aHasSuits" + hasSuits + ":aHasBlankCard:" + hasBlankCard);

		int cardCount = fromCards.size();
		if (pickCount < 0) pickCount = cardCount;
		else pickCount = Math.min(pickCount, cardCount);
		
		// Full path: every source card is taken, its flags are cleared, reversal is rolled if
		// requested, and the list is shuffled with the same Random; excludeCards is not consulted
		// here.
		if (pickCount == cardCount) {
			
			for (Card c : (List<Card>)fromCards) {
				c.clearFlags();
				if (returnReversed)
					c.setSelected(rollReversed(context, cardRandom));
				l.add(c);
			}
			Collections.shuffle(l, cardRandom);

		} else {
			
    		// Partial path draws by rejection, retrying until a card is neither already picked nor
    		// excluded; at least pickCount source cards must lie outside excludeCards or the retry
    		// loop cannot end.
    		for (int i = 0;i < pickCount;i++) {
    			
    			Card card = (Card)fromCards.get(cardRandom.nextInt(cardCount));
    			while (l.contains(card) || (excludeCards != null && excludeCards.contains(card)))
    				card = (Card)fromCards.get(cardRandom.nextInt(cardCount));
    			
    			// The roll uses random numbers only when returnReversed is true, so turning
    			// reversal on or off changes which cards later picks yield for the same seed.
    			if (returnReversed && rollReversed(context, cardRandom))
    				card.setSelected(true);
    			else
    				card.setSelected(false);
    			
    			// State is reset so flags left by a previous draw do not carry over.
    			card.setMarked(false);
    			card.setRevealed(false);
    			card.setPosition(0, null);
    			l.add(card);
    				
    		}
		}
		
		return l;
	}

	/**
	 * Here returnReversed selects how the pick count is found, not whether cards reverse; reversal
	 * follows spread.isReverseEnabled.
	 */
	public List drawSpreadCards(Context context, Spread spread, boolean returnReversed, List excludeCards, long seed) {

		Random cardRandom = new Random(seed);

		List l = new ArrayList();
		List fromCards = getAvailableCards(context, spread);
	
		int cardCount = fromCards.size();
		
		int pickCount;
		if (returnReversed) {
			//when rolling for a spread, we need the number left over...
			if (spread != null) {
				// Reroll mode counts what is left over: 22 available cards with 3 positions filled
				// gives 19.
				pickCount = spread.getFilledCount();
				pickCount = cardCount - pickCount;
			} else
				pickCount = cardCount;
		} else {
			//when initially filling the spread, we need the total number of open slots
			int openCount = 0;
        	// Only positions with no linkTarget and no card count as open; linked positions are
        	// the ones findCard resolves.
        	for (SpreadPosition p : (List<SpreadPosition>)spread.getPositions()) {
        		if (p.linkTarget == null && p.getCard() == null)
        			openCount++;
        	}
			// For example 10 open slots and 22 available cards gives 10.
			pickCount = Math.min(openCount, cardCount);
		}
		
		// Reached, for instance, in reroll mode when no position is filled, so every available
		// card is shuffled in.
		if (pickCount == cardCount) {
			
			for (Card c : (List<Card>)fromCards) {
				c.clearFlags();
				if (spread.isReverseEnabled(context))
					c.setSelected(rollReversed(context, cardRandom));
				l.add(c);
			}
			Collections.shuffle(l, cardRandom);
		
		} else {

			for (int i = 0;i < pickCount;i++) {
    			
    			Card card = (Card)fromCards.get(cardRandom.nextInt(cardCount));
    			while (l.contains(card) || (excludeCards != null && excludeCards.contains(card)))
    				card = (Card)fromCards.get(cardRandom.nextInt(cardCount));
    			
    			if (spread.isReverseEnabled(context) && rollReversed(context, cardRandom))
    				card.setSelected(true);
    			else
    				card.setSelected(false);
    			
    			card.setMarked(false);
    			card.setRevealed(false);
    			card.setPosition(0, null);
    			l.add(card);
    				
    		}
		}
		
		return l;
		
	}
	
	/**
	 * The source must hold at least one card, since an empty draw leaves nothing at index 0.
	 */
	public Card drawCard(Context context, boolean returnReversed, int cardType, long seed) {
		List cards = drawCards(context, returnReversed, cardType, 1, null, seed);
        return (Card)cards.get(0);
	}

	/**
	 * Fill mode that skips cards already placed in the spread.
	 */
	public List drawSpreadCards(Context context, Spread spread, long seed) {
		return drawSpreadCards(context, spread, false, spread.getCards(), seed);
    }

	/**
	 * Uses the default Calendar's current year and day of year.
	 */
	public Card getTodayCard(boolean allowReversed, int cardType) {
    	Calendar cal = Calendar.getInstance();
    	return getDailyCard(cal.get(Calendar.YEAR), cal.get(Calendar.DAY_OF_YEAR), allowReversed, cardType);
    }

    /**
     * A card read from the database can be a different object from the deck's instance with the
     * same id; its marked, selected and position state is copied onto the deck's instance, which
     * is returned. The id must be indexed.
     */
    public Card refreshCard(Card card) {

    	Card realCard = getCardById(card.getCardId());
    	if (card != realCard) {
    		realCard.clearFlags();
            realCard.setMarked(card.isMarked());
            realCard.setSelected(card.isSelected());
            realCard.setPosition(card.getPosition(), card.getPositionLabel());
    	}
    	
    	return realCard;
    }

    /**
     * A stored card for the date wins. Otherwise an unseeded random card is drawn from the
     * category and saved for that date, so later calls for the same date return it. It is reversed
     * only when mayReverse is set and a coin flip succeeds.
     */
    public Card getDailyCard(int year, int day, boolean mayReverse, int cardType) {
    	
    	Random r = new Random();
    	
		Card card = TarotDatabase.dbHelper.getCardOfDay(year, day);
		
    	if (card == null && cards != null && !cards.isEmpty()) {

    		List l = getCardsForType(cardType);
	    	int i = r.nextInt(l.size());
	        card = (Card)l.get(i);
	        card.setSelected(mayReverse && r.nextBoolean());
	        TarotDatabase.dbHelper.addCardOfDay(card, year, day);
    	
        }
        
    	if (card != null) {
    		card.setMarked(false);
            // Position 0 carries the date title as its label before the state is moved onto the
            // deck's instance.
            card.setPosition(0, getDateTitle(year, day));
    		card = refreshCard(card);
    	}

    	return card;
    	
    }

    /**
     * Calendar.MONTH is zero-based and is passed straight to getMonthName; day 32 of any year
     * gives MONTH 1 and DAY_OF_MONTH 1.
     */
    public String getDateTitle(int yearToFetch, int dayToFetch) {
    	Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, yearToFetch);
        cal.set(Calendar.DAY_OF_YEAR, dayToFetch);
        return "Tarot for " + DisplayUtils.getMonthName(cal.get(Calendar.MONTH)) + " " + 
        	cal.get(Calendar.DAY_OF_MONTH) + ", " + yearToFetch;
    }
    
    /**
     * Codes 0 to 6 match the category codes used by the filters; any other value gets the unknown
     * string.
     */
    public String getCategoryName(int category) {

    	String s = "";
    	Resources r = context.getResources();
    	switch(category) {
			case 0: s = r.getString(StringIds.all_cards); break;
			case 1: s = r.getString(StringIds.major_arcana); break;
			case 2: s = r.getString(StringIds.suit_of_wands); break;
			case 3: s = r.getString(StringIds.suit_of_cups); break;
			case 4: s = r.getString(StringIds.suit_of_swords); break;
			case 5: s = r.getString(StringIds.suit_of_pentacles); break;
			case 6: s = r.getString(StringIds.blank_card); break;
			default: s = r.getString(StringIds.unknown);
    	}
		return s;
	}
    
	/**
	 * If either side is below the minimum, both sides are replaced by the minimum pair, so 200x150
	 * in normal mode becomes 113x196 even though 200 already exceeded the width.
	 */
	public Dimensions ensureMinSize(int scaleMode, int bWidth, int bHeight) {
		
		Dimensions retDim = new Dimensions(bWidth, bHeight);
		
		// scale mode 2 uses the wide card size
    	if (scaleMode == 2) {
    		if (retDim.width < wideWidth || retDim.height < wideHeight) {
    			retDim.width = wideWidth;
    			retDim.height = wideHeight;
        	}
    	} else {
    		if (retDim.width < cardWidth || retDim.height < cardHeight) {
    			retDim.width = cardWidth;
    			retDim.height = cardHeight;
        	}
    	}

    	return retDim;
    }

	/**
	 * Mode 2 fits the wide size into the bounds; every other mode fits the current card size.
	 */
	public Dimensions getScaledSize(int scaleMode, int maxWidth, int maxHeight) {

		int sourceWidth, sourceHeight;
    	if (scaleMode == 2) {
			sourceWidth = wideWidth;
			sourceHeight = wideHeight;
    	} else {
			sourceWidth = cardWidth;
			sourceHeight = cardHeight;
    	}
    	
    	return DisplayUtils.scaleToFit(sourceWidth, sourceHeight, maxWidth, maxHeight);

    }
	
	/**
	 * Modes 1 to 3 pick the small, medium or large preset; any other value returns the Dimensions
	 * as constructed.
	 */
	public Dimensions getCardSize(int sizeMode, float scale) {
		
		Dimensions cd = new Dimensions();
		
		if (sizeMode == 1) {
			cd.width = smallWidth;
			cd.height = smallHeight;
		} else if (sizeMode == 2) {
			cd.width = mediumWidth;
			cd.height = mediumHeight;
		} else if (sizeMode == 3) {
			cd.width = largeWidth;
			cd.height = largeHeight;
		}
		
		return cd;
	}

	public void clearBitmaps() {
    	for(int i = 0;i < bitmapCache.size(); i++) {
			Bitmap b = (Bitmap)bitmapCache.get(i);
			if (b != null) b.recycle();
    	}
		// Dropping every entry makes the next getBitmapBack call decode again.
		bitmapCache.clear();
	}

	/**
	 * The cache map is used only when cacheKey is non-null. On OutOfMemoryError the error is
	 * logged, a collection is requested, and whatever bitmap was assigned before the error is
	 * returned, possibly null.
	 */
	public Bitmap getBitmapBack(int resourceId, String resourceName, 
			String cacheKey, boolean sideways, int sampleSize, int borderSize, BitmapCache bitmapCache) {
		
		Bitmap bitmap = null;

		try {
			
			if (sideways) {
				
				bitmap = cacheKey != null ?(Bitmap)this.bitmapCache.get(cacheKey + "-sideways") : null;
				
				if (bitmap == null) {
					
					bitmap = BitmapUtils.decodeRotatedSample(resources, resourceId, false, sampleSize);

					// The bordered copy replaces the decoded one, whose pixels are recycled, so
					// the cache holds the bordered bitmap.
					if (borderSize > 0) {
						Bitmap newBitmap = BitmapUtils.addBorder(bitmap, borderSize);
						bitmap.recycle();
						bitmap = newBitmap;
					}
					
	    	    	if (cacheKey != null)
	    	    		this.bitmapCache.put(cacheKey + "-sideways", bitmap);	 

				}
			} else {
				
				bitmap = cacheKey != null ? (Bitmap)this.bitmapCache.get(cacheKey) : null;
				if (bitmap == null) {
					
					// The BitmapCache parameter shadows the field; the parameter goes to the
					// decoder while this.bitmapCache stores results.
					bitmap = BitmapUtils.decodeSampledSafely(resources, resourceId, sampleSize, bitmapCache);
					if (borderSize > 0) {
						Bitmap newBitmap = BitmapUtils.addBorder(bitmap, borderSize);
						bitmap.recycle();
						bitmap = newBitmap;
					}
					
	    	    	if (cacheKey != null)
	    	    		this.bitmapCache.put(cacheKey, bitmap);	 
					
				}

			}

		} catch (OutOfMemoryError e) {
			DisplayUtils.log(this, "getBitmapBack", e);
			System.gc();
        }
		
		return bitmap;
	}
	
	/**
	 * The drawable name is card.getPersonalNote(resDirectory) plus the optional qualifier; a
	 * non-positive id means no such drawable and gives null. returnRaw skips the border.
	 */
	public Bitmap getBitmap(Card card, String resDirectory, String qualifier, 
			boolean checkReversed, boolean returnRaw, int sampleSize, int borderSize, BitmapCache bitmapCache) {

		Bitmap bitmap = null;
		
		try {
			
			final boolean isReversed = checkReversed && card.isSelected(); 
		
			String baseName = card.getPersonalNote(resDirectory);
			if (qualifier != null)
				baseName += qualifier;
    
			int resid = BitmapUtils.getDrawableId(resources, baseName);
			if (resid <= 0) return null;
			
			if (returnRaw) {
				return BitmapUtils.decodeRotatedSample(resources, resid, isReversed, sampleSize);
			}
			
			bitmap = isReversed ? BitmapUtils.decodeReversed(resources, resid, sampleSize) : BitmapUtils.decodeSampledSafely(resources, resid, sampleSize, bitmapCache);

    		if (bitmap != null && borderSize > 0) {
    			Bitmap newBitmap = BitmapUtils.addBorder(bitmap, borderSize);
    			bitmap.recycle();
    			bitmap = newBitmap;
    		}
    		
		} catch (OutOfMemoryError e) {
			DisplayUtils.log(this, "getBitmap", e);
			System.gc();
        }

		return bitmap;
	}

	/**
	 * Decodes within the bounds, then stretches to exactly maxWidth by maxHeight if either side is
	 * still larger, which can change the aspect ratio: 120x200 with bounds 113x196 becomes
	 * 113x196.
	 */
	public Bitmap getBitmapScaled(Card card, String resDirectory, String qualifier, 
			boolean checkReversed, boolean returnRaw, 
			int maxWidth, int maxHeight, int borderSize) {

		Bitmap bitmap = null;
		
		try {
			
			final boolean isReversed = checkReversed && card.isSelected(); 
		
			String baseName = card.getPersonalNote(resDirectory);
			if (qualifier != null)
				baseName += qualifier;
    
			int resid = BitmapUtils.getDrawableId(resources, baseName);
			if (resid <= 0) return null;
			
			if (returnRaw) {
				return BitmapUtils.decodeRotatedRecycled(resources, resid, isReversed, maxWidth, maxHeight);
			}
			
			bitmap = isReversed ? BitmapUtils.decodeReversedSampled(resources, resid, maxWidth, maxHeight) : 
				BitmapUtils.decodeSampledBounded(resources, resid, maxWidth, maxHeight, null);

			//scale down to the bounds if larger
			if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
				bitmap.recycle();
				bitmap = newBitmap;
			}

			// The border is added after scaling, so the result exceeds the bounds by the border.
			if (borderSize > 0) {
    			Bitmap newBitmap = BitmapUtils.addBorder(bitmap, borderSize);
    			bitmap.recycle();
    			bitmap = newBitmap;
			}
    		
		} catch (OutOfMemoryError e) {
			DisplayUtils.log(this, "getBitmap", e);
        }

		return bitmap;
	}

	/**
	 * Pull-parses the XML and inserts each card at its closing tag. A parse error is logged and
	 * ends the loop, but cards inserted before it stay, and the database's full card list is
	 * returned either way.
	 */
	public List loadCardsFromXml(Context context, SQLiteDatabase db, int resId) {
		
    	Card currentCard = null;
    	String currentText = null;
    	String currentType = null;
    	
    	try {

            XmlResourceParser parser = context.getResources().getXml(resId);     

            // This first next() moves past the start-of-document event before the loop reads event
            // types.
            parser.next();
 
            int eventType = parser.getEventType();
 
            // continue until the end of the document is reached
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                    	// The latest tag name is kept so the TEXT case can tell it is inside a
                    	// meaning element.
                    	currentText = parser.getName();

                        if (currentText.equalsIgnoreCase("card")) {
                        	int cardKey = Integer.parseInt(parser.getAttributeValue(null, "id"));
                        	int cardNumber = Integer.parseInt(parser.getAttributeValue(null, "number"));
                        	String cardName = parser.getAttributeValue(null, "title");
                        	String cardTypeValue = parser.getAttributeValue(null, "type");
                        	// A missing type attribute gives category 0.
                        	int cardType = cardTypeValue != null ? Integer.parseInt(cardTypeValue) : 0;
                        	currentCard = new Card(cardKey, cardName, cardNumber, cardType);

                        	// Without a reversable attribute, enabled keeps the value Card gives
                        	// it.
                        	String canReverse = parser.getAttributeValue(null, "reversable");
                        	if (canReverse != null)
                        		currentCard.enabled = Boolean.parseBoolean(canReverse);

                        } else if (currentText.equalsIgnoreCase("image")) {
                        	// Image, schema and meaning elements must sit inside a card element,
                        	// because they write to currentCard.
                        	currentType = parser.getAttributeValue(null, "type");
                        	currentCard.setProperty(currentType, parser.getAttributeValue(null, "resource"));
                        
                        } else if (currentText.equalsIgnoreCase("schema")) {
                        	String schTitle = parser.getAttributeValue(null, "title");
                        	String schOption = parser.getAttributeValue(null, "option");
                        	
                        	// An unknown title and option pair is logged and skipped rather than
                        	// stopping the load.
                        	SchemaEntry se = TarotDatabase.dbHelper.getSchemaOption(schTitle, schOption);
                        	if (se != null) {
                        		currentCard.addEntry(se);
                        	} else {
                        		DisplayUtils.log(this, "loadCardXML", "Could not find schema option: " + schTitle + "," + schOption);
                        	}
                        	
                        } else if (currentText.equalsIgnoreCase("meaning")) { 
                            // The type is remembered here and used when the element's text
                            // arrives.
                            currentType = parser.getAttributeValue(null, "type");
                        }
                        break;
                        
                    case XmlPullParser.TEXT:
                        if (currentText.equalsIgnoreCase("meaning")) {
                        	currentCard.setAttribute(currentType, parser.getText());
                        } 
                        break;

                    case XmlPullParser.END_TAG:
                    	currentText = parser.getName();
                    	if (currentText.equals("card")) {
                    		// The card is saved only once its closing tag is reached, and both
                    		// trackers are reset for the next card.
                    		TarotDatabase.dbHelper.addCard(db, currentCard);
                    		currentText = null;
                    		currentCard = null;
                    	} 
                        break;
                } 
                eventType = parser.next();
            }
            
        } catch (Exception ex) {
        	DisplayUtils.log("Tarot", "loadCardXML", ex);
        }

    	// The return value comes from the database, not from the parsed cards, so it also includes
    	// any cards already stored.
    	return TarotDatabase.dbHelper.getAllCards(db);
	}
	

}
