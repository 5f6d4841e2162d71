/*
 * Handles the Go button: it passes the activity's cast data and current random seed to the session
 * manager, then closes the pouch screen with no transition, logging any exception.
 */
package com.zalverel.runeapp.activity;

import android.util.Log;
import android.view.View;

import com.zalverel.tarotcore.TarotNavigator;

class PouchGoClickListener implements View.OnClickListener
{
	final PouchActivity activity;

	PouchGoClickListener (PouchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick (View v)
	{
		try
		{
			// Start the cast with the current seed

			TarotNavigator.sessionManager.showSpreadAt (activity, activity.castData, activity.randomSeed);

			activity.finish();
			activity.overridePendingTransition (0, 0);
		}
		catch (Exception e)
		{
			Log.e (PouchActivity.class.getName(), "onCreate: " + e.getLocalizedMessage());
		}
	}
}
