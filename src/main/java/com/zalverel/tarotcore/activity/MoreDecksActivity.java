/*
 * Lists promotional decks from the tutorial launcher through DeckListAdapter, and opens a deck's
 * store page through openStoreLink.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotdb.TarotDatabase;

import java.util.List;

public class MoreDecksActivity extends ThemedActivity {

	ListView deckList;
	List decks;
    DeckListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TarotDatabase.defaultListener.trackScreen(this, "More Decks");
		setContentView(LayoutIds.activity_more_decks);

		BackgroundView background = (BackgroundView) findViewById(ViewIds.background);
		TarotNavigator.dataManager.applyBackgroundView(background);

		deckList = (ListView) findViewById(android.R.id.list);

        decks = TarotNavigator.tutorialLauncher.promoDecks(this);
        adapter = new DeckListAdapter(this, this, LayoutIds.deck_ad, decks);
		deckList.setAdapter(adapter);
	}

	/**
	 * Appends query to the store details URL. With the referrer flag on, the link becomes the base
	 * URL, then query, then "&referrer=utm_source=", the app name and
	 * "&utm_medium=app&utm_campaign=more decks". The intent and the fade transition run on the
	 * activity passed in, not necessarily this one.
	 */
	public void openStoreLink(Activity activity, String query) {
		String link = TarotNavigator.marketDetailsUrl + query;

		// Optionally tag the store link with campaign referrer data
		if (TarotNavigator.useReferrer) {
			link += "&referrer=utm_source="
					+ TarotNavigator.appName
					+ "&utm_medium=app&utm_campaign=more decks";
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		activity.startActivity((intent));
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
}
