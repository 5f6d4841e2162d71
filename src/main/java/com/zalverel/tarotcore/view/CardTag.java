/*
 * Tag read by the click listener: the adapter, the cell position and its card.
 */
package com.zalverel.tarotcore.view;

import com.zalverel.tarotdb.data.Card;

class CardTag
{
    public CardTag(CardGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    int position;
    Card card;
    final CardGridAdapter adapter;
}
