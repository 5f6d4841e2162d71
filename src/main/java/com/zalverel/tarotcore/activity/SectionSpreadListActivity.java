package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.SpreadListAdapter;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.data.SpreadArtist;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * The spread list: favourites, spread packages, artist collections and premium spreads, one
 * expandable group each. Which groups are expanded is kept in the activity's private preferences.
 */
public class SectionSpreadListActivity extends ThemedActivity {

	ExpandableListView expandableList;

	SpreadListAdapter adapter;

	TitleView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.spread_list);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		expandableList = (ExpandableListView) findViewById(android.R.id.list);

		// One listener serves every row; it opens the spread or collection the row holds.
		adapter = new SpreadListAdapter(this, new SpreadItemClickListener(this));
		expandableList.setAdapter(adapter);

		expandableList.setOnGroupExpandListener(new GroupExpandPersistListener(this));
		expandableList.setOnGroupCollapseListener(new GroupCollapsePersistListener(this));

		// The indicator bounds depend on the list width, which is known only after layout.
		expandableList.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));

		// Shows the spread-list tutorial, if it has not been seen.
		TarotNavigator.sharePresenter.showTutorial(this, null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Ownership may have changed while away (a purchase or an upgrade), so the sections are
		// rebuilt on every resume.
		adapter.reloadSections();
		// Expansion is restored after the reload because the set and order of groups may differ
		// from the last resume.
		refreshList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The click listener handed to the adapter was built with this activity; the adapter is
		// told to release it once the activity is destroyed.
		adapter.releaseListener();
	}

	/**
	 * Restores the expanded state of each group from the keys the expand and collapse listeners
	 * write. Groups the user never touched start expanded.
	 */
	public void refreshList() {
		// getPreferences keys the file by the activity class, so renaming this class loses every
		// stored expansion state.
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

		int count = adapter.getGroupCount();
		for (int groupPosition = 0; groupPosition < count; groupPosition++) {
			long groupId = adapter.getGroupId(groupPosition);
			// Keys use the group id, not its position, so a section keeps its state when the order
			// changes; group id 3 reads "spreadExpand_3".
			if (prefs.getBoolean("spreadExpand_" + groupId, true)) {
				expandableList.expandGroup(groupPosition);
			} else {
				expandableList.collapseGroup(groupPosition);
			}
		}
	}

	/**
	 * Opens the description screen of a spread; a locked spread shows its purchase layout there.
	 */
	static void openSpread(SectionSpreadListActivity activity, Spread spread) {
		try {
			Intent intent = new Intent(activity, SpreadDescriptionActivity.class);
			Bundle extras = new Bundle();
			spread.saveState(extras);
			intent.putExtras(extras);
			activity.startActivity(intent);
			activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		} catch (Exception ex) {
			// Failures are only logged, so a row that cannot be opened leaves the user on the
			// list.
			DisplayUtils.logError(activity, "openSpread", ex);
		}
	}

	/**
	 * Opens an artist collection, which lists that artist's spread packages.
	 */
	static void openSection(SectionSpreadListActivity activity, SpreadArtist collection) {
		try {
			Intent intent = new Intent(activity, SpreadArtistActivity.class);
			// Only the collection id is passed, unlike openSpread, which passes the spread's whole
			// saved state.
			intent.putExtra("spread_artist", collection.id);
			activity.startActivity(intent);
			activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		} catch (Exception ex) {
			DisplayUtils.logError(activity, "openSection", ex);
		}
	}
}
