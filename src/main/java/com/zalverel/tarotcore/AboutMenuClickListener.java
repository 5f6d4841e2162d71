/*
 * Turns a tap on an about-menu row into navigation. It reads the numeric id of the row's item and
 * calls the matching TarotNavigator screen opener with the stored activity.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.view.View;

import com.zalverel.tarotcore.view.MenuRowHolder;

class AboutMenuClickListener implements View.OnClickListener {
	
	final HomeMenuProvider provider;
	final Activity activity;
	
	AboutMenuClickListener(HomeMenuProvider provider, Activity activity) {
		this.provider = provider;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		int id = (int)((MenuRowHolder) view.getTag()).item.id;

		// Ids 7, 6, 11 and 8 are the ones aboutItems supplies, and an id with no case is ignored.
		switch (id) {
		case 6:
			TarotNavigator.openLearning(activity);
			break;
		case 7:
			TarotNavigator.tutorialLauncher.openArtist(activity);
			break;
		case 8:
			TarotNavigator.openPublisherInfo(activity);
    		break;
		case 9:
			TarotNavigator.openCredits(activity);
			break;
		case 11:
			TarotNavigator.openMoreDecks(activity);
			break;
		}
	}
	
}
