/*
 * Holds one search over recorded cards: an analyze mode and a date range chosen by index, the
 * millisecond bounds derived from that range, and results built lazily. The results build on each
 * other: getSortedCounts orders the card histories in countsByType, getCardTypes takes their cards
 * in that order, and getMatchingCards keeps the associated readings that match those cards. Each
 * result stays cached until applyDateRange clears it, so applyDateRange must run after the range
 * changes.
 */
package com.zalverel.tarotdb.data;

import android.content.Context;
import android.content.res.Resources;

import com.zalverel.tarotdb.StringIds;
import com.zalverel.tarotdb.TarotDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A history object represents a chosen search criteria over cards with additional data
 * results based on the current search.
 */
public class SearchCriteria
{
	/** Selected analyze option, an index into the analyze labels */
	public int analyzeMode = 0;

	/** Selected time range, an index into the date range labels */
	public int dateRange = 2;

	/** Collection of stats for current readings. */
	public int cardCount = 0;
	public int matchCount = 0;

	/** Map of card to count occurences in reading. */
	Map countsByType = null;
	/**
	 * Built once from countsByType by getSortedCounts; null means it has not been built yet.
	 */
	public List sortedCounts = null;
	/**
	 * Holds the cards of sortedCounts in the same order; it stays null until getCardTypes runs.
	 */
	List cardTypes = null;
	public List matchingCards = null;

	/** Dates bounding card search. */
	public long startMillis;
	/**
	 * For ranges 0 to 5, applyDateRange sets these bounds. For range 7 the caller sets them first
	 * and applyDateRange widens them to whole days. Range 6 leaves them as they were.
	 */
	public long endMillis;

	/**
	 * The order must match analyzeMode values 0 to 2, because the mode indexes this array.
	 */
	public static String[] getAnalyzeLabels(final Context context) {
		final Resources r = context.getResources();
		return new String[] {
			r.getString(StringIds.analyze_all_cards),
			r.getString(StringIds.analyze_day_cards),
			r.getString(StringIds.analyze_spread_cards)
		};
	}

	/**
	 * Each label's index is the dateRange value that applyDateRange switches on, so entry 7 is the
	 * custom range.
	 */
	public static String[] getDateRangeLabels() {
		return new String[] {
			"Today",
			"Yesterday",
			"Last 7 Days",
			"Last 30 Days",
			"The Year So Far",
			"Last Year",
			"All Time",
			"Between Specific Dates"
		};
	}

	/** Range 7 is the range between two chosen dates */
	public static boolean isCustomRange(final int dateRange) {
		return dateRange == 7;
	}

	public int getAnalyzeMode() {
		return analyzeMode;
	}

	public String getAnalyzeLabel(final Context context) {
		// An analyzeMode outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return getAnalyzeLabels(context)[analyzeMode];
	}

	public String getDateRangeLabel() {
		String result;
		// Range 7 has no fixed label, so it is shown as its two bounds, each in the MMMM dd, yyyy
		// format, joined by " to ".
		if(dateRange != 7) {
			result = getDateRangeLabels()[dateRange];
		} else {
			result = TarotDatabase.dateFormat.format(startMillis) + " to " +
				TarotDatabase.dateFormat.format(endMillis);
		}
		return result;
	}

	public String describeSearch(final Context context) {
		// With the default range 2 this ends in "from last 7 days."; both labels are lowercased.
		return "Searching " + getAnalyzeLabels(context)[analyzeMode].toLowerCase() +
			" from " + getDateRangeLabel().toLowerCase() + ".";
	}

	public CardHistory getCount(final Card card) {
		// Returns null when no counts are loaded or when the card has no entry.
		return countsByType != null ? (CardHistory)countsByType.get(card) : null;
	}

	public List getSortedCounts() {
		if(sortedCounts == null) {
			final List result = new ArrayList();
			if(countsByType != null) {
				result.addAll(countsByType.values());
				// Sorting happens only here, once; an empty or missing countsByType still caches
				// an empty list.
				Collections.sort(result, new ReverseOrderComparator(this));
			}
			sortedCounts = result;
		}
		return sortedCounts;
	}

	public List getCardTypes() {
		if(cardTypes == null) {
			cardTypes = new ArrayList();
			for(final Iterator i = getSortedCounts().iterator(); i.hasNext(); ) {
				CardHistory history = (CardHistory)i.next();
				cardTypes.add(history.card);
			}
		}
		return cardTypes;
	}

	public List getMatchingCards(final Context c) {
		if(matchingCards == null) {
			// Fills cardTypes first, so every reading is matched against the same ordered card
			// list.
			getCardTypes();
			if(cardTypes != null) {
				final List result = new ArrayList();
				// Only readings whose schema is enabled in the association preferences are
				// checked.
				final List cards = TarotDatabase.getAssociatedCards(c);
				for(final Iterator i = cards.iterator(); i.hasNext(); ) {
					final Reading reading = (Reading)i.next();
					if(reading.matchesCards(c, cardTypes)) {
						result.add(reading);
					}
				}
				matchingCards = result;
			}
		}
		return matchingCards;
	}

	/** Clears the cached results and computes the bounds of the selected date range. */
	public void applyDateRange() {
		// Every cached result is cleared so that the getters rebuild them for the new range.
		cardCount = 0;
		matchCount = 0;
		countsByType = null;
		sortedCounts = null;
		cardTypes = null;
		matchingCards = null;

		final Calendar calendar = Calendar.getInstance();
		switch(dateRange) {
			case 0: // today
				calendar.setTimeInMillis(System.currentTimeMillis());
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 1: // yesterday
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 2: // last 7 days
				calendar.setTimeInMillis(System.currentTimeMillis());
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				// The start is seven days before today, at midnight, so the range covers eight
				// calendar days: if today is day 10, it runs from day 3 at 00:00:00 to day 10 at
				// 23:59:59.
				calendar.add(Calendar.DAY_OF_YEAR, -7);
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 3: // last 30 days
				calendar.setTimeInMillis(System.currentTimeMillis());
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				calendar.add(Calendar.DAY_OF_YEAR, -30);
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 4: // the year so far
				calendar.setTimeInMillis(System.currentTimeMillis());
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				// End is captured first, then the calendar moves to the first day of the current
				// year.
				calendar.set(Calendar.DAY_OF_YEAR, 1);
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 5: // last year
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.YEAR, -1);
				// Month 11 is December, so for current year Y this gives Y-1 from its first day at
				// 00:00:00 to December 31 at 23:59:59.
				calendar.set(Calendar.MONTH, 11);
				calendar.set(Calendar.DAY_OF_MONTH, 31);
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				calendar.set(Calendar.DAY_OF_YEAR, 1);
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
			case 6: // all time
				// All time leaves startMillis and endMillis unchanged.
				break;
			case 7: // between specific dates
				// move end date to end of day
				calendar.setTimeInMillis(endMillis);
				setEndOfDay(calendar);
				endMillis = calendar.getTimeInMillis();
				// move start date to start of day
				calendar.setTimeInMillis(startMillis);
				setStartOfDay(calendar);
				startMillis = calendar.getTimeInMillis();
				break;
		}
	}

	private void setEndOfDay(final Calendar calendar) {
		// Milliseconds are not reset, so the bound keeps the millisecond part of the time it came
		// from.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
	}

	private void setStartOfDay(final Calendar calendar) {
		// As in setEndOfDay, milliseconds are kept, so the start can fall a fraction of a second
		// after midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}
}
