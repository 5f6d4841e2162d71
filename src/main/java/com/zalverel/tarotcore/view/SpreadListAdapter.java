/*
 * Builds the groups of an expandable spread list from the database and serves them to the list
 * widget. reloadSections rebuilds the list of SpreadSection groups, and every group and child
 * query reads from that list. Group rows are bound through SectionHeaderHolder. Child rows are
 * bound through SpreadRowHolder, which reads the adapter's shared iconSize, iconBitmap, isUnlocked
 * and clickListener. As a selection listener, the adapter also rebuilds its sections whenever the
 * selection flow reports a change. getGroupCount accepts a list that has not been built yet, but
 * the other accessors expect reloadSections to have run first.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.SectionSpreadListActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter for showing spread packages and individual spreads.
 */
public class SpreadListAdapter extends BaseExpandableListAdapter implements SelectionListener {

	/**
	 * Flow delivered through onFlowSelected; it is null until the first callback arrives.
	 */
	SelectionFlow selectionFlow;

	/**
	 * Contexts
	 */
	SectionSpreadListActivity activity;

	/**
	 * Common click listener.
	 */
	View.OnClickListener clickListener;

	List collections;

	/**
	 * Side length in pixels of the square spread and artist icons, fixed in the constructor from
	 * the screen class.
	 */
	int iconSize;

	/**
	 * A single square bitmap of iconSize pixels, handed to every row's AsyncImageView as its
	 * loading buffer.
	 */
	Bitmap iconBitmap;

	/**
	 * Pro state read on each reload; rows use it to choose icons and lock visibility.
	 */
	boolean isUnlocked;

