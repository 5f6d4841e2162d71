/*
 * Pairs one card category with its heading and a CardGridAdapter for that category; the grid
 * shares the owning adapter's spread and reports selections back to it.
 */
package com.zalverel.tarotcore.view;

import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.TarotDatabase;

class CardSection {
    final CardSectionAdapter owner;
    int sectionType;
    String title;
    CardGridAdapter adapter;

    public CardSection(CardSectionAdapter owner, ThemedActivity context, int type) {
        this.owner = owner;
        sectionType = type;
        title = TarotDatabase.cardManager.getCategoryName(type);
        adapter = new CardGridAdapter(context, type, true, owner.spread);
        adapter.setSelectionHandler(owner);
    }
}
