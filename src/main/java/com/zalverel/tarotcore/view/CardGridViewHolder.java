/*
 * Tag for grid cells, adding the CardView, the column count it was built for, and spacer heights.
 */
package com.zalverel.tarotcore.view;

class CardGridViewHolder extends CardTag
{
    public CardGridViewHolder(CardGridAdapter adapter, CardView cardView)
    {
        super(adapter);
        this.adapter = adapter;
        this.cardView = cardView;
    }

    CardView cardView;
    int viewType;
    int leadingHeight;
    int trailingHeight;
    final CardGridAdapter adapter;
}