	/**
	 * Constructor.
	 */
	public SpreadListAdapter(SectionSpreadListActivity activity, View.OnClickListener clickListener) {
		this.activity = activity;
		this.clickListener = clickListener;

		// Calculate sizes of icons.
		Resources resources = activity.getResources();
		// Icon size depends on the size class, the tablet check and the width. For example, a
		// large but not xlarge screen narrower than 320 dp that is not a tablet gets 150 dp, while
		// any large screen 320 dp or wider gets 100 dp.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			if (TarotNavigator.dataManager.isTabletScreen()) {
				iconSize = DisplayUtils.dpToPx(resources, 150);
			} else {
				iconSize = DisplayUtils.dpToPx(resources, 200);
			}
		} else if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			if (TarotNavigator.dataManager.screenWidthDp < 320) {
				if (TarotNavigator.dataManager.isTabletScreen()) {
					iconSize = DisplayUtils.dpToPx(resources, 125);
				} else {
					iconSize = DisplayUtils.dpToPx(resources, 150);
				}
			} else {
				iconSize = DisplayUtils.dpToPx(resources, 100);
			}
		} else {
			iconSize = DisplayUtils.dpToPx(resources, 100);
		}

		// Created once per adapter and shared by all rows, so it must stay iconSize square to
		// match the rows' loadImage calls.
		iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Measured height of the most recently bound header label, rewritten on every getGroupView
	 * call.
	 */
	int headerHeight = 0;

	/**
	 * Update data set and return whether this was the first load.
	 */
	public boolean reloadSections() {
		// Read again on each reload, so a purchase made since the last load changes which sections
		// are built.
		isUnlocked = PreferenceStore.isPro(activity);

		boolean retFlag = false;
		// sections is null only before the first load, so the selection flow is created once and
		// only the first call returns true.
		if (sections == null) {
			TarotNavigator.tutorialLauncher.createSelectionFlow(activity, this, (byte) 2);
			retFlag = true;
		}

		SQLiteDatabase dbRead = TarotDatabase.getReadableDb();

		// Rebuild the sections list.
		sections = new ArrayList<SpreadSection>();

		// The favourites section comes first, and only when the user has at least one favourite.
		List favorites = TarotDatabase.dbHelper.getFavouriteSpreads(dbRead);
		if (!favorites.isEmpty()) {
			SpreadSection section = new SpreadSection(this, activity);
			section.setFavorites(favorites);
			sections.add(section);
		}

		// Artist collections are fetched only when artists are enabled.
		if (TarotNavigator.artistsEnabled) {
			collections = TarotDatabase.dbHelper.getSpreadArtists(dbRead);
		}

		// Create SpreadSections for packages
		List decks = TarotDatabase.dbHelper.getPackagesByArtist(dbRead, (SpreadArtist) null);

		// If unlocked show all packages and collections
		if (isUnlocked) {
			// Unlocked: each package becomes one unfiltered section, followed by one section for
			// each artist whose refreshAvailableDecks returns true.
			for (Object deck1 : decks) {
				Deck deck = (Deck) deck1;
				SpreadSection section = new SpreadSection(this, activity);
				section.setSpreadPackage(deck);
				sections.add(section);
			}

			if (collections != null) {
				for (Object collection1 : collections) {
					SpreadArtist collection = (SpreadArtist) collection1;
					if (collection.refreshAvailableDecks()) {
						SpreadSection section = new SpreadSection(this, activity);
						section.setFeaturedSpread(collection);
						sections.add(section);
					}
				}
			}
		} else {
			// Otherwise show available spreads first, and then locked spreads in separate premium sections.
			List lockedDecks = new ArrayList();

			// Locked: a pro package gets an available-only section (mode 1) in place, and its
			// locked spreads wait for a premium section (mode 2) placed after the artists. For
			// example, a pro deck with 3 available and 2 locked spreads gives a 3-row section here
			// and a 2-row section near the end.
			for (Object deck1 : decks) {
				Deck deck = (Deck) deck1;
				if (!isUnlocked && deck.pro) {
					// Spreads are refreshed before the available and locked lists are read, so
					// both lists match the current pro state.
					deck.refreshSpreads();
					if (!deck.getAvailableSpreads().isEmpty()) {
						SpreadSection section = new SpreadSection(this, activity);
						section.setSpreadPackage(deck, (byte) 1);
						sections.add(section);
					}

					if (!deck.getLockedSpreads().isEmpty()) {
						lockedDecks.add(deck);
					}
				} else {
					SpreadSection section = new SpreadSection(this, activity);
					section.setSpreadPackage(deck);
					sections.add(section);
				}
			}

			if (collections != null) {
				for (Object collection1 : collections) {
					SpreadArtist collection = (SpreadArtist) collection1;
					if (collection.refreshAvailableDecks()) {
						SpreadSection section = new SpreadSection(this, activity);
						section.setFeaturedSpread(collection);
						sections.add(section);
					}
				}
			}

			if (TarotNavigator.premiumSpreadsEnabled) {
				// A section with only a title has no content source, so its count is 0 and it
				// shows as a bare header.
				SpreadSection section = new SpreadSection(this, activity);
				section.setTitle("Premium Spreads");
				sections.add(section);
			}

			for (Object lockedDeck : lockedDecks) {
				Deck deck = (Deck) lockedDeck;
				SpreadSection section = new SpreadSection(this, activity);
				// Setting premium before the title is read lets getTitle add the "Premium " prefix
				// when premium spreads are disabled.
				section.premium = true;
				section.setSpreadPackage(deck, (byte) 2);
				sections.add(section);
			}

		}

		// Featured
		if (collections != null) {
			SpreadSection section = new SpreadSection(this, activity);
			section.setFeatured(collections);
			sections.add(section);
		}

		notifyDataSetChanged();
		return retFlag;
	}

	public void releaseListener() {
		// Resets the flow only if onFlowSelected has delivered one.
		if (selectionFlow != null) {
			selectionFlow.reset();
		}
	}

	@Override
	public void onFlowSelected(SelectionFlow flow, boolean selectionChanged, boolean flowChanged) {
		// The flow is stored on every callback, but the list is rebuilt and the activity refreshed
		// only when the selection or the flow has changed.
		selectionFlow = flow;
		if (selectionChanged || flowChanged) {
			reloadSections();
			activity.refreshList();
		}
	}

	@Override
	public void onTextSelected(String message) {
		activity.showToast(message, 1);
	}

	/**
	 * The per-item selection callbacks are ignored by this list.
	 */
	@Override
	public void onSpreadSelected(Spread spread, boolean modified) {}

	@Override
	public void onDeckSelected(Deck spreadPackage, boolean modified) {}

	@Override
	public void onSchemaSelected(Schema schema, boolean modified) {}

	@Override
	public void onThemeSelected(Theme theme, boolean modified) {}

	@Override
	public void onSelectionChanged(boolean isLoading) {}

	// Data Set ------------------------------------------------------------------------------------------------------
	/**
	 * List of sections.
	 */
	private List sections;

	@Override
	public int getChildTypeCount() {
		// This must stay above every value getChildType returns, which is currently 0 to 2.
		return 4;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Spreads are type 0, packages 1 and artists 2; any other object also falls back to type
		// 0.
		Object o = getChild(groupPosition, childPosition);
		// 0 spread, 1 package, 2 collection
		int type = 0;
		if (o instanceof Spread) {
			type = 0;
		} else if (o instanceof Deck) {
			type = 1;
		} else if (o instanceof SpreadArtist) {
			type = 2;
		}
		return type;
	}

	@Override
	public int getGroupCount() {
		int count = 0;
		if (sections != null) {
			count = sections.size();
		}
		DisplayUtils.log(this, "getGroupCount - " + count);
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Assumes reloadSections has already built the list.
		SpreadSection section = (SpreadSection) sections.get(groupPosition);
		if (section != null) {
			count = section.getCount();
			DisplayUtils.log(this, "getChildrenCount - " + section.getTitle() + " - " + count);
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		SpreadSection section = (SpreadSection) sections.get(groupPosition);
		return section == null ? null : section.getItem(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		SpreadSection section = (SpreadSection) sections.get(groupPosition);
		return section == null ? 0 : section.getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		SpreadSection section = (SpreadSection) sections.get(groupPosition);
		if (section != null) {
			Object object = section.getItem(childPosition);
			if (object instanceof Spread) {
				return ((Spread) object).id;
			} else if (object instanceof SpreadArtist) {
				return ((SpreadArtist) object).id + 1000L;
			} else if (object instanceof Deck) {
				return ((Deck) object).id + 100000L;
			}

		}
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		SpreadSection section = (SpreadSection) sections.get(groupPosition);
		SectionHeaderHolder holder;
		// A new header row gets a holder stored as its tag, and a recycled row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(LayoutIds.spread_section_row, parent, false);
			holder = new SectionHeaderHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SectionHeaderHolder) convertView.getTag();
		}
		holder.titleView.setText(section.getTitle());
		// Only the title-only header made with setTitle has a non-null title field. Every other
		// header shows an expand or collapse arrow, chosen by theme, and gets the other gradient
		// style.
		if (section.title == null) {
			int indicatorId;
			if (!TarotNavigator.dataManager.isDarkTheme()) {
				indicatorId =
						isExpanded ? DrawableIds.ic_action_collapse : DrawableIds.ic_action_expand;
			} else {
				indicatorId =
						isExpanded ? DrawableIds.ic_action_collapse_dark : DrawableIds.ic_action_expand_dark;
			}
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, indicatorId, 0);
			TarotNavigator.dataManager.styleGradientLabel(holder.titleView, false);
		} else {
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			TarotNavigator.dataManager.styleGradientLabel(holder.titleView, true);
		}
		// Measuring with a zero spec (UNSPECIFIED) gives the label's natural height, which
		// getHeaderHeight exposes.
		holder.titleView.measure(0, 0);
		headerHeight = holder.titleView.getMeasuredHeight();

		return convertView;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Object object = ((SpreadSection) sections.get(groupPosition)).getItem(childPosition);
		SpreadRowHolder holder;
		// Spreads and artists share the spread row layout, and packages use the package row
		// layout. The holder's constructor stores itself as the row's tag, so the recycled branch
		// can read it back.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			if (object instanceof Spread || object instanceof SpreadArtist) {
				convertView = inflater.inflate(LayoutIds.spread_row, parent, false);
			} else if (object instanceof Deck) {
				convertView = inflater.inflate(LayoutIds.spread_package_row, parent, false);
			}
			holder = new SpreadRowHolder(this, convertView);
		} else {
			holder = (SpreadRowHolder) convertView.getTag();
		}
		holder.bind(object, convertView);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Package rows act as headers inside a section and cannot be selected.
		return !(((SpreadSection) sections.get(groupPosition)).getItem(childPosition) instanceof Deck);
	}
}
