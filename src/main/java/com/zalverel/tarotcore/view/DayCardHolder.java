/*
 * Caches the views of one daily-card row and the spread and card currently bound to it. The
 * constructor looks the views up once, switches the card view to the small deck when
 * TarotNavigator.useSmallDeck is set, sizes it to the owner's card dimensions and styles the
 * divider. DayCardAdapter then rewrites the spread, card and texts each time the row is rebound.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;

class DayCardHolder
{
	final DayCardListView owner;
	/**
	 * Set by DayCardAdapter.bindView on each bind, so they always describe the row's current
	 * cursor position.
	 */
	SavedSpread spread;
	Card card;
	CardView cardView;
	TextView titleText;
	TextView dateText;
	
	ImageView dividerView;

	public DayCardHolder(DayCardListView owner, View view)
	{
		this.owner = owner;
		
		// Get the holder views
		cardView = (CardView)view.findViewById(ViewIds.spread_icon);
		if (TarotNavigator.useSmallDeck) cardView.setCardType(TarotDeck.smallDeckName);
		
		// Size the card view to the list's card dimensions.
		ViewGroup.LayoutParams params = cardView.getLayoutParams();
		// The existing layout params are changed in place, before the row is first laid out.
		params.width = owner.cardWidth;
		params.height = owner.cardHeight;
		
		dateText = (TextView)view.findViewById(ViewIds.date_text);
		titleText = (TextView)view.findViewById(ViewIds.title_text);
		
		dividerView = (ImageView)view.findViewById(ViewIds.divider);
		TarotNavigator.dataManager.styleDivider(dividerView);
	}
}
