/*
 * Handles taps on more-menu rows. The row item's id picks an action, and most actions first record
 * an analytics event under one fixed category, then open a TarotNavigator screen.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotcore.view.MenuRowHolder;
import com.zalverel.tarotdb.TarotDatabase;

class MoreAppsClickListener implements View.OnClickListener {
	
	final HomeMenuProvider provider;
	final Activity activity;
	
	MoreAppsClickListener(HomeMenuProvider provider, Activity activity) {
		this.provider = provider;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		int id = (int)((MenuRowHolder) view.getTag()).item.id;

		// moreItems supplies ids 8, 7, 6 and 3; an id without a case does nothing, and id 10 opens
		// its screen without tracking an event.
		switch (id) {
		case 1:
			TarotDatabase.defaultListener.trackEvent("zalverel", "more apps");
			TarotNavigator.openMoreDecks(activity);
			break;
		case 3:
			TarotDatabase.defaultListener.trackEvent("zalverel", "facebook");
			TarotNavigator.openFacebook(activity);
			break;
		case 6:
			TarotDatabase.defaultListener.trackEvent("zalverel", "newsletter");
			TarotNavigator.openNewsletter(activity);
			break;
		case 10:
			TarotNavigator.openPartners(activity);
			break;
		case 7:
			TarotDatabase.defaultListener.trackEvent("zalverel", "feedback");
			TarotNavigator.sendFeedbackEmail(activity);
			break;
		case 8:
			TarotDatabase.defaultListener.trackEvent("zalverel", "rate");
			// Rating opens the app's store page (spreadDialogHandler.openProductPage).
			TarotNavigator.showSpreadDialog(activity);
			break;
		}
	}
	
}
