/*
 * Sorts CardHistory entries by count from highest to lowest. Equal counts compare as 0. Elements
 * of any other type fail the cast with ClassCastException.
 */
package com.zalverel.tarotdb.data;

import java.util.Comparator;

class ReverseOrderComparator implements Comparator {
    final SearchCriteria owner;

    ReverseOrderComparator(SearchCriteria specFilter) {
        owner = specFilter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareDescending((CardHistory)object1, (CardHistory)object2);
    }

    public int compareDescending(CardHistory history1, CardHistory history2) {
        int value = 0;
        // Counts 5 and 2 give -1, so the entry with 5 sorts first.
        if(history1.count > history2.count) value = -1;
        else if(history1.count < history2.count) value = 1;
        return value;
    }
}
