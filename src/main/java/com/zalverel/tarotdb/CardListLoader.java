package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Card;

import java.util.List;

/**
 * Loads the card list for a spread.
 */
public interface CardListLoader {
    /**
     * Returns the cards for a spread; colorRes is passed through to the implementation.
     */
    List<Card> loadCards(Context context, com.zalverel.tarotdb.data.Spread spread, long colorRes);
}
