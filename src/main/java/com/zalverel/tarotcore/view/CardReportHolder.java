/*
 * Holds the views of one card report row and fills them from a CardHistory. Sizing and styling are
 * read once from the owning CardReportListView in the constructor, and bind runs each time the row
 * is reused.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.CardHistory;

class CardReportHolder
{
    final CardReportListView listView;
    CardView cardView;
    TextView titleText;
    TextView infoText;
    
    public CardReportHolder(CardReportListView parentView, View rowView)
    {
        listView = parentView;        
        cardView = (CardView) rowView.findViewById(ViewIds.card_image);
        // With the small deck setting on, the card view is switched to the small deck type before
        // any card is set.
        if (TarotNavigator.useSmallDeck)
        {
            cardView.setCardType(TarotDeck.smallDeckName);
        }
        
        // The row's layout params are changed in place to the list view's card size; the new size
        // applies when the row is laid out.
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = listView.cardWidth;
        params.height = listView.cardHeight;
        
        titleText = (TextView) rowView.findViewById(ViewIds.title_text);
        // The overlay flag is read once here, so it must be set on the list view before rows are
        // created.
        TarotNavigator.dataManager.styleBoldText(titleText, listView.overlay);

        infoText = (TextView) rowView.findViewById(ViewIds.info_text);
        TarotNavigator.dataManager.styleSubtitle(infoText, listView.overlay);
    }
    
    public void bind(CardHistory item)
    {

        // Load the image
        cardView.setCard(item.card, listView.cardWidth, listView.cardHeight, listView.columnCount);
        
        titleText.setText(item.card.name);
        // The default text style is reapplied on every bind, on top of the bold style set in the
        // constructor.
        TarotNavigator.dataManager.styleDefaultText(titleText);

        // For example, a count of 3 shows "Found 3 times".
        infoText.setText("Found " + item.count + " times");
    }
}
