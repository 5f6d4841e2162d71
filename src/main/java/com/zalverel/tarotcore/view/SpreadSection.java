/*
 * One group of the spread list, filled from whichever source is set: a deck, favourites, an artist
 * collection or the featured list, checked in that order. When none is set, it is a title-only
 * header with no children. getId, getTitle, getCount and getItem all follow the same order of
 * precedence, so each section must have at most one source set.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Deck;

import java.util.List;

public class SpreadSection {
	String title;
	private Deck deck;
	private List favorites;
	private List featured;
	private SpreadArtist collection;
	// Package spread filter: 0 all, 1 available only, 2 locked only
	private byte mode;
	boolean premium;

	final SpreadListAdapter owner;

	public SpreadSection(SpreadListAdapter owner, Activity activity) {
		this.owner = owner;
		this.premium = false;
		this.mode = 0;
	}

	public void setTitle(String title) { this.title = title; }

	public void setFeatured(List list) {
		featured = list;
	}

	public void setFeaturedSpread(SpreadArtist collection) {
		this.collection = collection;
	}

	public void setSpreadPackage(Deck deck) {
		this.deck = deck;
	}

	public void setSpreadPackage(Deck deck, byte mode) {
		this.deck = deck;
		this.mode = mode;
	}

	public void setFavorites(List favorites) {
		this.favorites = favorites;
	}

	public long getId() {
		// For deck id 7, mode 2 gives 20007, mode 1 gives 30007 and mode 0 gives 7. Favourites get
		// 9998, artist 3 gets 10003, featured gets 9999 and a title-only section gets 99999.
		return deck != null ? (mode == 2 ? 20000 + deck.id : (mode == 1 ? 30000 + deck.id
				: deck.id))
				: (favorites != null ? 9998 : (collection != null ? 10000 + collection.id : (featured != null ? 9999 : 99999)));
	}

	public String getTitle() {
		// The "Premium " prefix is added only when the section is premium and premium spreads are
		// disabled.
		return deck != null ? ((TarotNavigator.premiumSpreadsEnabled || !premium) ? deck.title : "Premium " + deck.title) : (favorites != null
				? "My Favorite Spreads" : (collection != null ? collection.name : (featured != null ? "Featured Artists" : title)));
	}

	public int getCount() {
		// A deck's count follows its spread filter mode, and a title-only section has 0 children.
		return deck != null ? deck.getSpreadCount(mode) : (favorites != null ? favorites.size() : (collection != null ? collection.getFlatSize()
				: (featured != null ? featured.size() : 0)));
	}

	public Object getItem(int childPosition) {
		Object object = null;
		if (deck != null) {
			object = deck.getSpreadAt(childPosition, mode);
		} else if (favorites != null) {
			object = favorites.get(childPosition);
		} else if (collection != null) {
			object = collection.getFlatItem(childPosition);
		} else if (featured != null) {
			object = featured.get(childPosition);
		}
		return object;
	}
}
