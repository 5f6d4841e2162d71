/*
 * Background job that saves a day card for each missing day of the current year, from a starting
 * day up to today. It starts from the auto day card start date in AppPreferences, or from the day
 * after the first saved day card the cursor returns if that is later. It then walks backward from
 * today, calling SpreadLauncher.createDayCard, which skips any day that already has a card. Any
 * exception is logged through DisplayUtils rather than thrown.
 */
package com.zalverel.tarotcore;

import android.content.Context;

import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Calendar;

class DayCardBackfillTask implements Runnable
{
	final SpreadLauncher launcher;
	final Context context;
	
	DayCardBackfillTask(SpreadLauncher launcher, Context context)
	{
		
		this.launcher = launcher;
		this.context = context;
		
	}

	@Override
	public void run()
	{
		
		try
		{
			
			long start = AppPreferences.getAutoDayCardStartDate(context);
			long endDate = start;
			SavedSpreadCursor cursor = TarotDatabase.dbHelper.getDayCardSpreadCursor();
			if (cursor.moveToFirst())
			{
				SavedSpread spread = cursor.getSavedSpread();
				// Only moves forward: a saved card not later than the start date leaves endDate at
				// the start date.
				if (spread.timestamp > start)
				{
					// continue from the day after the latest saved card
					endDate = spread.timestamp;
					Calendar cale = Calendar.getInstance();
					cale.setTimeInMillis(endDate);
					cale.add(Calendar.DAY_OF_YEAR, 1);
					endDate = cale.getTimeInMillis();
				}
			}
			
			Calendar cale = Calendar.getInstance();
			
			long current = System.currentTimeMillis();
			cale.setTimeInMillis(current);
			int endDay = cale.get(Calendar.DAY_OF_YEAR);
			int endYear = cale.get(Calendar.YEAR);
			
			cale.setTimeInMillis(endDate);
			int startYear = cale.get(Calendar.YEAR);
			// Starting in an earlier year resets startDay to 1, so the whole current year is
			// covered. For example, start on day 40 with today on day 45 gives six calls, for days
			// 45 down to 40.
			int startDay = startYear < endYear ? 1 : cale.get(Calendar.DAY_OF_YEAR);
			
			// Read once, so every card created in this run uses the same reversal setting.
			boolean reversed = PreferenceStore.isReverseDay(context);
			
			// only days within the current year are filled in
			if (startYear <= endYear)
			{
				for (int day = endDay; day >= startDay; day--)
				{
					launcher.createDayCard(day, endYear, reversed, 0);
				}
			}
			
		} catch (Exception e)
		{
			DisplayUtils.logError(launcher, "backDateDayCards", e);
		}
		
	}
	
	
}
