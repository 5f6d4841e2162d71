/*
 * Turns a tap on a grid cell into an action: the tag's cell position becomes a card index, then in
 * saved mode the card's id is returned to the calling activity unless the spread already holds it,
 * and otherwise the card viewer is opened.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;

class CardClickListener implements View.OnClickListener
{
    final CardGridAdapter adapter;

    CardClickListener(CardGridAdapter a)
    {
        adapter = a;
    }

    @Override
    public void onClick(View v)
    {
        CardTag holder = (CardTag) v.getTag();
        int index;
        // Without a section handler the adapter strips the leading blank cells, so with rows = 3 a
        // tag position of 5 gives card index 2.
        if (adapter.selectionHandler == null) index = adapter.toCardIndex(holder.position);
        else index = adapter.selectionHandler.positionOf(adapter, holder.position);

        if (adapter.isSavedMode())
        {
            Card card = (Card) adapter.cards.get(index);
            Spread spread = adapter.getSavedSpread();
            // With no spread there is nothing to check against, so the tap is ignored.
            if (spread == null) return;

            if (!spread.containsCard(card))
            {
                Intent result = new Intent();
                result.putExtra("card_id", card.cardId);
                adapter.activity.setResult(Activity.RESULT_OK, result);
                adapter.activity.finish();
            }
            else
            {
                adapter.activity.showToast("This card already selected.", Toast.LENGTH_SHORT);
            }
        }

        else
        {
            TarotNavigator.cardViewLauncher.purchase(adapter.activity, adapter.filter, index);
        }

    }

}
