/*
 * Keeps the saved spreads a card has appeared in, along with a running count that addEntry
 * increases with each one.
 */
package com.zalverel.tarotdb.data;

import java.util.ArrayList;
import java.util.List;

public class CardHistory {

    public Card card;
    public int count;
    public List entries;
    
    public CardHistory(Card o) {
        count = 0;
        entries = new ArrayList();
        card = o;
    }

    public void addEntry(SavedSpread spread) {
        entries.add(spread);
        count++;
    }
}
