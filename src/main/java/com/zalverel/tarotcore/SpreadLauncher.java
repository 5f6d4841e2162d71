/*
 * Drives a reading from shuffle to display and manages day cards. startShuffle opens
 * ThinkActivity, or goes straight to startChooseCard with a random seed when shuffling is skipped.
 * startChooseCard opens ChooseCardActivity, or calls launchSpread when selection is skipped.
 * launchSpread opens SingleCardActivity or BetaSpreadActivity, carrying the spread in a Bundle
 * filled by Spread.saveState. Day cards are saved spreads of spread id 2 stamped at 07:00 of their
 * day; backDateDayCards starts DayCardBackfillTask, which calls createDayCard for each day.
 * findDayCard finds those cards through a time window covering their day.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.ChooseCardActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.ThinkActivity;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class SpreadLauncher implements CardActions
{
	
	@Override
	public void revealCards(CardFlipperView cardFlipper)
	{
		cardFlipper.tryFlip(true, true);
	}
	
	
	@Override
	public int getCardsToDraw(Context context)
	{
		return 0;
	}
	
	
	@Override
	public void startShuffle(Activity context, Spread spread)
	{
		if (AppPreferences.isSkipShuffle(context))
		{
			// A fresh random seed is used for each skipped shuffle.
			startChooseCard(context, spread, new Random().nextLong());
		} else
		{
			
			try
			{
				Intent shuffleIntent = new Intent(context, ThinkActivity.class);
				Bundle extras = new Bundle();
				// The spread reaches the next activity only as the extras written by saveState.
				spread.saveState(extras);
				shuffleIntent.putExtras(extras);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
				}
				context.startActivity(shuffleIntent);
				context.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
			} catch (Exception e)
			{
				// Launch failures are logged and not rethrown.
				DisplayUtils.logError(this, "performShuffle", e);
			}
			
		}
	}
	
	
	@Override
	public void startChooseCard(Activity context, Spread spread, long seed)
	{
		
		if (AppPreferences.isSkipCardSelect(context))
		{
			launchSpread(context, spread, null, seed, false);
		} else
		{
			Intent selectIntent = new Intent(context, ChooseCardActivity.class);
			Bundle extras = new Bundle();
			spread.saveState(extras);
			extras.putLong("seed", seed);
			selectIntent.putExtras(extras);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
			}
			context.startActivity(selectIntent);
			context.overridePendingTransition(0, 0);
		}
		
	}
	
	
	@Override
	public void launchSpread(Activity context, Spread spread, List<Card> drawn,
			long seed, boolean finishCurrent)
	{
		
		try
		{
			
			if (spread.id == 2L)
			{
				
				Intent viewIntent = new Intent(context, SingleCardActivity.class);
				Bundle extras = new Bundle();
				spread.saveState(extras);
				viewIntent.putExtras(extras);
				if (finishCurrent) viewIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(viewIntent);
				context.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
				
			} else
			{
				
				if (spread.getPositionCount() == 1)
				{
					
					Intent singleIntent = new Intent(context, SingleCardActivity.class);
					Card card;
					
					// Uses the first drawn card when one was supplied. Otherwise it draws one from
					// the seed, with reversal allowed by the preference and getCardsToDraw, which
					// returns 0 here, as the third argument.
					if (drawn != null && !drawn.isEmpty()) card = drawn.get(0);
					else
						card = TarotDatabase.cardManager.drawCard(context, PreferenceStore.isReverseCard(context),
								getCardsToDraw(context), seed);
					
					Bundle extras = new Bundle();
					spread.saveState(extras);
					extras.putInt("card_id", card.getCardId());
					// The reversed extra comes from the card's selected flag.
					extras.putBoolean("reversed", card.isSelected());
					singleIntent.putExtras(extras);
					if (finishCurrent) singleIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.startActivity(singleIntent);
					context.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
					
				} else
				{
					
					// Cards must be assigned before saveState so they are part of the extras; a
					// null or empty drawn list leaves the spread's cards as they were.
					if (drawn != null && !drawn.isEmpty()) spread.assignCards(drawn);
					Intent spreadIntent = new Intent(context, BetaSpreadActivity.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
					}
					Bundle extras = new Bundle();
					spread.saveState(extras);
					spreadIntent.putExtras(extras);
					if (finishCurrent) spreadIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					context.startActivity(spreadIntent);
					context.overridePendingTransition(0, 0);
					
				}
				
			}
			
		} catch (Exception e)
		{
			// Errors are logged under TarotNavigator's class name, not this class.
			DisplayUtils.logError(TarotNavigator.class.getName(), "launch", e);
		}
		
	}
	
	
	@Override
	public Spread createDayCardSpread(Context context)
	{
		
		// Loads spread 2 from the database, puts today's card into it and labels the card's
		// position with the current time formatted by TarotDatabase.dateFormat.
		Spread spread = TarotDatabase.dbHelper.getSpread(2L);
		boolean reversed = PreferenceStore.isReverseDay(context);
		Card card = TarotDatabase.cardManager.getTodayCard(reversed, 0);
		
		List cards = new ArrayList(1);
		cards.add(card);
		spread.setCards(cards);
		SpreadPosition position = spread.findPosition(card);
		position.label = TarotDatabase.dateFormat.format(System.currentTimeMillis());
		
		return spread;
		
	}
	
	
	@Override
	public SavedSpread findDayCard(int dayOfYear, int year)
	{
		
		Calendar calendar = Calendar.getInstance();
		
		// clear() zeroes seconds and milliseconds, so the window runs from 00:00:00.000 to
		// 23:59:00.000 of the given day; dayOfYear 45 selects that range on the 45th day of the
		// year.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
		// HOUR_OF_DAY is the 24-hour field, so the window spans the whole day.
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
		long startTime = calendar.getTimeInMillis();
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
		long endTime = calendar.getTimeInMillis();
		
		// Only saved spreads of spread id 2 are searched. The first result is returned, or null
		// when none fall in the window.
		List results = TarotDatabase.dbHelper.getSavedSpreadsInRange(2, startTime, endTime);
		
		if (results != null && !results.isEmpty())
		{
			return (SavedSpread)results.get(0);
		}
		
		return null;
		
	}
	
	
	public long dayCardTimeMillis(int dayCard, int year)
	{
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, dayCard);
		// HOUR is the 12-hour field, and after clear() AM_PM keeps its default, so the stamp is
		// 07:00. That time lies inside findDayCard's window for the same day, which lets
		// createDayCard find the card on later runs.
		calendar.set(Calendar.HOUR, 7);
		calendar.set(Calendar.MINUTE, 0);
		
		return calendar.getTimeInMillis();
		
	}
	
	
	@Override
	public void backDateDayCards(Context context)
	{
		
		// Does nothing when auto day cards are off; otherwise each call starts a new thread, so
		// the database work runs off the caller's thread.
		if (AppPreferences.isAutoDayCardEnabled(context))
		{
			
			Runnable backDateTask = new DayCardBackfillTask(this, context);
			new Thread(backDateTask).start();
			
		}
		
	}
	
	
	/**
	 * card is the day of year. A card is created and saved only when findDayCard finds none for
	 * that day, so repeated backfills add no second card for a day. The card comes from
	 * getDailyCard for that year, day, reversal and hour.
	 */
	void createDayCard(int card, int year, boolean reversed, int hour)
	{
		
		if (findDayCard(card, year) == null)
		{
			
			Card dayCard = TarotDatabase.cardManager.getDailyCard(year, card, reversed, hour);
			long timestamp = dayCardTimeMillis(card, year);
			
			Spread spread = TarotDatabase.dbHelper.getSpread(2L);
			List cards = new ArrayList(1);
			cards.add(dayCard);
			spread.setCards(cards);
			SpreadPosition position = spread.findPosition(dayCard);
			position.label = TarotDatabase.dateFormat.format(timestamp);
			
			SavedSpread saved = new SavedSpread(spread);
			saved.timestamp = timestamp;
			
			// The id returned by the database is stored back on the saved object.
			saved.id = TarotDatabase.dbHelper.saveSavedSpread(saved);
			
		}
		
	}
	
	
	@Override
	public void openSavedSpread(Activity context, SavedSpread spread)
	{
		// Only the saved id is passed on; the target activity depends on whether the spread has a
		// single position.
		if (spread.getSpread().getPositionCount() == 1)
		{
			Intent cardIntent = new Intent(context, SingleCardActivity.class);
			cardIntent.putExtra("saved_spread", spread.id);
			context.startActivity(cardIntent);
		} else
		{
			Intent spreadIntent = new Intent(context, BetaSpreadActivity.class);
			spreadIntent.putExtra("saved_spread", spread.id);
			context.startActivity(spreadIntent);
		}
	}
	
	
	@Override
	public void openCardPager(Activity context, Spread spread, SavedSpread savedSpread,
			SpreadPosition selection)
	{
		
		Intent carouselIntent = new Intent(context, CardViewPagerActivity.class);
		Bundle pagerExtras = new Bundle();
		spread.saveState(pagerExtras);
		// Converts the position's order to a pager index by subtracting one, so order 1 becomes 0.
		pagerExtras.putInt("position", selection.order - 1);
		if (savedSpread != null)
		{
			pagerExtras.putLong("saved_spread", savedSpread.id);
		}
		carouselIntent.putExtras(pagerExtras);
		context.startActivity(carouselIntent);
		context.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		
	}
	
	
	@Override
	public void shareSpreadAsync(ThemedActivity context, Spread spread,
			SavedSpread savedSpread, boolean isShareToEmail)
	{
		
		// Sharing runs on a new ShareSpreadThread instead of the calling thread.
		new ShareSpreadThread(this, context, spread, savedSpread,
				isShareToEmail).start();
		
	}
	
	
	@Override
	public void shareSpreadToInstagram(ThemedActivity context, Spread spread,
			SavedSpread savedSpread, boolean isShareToEmail)
	{
		
		// Runs on the calling thread: renders the spread to a bitmap and saves it as
		// sharespread.jpg. It then sends a file URI, built from a folder under external storage
		// and that same file name, to the Instagram app package along with the instagram_text
		// string.
		Resources res = context.getResources();
		
		Bitmap b = SpreadExporter.createSpreadBitmap(context, spread, true, isShareToEmail);
		SpreadExporter.saveSpreadBitmap(context, b, "sharespread.jpg");
		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		
		File root = new File(Environment.getExternalStorageDirectory() + "/GalaxyTarot");
		File imageFile = new File(root, "sharespread.jpg");
		Uri uri = Uri.fromFile(imageFile);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		shareIntent.putExtra(Intent.EXTRA_TEXT, res.getString(StringResources.instagram_text));
		shareIntent.setPackage("com.instagram.android");
		
		context.startActivity(shareIntent);
		
	}
	
}
