/*
 * Turns each row of a SavedSpreadCursor of daily spreads into a row showing the spread's first
 * card, its date and the card's name. newView inflates the row, builds a DayCardHolder and stores
 * it as the view's tag, and bindView reuses that holder to fill the row. Card size, column count,
 * placeholder bitmap and image cache all come from the owning DayCardListView.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.data.Spread;

public class DayCardAdapter extends CursorAdapter
{
	final DayCardListView listView;
	boolean ready = false;
	
	LayoutInflater inflater;
	
	public DayCardAdapter(DayCardListView dayCardListView, Context context, SavedSpreadCursor dailyCards)
	{
		super(context, dailyCards);
		this.listView = dayCardListView;
		
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		DayCardHolder holder = (DayCardHolder)view.getTag();
		
		// Important: clear the AsyncDrawable.
		holder.cardView.setAsyncDrawable(null);
		
		SavedSpreadCursor dc = (SavedSpreadCursor)cursor;
		SavedSpread dailySpread = dc.getSavedSpread();
		// Cards are loaded before getSpread is read, and card 0 is taken as the day's card, so
		// each daily spread must hold at least one card.
		dailySpread.loadCards();
		Spread dailySpreadEntity = dailySpread.getSpread();
		Card dailyCard = dailySpreadEntity.getCard(0);
		
		holder.spread = dailySpread;
		holder.card = dailyCard;
		
		// The card is drawn at the list's shared width, height and column count, so every row
		// matches the size that DayCardHolder gave the view.
		holder.cardView.setCard(dailyCard, listView.cardWidth, listView.cardHeight, listView.columnCount);
		
		holder.dateText.setText(TarotDatabase.dateFormat.format(dailySpread.timestamp));
		TarotNavigator.dataManager.styleBoldText(holder.dateText, false);
		
		holder.titleText.setText(dailyCard.name);
		TarotNavigator.dataManager.styleCompactText(holder.titleText, false);
		
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View view = inflater.inflate(LayoutIds.day_card_row, parent, false);
		
		DayCardHolder holder = new DayCardHolder(listView, view);
		// Both views point back to the holder so code that gets one of them can reach the row's
		// spread and card.
		holder.cardView.setTag(holder);
		holder.titleText.setTag(holder);
		holder.cardView.setLoadAsynch(listView.bitmap);
		holder.cardView.setCardLruCache(listView.imageCache);
		
		// The tag must be set before bindView, which reads the holder back from it.
		view.setTag(holder);
		bindView(view, context, cursor);
		
		return view;
	}
}
