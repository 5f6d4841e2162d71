package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;

import java.util.List;

/**
 * This provides an interface to determine if a reading matches some card or spread.
 */
public interface MatchRule {

    /**
     * Tests a reading against the cards placed in a spread.
     */
    boolean matchesSpread(Context context, Reading reading, com.zalverel.tarotdb.data.Spread spread);
    /**
     * Tests a reading against a free list of cards.
     */
    boolean matchesCards(Context context, Reading reading, List<Card> cards);
}
