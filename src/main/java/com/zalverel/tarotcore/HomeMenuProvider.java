/*
 * Supplies the home screen's menus, learning sections, promoted decks, animation slots and card
 * display rules, plus a few navigation helpers. The menu builders create MenuListItem lists whose
 * numeric ids are later matched by AboutMenuClickListener, MoreAppsClickListener and
 * LearningClickListener, so list ids and switch cases must change together. Card layout reads size
 * class, orientation and density from TarotNavigator.dataManager, and resetSettings writes
 * defaults through AppPreferences and PreferenceStore. Several callbacks are empty or return null.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ScrollView;

import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.SectionSpreadListActivity;
import com.zalverel.tarotcore.activity.ThemeSettingsActivity;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.CardViewHolder;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeMenuProvider implements HomeCallbacks {

	@Override
	public void onHomeCreated(HomeActivity activity) {
		
	}
	
	@Override
	public void onHomeResumed(HomeActivity activity) {
		
	}
	
	@Override
	public SelectionFlow createSelectionFlow(Activity activity, SelectionListener listener, byte mode) {
		return null;
	}
	
	@Override
	public void openArtist(Activity activity) {
		activity.startActivity(new Intent(activity, ArtistActivity.class));
		// fade_in and fade_out replace the default transition, and the call follows startActivity
		// so that it applies to this launch.
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
	@Override
	public void openSpreadList(Activity activity) {
		activity.startActivity(new Intent(activity, SectionSpreadListActivity.class));
		
		// The caller is finished unless it is the home screen, so only the home screen stays on
		// the back stack beneath the spread list.
		if (!TarotNavigator.matchesHomeScreen(activity)) {
			activity.finish();
		}
	}
	
	@Override
	public void openThemeSettings(Activity activity) {
		activity.startActivity(new Intent(activity, ThemeSettingsActivity.class));
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
	@Override
	public void openCollection(Activity activity, SpreadArtist collection) {
		
	}
	
	@Override
	public List artistItems() {
		
		List<MenuListItem> items = new ArrayList<MenuListItem>();
		
		items.add(new MenuListItem(0, StringResources.about_the_artist));
		items.add(new MenuListItem(1, StringResources.about_the_artist));
		
		return items;
	}
	
	@Override
	public void populateAboutMenu(Activity activity, MenuList list) {
		// Taps on these rows go to AboutMenuClickListener, whose switch handles the ids built in
		// aboutItems.
		AboutMenuClickListener mcl = new AboutMenuClickListener(this, activity);
		list.setItems(aboutItems(activity), mcl);
	}
	
	protected List aboutItems(Activity activity) {
		
		Resources res = activity.getResources();
		
		List<MenuListItem> items = new ArrayList<MenuListItem>();
		
		// Per AboutMenuClickListener, id 7 opens the artist page, 6 the learning screen, 11 more
		// decks and 8 publisher info.
		items.add(new MenuListItem(7, res.getString(StringResources.about_the_artist)));
		
		MenuListItem mi2 = new MenuListItem(6, res.getString(StringResources.using_the_tarot));
		// Only the learning row is marked checked.
		mi2.setChecked(true);
		items.add(mi2);
		items.add(new MenuListItem(11, res.getString(StringResources.gt_more_apps)));
		items.add(new MenuListItem(8, res.getString(StringResources.gt_galaxy_tone)));
		
		return items;
	}
	
	@Override
	public void populateMoreMenu(Activity activity, MenuList list) {
		MoreAppsClickListener mcl = new MoreAppsClickListener(this, activity);
		list.setItems(moreItems(activity), mcl);
	}
	
	protected List moreItems(Activity activity) {
		Resources res = activity.getResources();
		
		// The capacity of 4 matches the four rows added; MoreAppsClickListener maps ids 8, 7, 6
		// and 3 to rating, feedback, newsletter and openFacebook.
		List<MenuListItem> items = new ArrayList<MenuListItem>(4);
		items.add(new MenuListItem(8, res.getString(StringResources.gt_rate_this_app), DrawableIds.gt_rate));
		items.add(new MenuListItem(7, res.getString(StringResources.gt_send_feedback), DrawableIds.gt_feedback));
		items.add(new MenuListItem(6, res.getString(StringResources.gt_newsletter_signup), DrawableIds.gt_newsletter));
		items.add(new MenuListItem(3, res.getString(StringResources.gt_facebook), DrawableIds.gt_facebook));
		
		return items;
	}
	
	@Override
	public com.zalverel.tarotcore.LearningSection[] learningSections(Context context) {
		
		// Every section index is an offset from this zero base, giving 0 to 9 in array order.
		int section_index = 0;
		
		// Two-argument entries, at indices 0 and 3, take only a section string; the others repeat
		// the section string of the last such entry and add a heading string and the string ids of
		// their paragraphs.
		return new com.zalverel.tarotcore.LearningSection[] {
				
				new com.zalverel.tarotcore.LearningSection(section_index, StringResources.using_tarot_0_section),
				new com.zalverel.tarotcore.LearningSection(section_index + 1, StringResources.using_tarot_0_section, StringResources.using_tarot_0_header, new int[] {
						StringResources.using_tarot_0_a,
						StringResources.using_tarot_0_b,
						StringResources.using_tarot_0_c
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 2, StringResources.using_tarot_0_section, StringResources.using_tarot_1_header, new int[] {
						StringResources.using_tarot_1_a,
						StringResources.using_tarot_1_b
				}),
				
				new com.zalverel.tarotcore.LearningSection(section_index + 3, StringResources.using_tarot_1_section),
				new com.zalverel.tarotcore.LearningSection(section_index + 4, StringResources.using_tarot_1_section, StringResources.using_tarot_2_header, new int[] {
						StringResources.using_tarot_2_a,
						StringResources.using_tarot_2_b,
						StringResources.using_tarot_2_c,
						StringResources.using_tarot_2_d
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 5, StringResources.using_tarot_1_section, StringResources.using_tarot_3_header, new int[] {
						StringResources.using_tarot_3_a,
						StringResources.using_tarot_3_b,
						StringResources.using_tarot_3_c,
						StringResources.using_tarot_3_d
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 6, StringResources.using_tarot_1_section, StringResources.using_tarot_4_header, new int[] {
						StringResources.using_tarot_4_a
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 7, StringResources.using_tarot_1_section, StringResources.using_tarot_5_header, new int[] {
						StringResources.using_tarot_5_a,
						StringResources.using_tarot_5_b,
						StringResources.using_tarot_5_c
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 8, StringResources.using_tarot_1_section, StringResources.using_tarot_6_header, new int[] {
						StringResources.using_tarot_6_a,
						StringResources.using_tarot_6_b,
						StringResources.using_tarot_6_c
				}),
				new com.zalverel.tarotcore.LearningSection(section_index + 9, StringResources.using_tarot_1_section, StringResources.using_tarot_7_header, new int[] {
						StringResources.using_tarot_7_a,
						StringResources.using_tarot_7_b
				})
		};
	}
	
	@Override
	public void populateLearningMenu(Activity activity, MenuList list, com.zalverel.tarotcore.LearningSection[] sections) {
		
		// The row id is the array index i, so list positions line up with positions in sections.
		List<MenuListItem> items = new ArrayList<MenuListItem>(sections.length);
		
		for (int i = 0; i < sections.length; i++) {
			
			com.zalverel.tarotcore.LearningSection exMI2 = sections[i];
			
			MenuListItem mi2 = new MenuListItem(i, exMI2.actionId, exMI2);
			
			// Header sections are highlighted so they stand apart from content rows.
			mi2.setHighlighted(exMI2.isHeader);
			
			items.add(mi2);
		}
		
		// Taps go to LearningClickListener, which opens the learning screen using the tapped
		// section's title id.
		list.setItems(items, new LearningClickListener(this, activity));
	}
	
	@Override
	public List promoDecks(Context context) {
		
		// Six promos are added in list order; each thumbnail is 108 wide, with a height from 154
		// to 209.
		List<DeckPromo> decks = new ArrayList<DeckPromo>();
		
		decks.add(new DeckPromo(
				"Tarot Illuminati", "com.zalverel.tarot.illuminati",
				"more_illuminati_p11", "more_illuminati_02", "more_illuminati_c01",
				108, 178));
		
		decks.add(new DeckPromo(
				"The Wild Unknown Tarot", "com.zalverel.tarot.wildunknown",
				"more_wild_w01", "more_wild_11", "more_wild_p01",
				108, 186));
		
		decks.add(new DeckPromo(
				"Darkana Tarot", "com.zalverel.tarot.darkana",
				"more_darkana_22", "more_darkana_07", "more_darkana_p08",
				108, 176));
		
		decks.add(new DeckPromo(
				"CBD Tarot de Marseille", "com.zalverel.tarot.marseille.pro",
				"more_cbd_11", "more_cbd_w01", "more_cbd_09",
				108, 209));
		
		decks.add(new DeckPromo(
				"The Gypsy Palace Tarot", "com.zalverel.tarot.gypsypalace",
				"more_gypsy_01", "more_gypsy_w04", "more_gypsy_p08",
				108, 185));

		// This is the only promo built with the eight-argument constructor, so it alone is
		// featured.
		DeckPromo altphabet = new DeckPromo(
				"Galaxy Runes", "com.zalverel.runelite",
				"more_rune_fehu", "more_rune_gebo", "more_rune_ingwaz",
				108, 154, true);
		
		decks.add(altphabet);
		
		return decks;
	}
	
	@Override
	public void applyTheme(Context context, Theme theme) {
		
	}
	
	@Override
	public void openSite(Activity activity) {
		
	}
	
	@Override
	public int[] getLayoutIds(boolean includeAdMob) {
		// With AdMob the ids run 1 to 5; without it id 1 is dropped and 2 to 5 remain.
		return includeAdMob ? new int[] {1, 2, 3, 4, 5} : new int[] {2, 3, 4, 5};
	}
	
	@Override
	public void registerAnimations(Context context, SparseArray slots) {

		// Each slot's key matches its byte id, and the last argument differs per animation, from 1
		// for shuffling down to 0.1 for dealing.
		slots.put(1, new SpreadSlot((byte) 1, "shuffling_cards", 1f));
		slots.put(2, new SpreadSlot((byte) 2, "card_deal", 0.1f));
		slots.put(3, new SpreadSlot((byte) 3, "cards_layout", 0.3f));
		slots.put(4, new SpreadSlot((byte) 4, "single_card", 0.2f));
 		
	}
	
	@Override
	public CardTextView createCardView(Context context) {
		return new CardTextView(context);
	}
	
	@Override
	public void applyImagePadding(Context context, View cardView) {
		
		int padding;
		
		// cardView must be a CardViewHolder, because the padding chosen below is applied through
		// that cast.
		Resources res = context.getResources();
		
		// Padding depends on the screen size class, the orientation and the density
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			
			// Extra-large screens get dpToPx of 25 in landscape and 100 in portrait; large
			// screens, handled below, get 10 and 50.
			if (TarotNavigator.dataManager.landscape) {
				padding = DisplayUtils.dpToPx(res, 25);
			} else {
				padding = DisplayUtils.dpToPx(res, 100);
			}
			
		} else if (TarotNavigator.dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			
			if (TarotNavigator.dataManager.landscape) {
				padding = DisplayUtils.dpToPx(res, 10);
			} else {
				padding = DisplayUtils.dpToPx(res, 50);
			}
			
		} else {
			
			// Smaller screens choose by density: a densityDpi of 240 (DENSITY_HIGH) or less gets
			// dpToPx of 20, so a 320 dpi device gets 10.
			padding = TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH ? DisplayUtils.dpToPx(res, 20) : DisplayUtils.dpToPx(res, 10);
			
		}
		
		((CardViewHolder)cardView).setImagePadding(padding);
	}
	
	@Override
	public boolean canShowCard(Context context, Card card, boolean wildUnknown) {
		// The card and wildUnknown arguments are ignored; the answer depends only on
		// AppPreferences.isEnableAEWaite for the context.
		return AppPreferences.isEnableAEWaite(context);
	}
	
	@Override
	public Bitmap loadCardBitmap(Context context, Card card, String subfolder, boolean wildUnknownEnabled, boolean isHighDef, int width, int height, BitmapCache bc) {
		
		Bitmap bm = null;
		
		try {
			bm = TarotDatabase.cardManager.getBitmap(card, subfolder, null, wildUnknownEnabled, isHighDef, width, height, bc);
		} catch (OutOfMemoryError ex) {
			// Running out of memory is logged and turns into a null result after a garbage
			// collection request, so callers must handle null.
			DisplayUtils.logError(this, "getCardBitmap - out of memory - " + context.getClass().getSimpleName(), ex);
			bm = null;
			
			System.gc();
		}
		
		return bm;
	}
	
	@Override
	public View createDetailView(Context context, ScrollView root, byte mode) {
		return null;
	}
	
	@Override
	public boolean isAvailable(Context context, Card card) {
		// Every card gets the same answer, the shared cardsAvailable flag.
		return TarotNavigator.cardsAvailable;
	}
	
	@Override
	public String getCardDescription(Context context, Card card, byte mode, boolean reverse) {
		
		String desc = null;
		
		// Modes 10, 1, 12 and 13 yield the keywords attribute and mode 11 the interp attribute,
		// each with its Reverse variant when reverse is true; any other mode returns null.
		if (mode == 10) {
			desc = reverse ? card.getAttribute("keywordsReverse") : card.getAttribute("keywords");
		} else if (mode == 1) {
			desc = reverse ? card.getAttribute("keywordsReverse") : card.getAttribute("keywords");
		} else if (mode == 11) {
			desc = reverse ? card.getAttribute("interpReverse") : card.getAttribute("interp");
		} else if (mode == 12) {
			desc = reverse ? card.getAttribute("keywordsReverse") : card.getAttribute("keywords");
		} else if (mode == 13) {
			desc = reverse ? card.getAttribute("keywordsReverse") : card.getAttribute("keywords");
		}
		
		return desc;
	}
	
	@Override
	public void resetSettings(Context context) {

		AppPreferences.setPlayAudio(context, true);
		AppPreferences.setNotificationEnabled(context, false);
		PreferenceStore.setReverseDay(context, false);
		
		// The notification time is today at 01:00:00 local time; milliseconds are not reset, so
		// they keep the current clock value.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 1);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		
		AppPreferences.setNotificationTime(context, c.getTimeInMillis());
		AppPreferences.setAutoDayCardEnabled(context, true);
		PreferenceStore.setReverseDay(context, false);
		AppPreferences.setJournal(context, 1);
		AppPreferences.setEnableWikipedia(context, false);
		
		AppPreferences.setShowAlternative(context, false);
		PreferenceStore.setReverseCard(context, false);
		PreferenceStore.setMajorsOnly(context, false);
		
		AppPreferences.setSkipSpreadDescription(context, false);
		AppPreferences.setSkipShuffle(context, false);
		AppPreferences.setSkipCardSelect(context, false);
		
		AppPreferences.setShowAnimations(context, false);
		
		AppPreferences.setAutoFlip(context, false);
		AppPreferences.setDisableInAppPref(context, false);
		AppPreferences.setSkipSaveWarning(context, false);
		AppPreferences.setHideStars(context, true);
		
		AppPreferences.setBrowser(context, 1);
		// The default browse card size comes from an integer resource, so it can differ between
		// resource configurations.
		AppPreferences.setCardSize(context, context.getResources().getInteger(DimenIds.default_browse_card_size));
		
	}

}
