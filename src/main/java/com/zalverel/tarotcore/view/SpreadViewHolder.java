/*
 * Grid-cell holder for a spread entry. It sizes its card icon to the owning CardGridAdapter's card
 * width and height, and applies the data manager's text and divider styles once at creation.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDeck;

class SpreadViewHolder extends CardTag {
	final CardGridAdapter parent;
	TextView titleText;
	TextView subtitleText;
	ImageView divider;
	CardView spreadIcon;
	
	public SpreadViewHolder(CardGridAdapter parent, View view) {
        super(parent);
        this.parent = parent;
		spreadIcon = (CardView) view.findViewById(ViewIds.spread_icon);
		// When the small deck is in use, the icon is switched to that deck's card type before it
		// is sized.
		if (TarotNavigator.useSmallDeck) {
			/* Small */
            spreadIcon.setCardType(TarotDeck.smallDeckName);
		}
		
		ViewGroup.LayoutParams params = spreadIcon.getLayoutParams();
		params.width = parent.cardWidth;
		params.height = parent.cardHeight;
		
		titleText = (TextView) view.findViewById(ViewIds.title_text);
		TarotNavigator.dataManager.styleLowercaseText(titleText, false);
		subtitleText = (TextView) view.findViewById(ViewIds.subtitle_text);
		TarotNavigator.dataManager.styleLowercaseSmall(subtitleText, false);
		divider = (ImageView) view.findViewById(ViewIds.divider);
		
		TarotNavigator.dataManager.styleDivider(divider);
	}
}
