/*
 * Supplies the cards for a spread by passing the context, spread and seed straight to the shared
 * card manager's spread draw.
 */
package com.zalverel.tarotdb;

import android.content.Context;

import com.zalverel.tarotdb.data.Spread;

import java.util.List;

final class DefaultCardQuery implements CardListLoader {

    @Override
    public List loadCards(final Context c, final Spread r, final long seed) {
        // TarotDatabase.cardManager starts as null, so TarotDatabase.init must have run before
        // this call.
        return TarotDatabase.cardManager.drawSpreadCards(c, r, seed);
    }
}
