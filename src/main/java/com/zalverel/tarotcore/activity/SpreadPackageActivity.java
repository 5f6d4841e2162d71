package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.SpreadPackageView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * One spread package: a header with its description and, while none of its spreads is owned, an
 * offer for the whole package, followed by its spreads. The package id comes in the
 * "spread_package" extra.
 */
public class SpreadPackageActivity extends ThemedActivity implements SelectionListener {

	/**
	 * Holds the package id from the extra; it stays 0 when the intent has no extras.
	 */
	long deckId;
	/**
	 * Null whenever the last load found no package, and purchasePackage then does nothing.
	 */
	Deck deck;

	/**
	 * Whether locked spreads count as accessible, as they do for a pro user.
	 */
	boolean includeLocked;

	TitleView titleView;
	ListView listView;
	/**
	 * Replaced on every load rather than updated in place.
	 */
	SpreadPackageAdapter adapter;

	/**
	 * The package header, created by the adapter for row 0.
	 */
	SpreadPackageView packageView;

	/**
	 * Opens the spread of a tapped row.
	 */
	View.OnClickListener clickListener;

	/**
	 * The billing flow for the package purchase; it also refreshes the prices.
	 */
	SelectionFlow selectionFlow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.spread_package);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		listView = (ListView) findViewById(android.R.id.list);
		clickListener = new SpreadPackageClickListener(this);

		Bundle data = getIntent().getExtras();
		if (data != null) {
			deckId = data.getLong("spread_package");
		}

		// Loads before the billing flow exists; once prices or ownership change, onFlowSelected
		// loads again.
		loadPackage();

		// Mode 2 sets billing up for spreads and packages and checks their prices and ownership.
		selectionFlow = TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 2);
	}

	/**
	 * Loads the package with its spreads and lists them under the header row.
	 */
	void loadPackage() {
		// Read on each load, so a pro status gained since the last load takes effect.
		includeLocked = PreferenceStore.isPro(this);

		deck = TarotDatabase.dbHelper.getSpreadPackage(null, deckId, true);
		// With no package found, the title and list keep what the previous load set, or stay empty
		// on the first load.
		if (deck == null) {
			DisplayUtils.logError(this, "loadPackage", "package not found: " + deckId);
			return;
		}

		titleView.setTitles(deck.title, deck.subtitle);

		// Row 0 is the package header; it gets a blank item so the spreads start at row 1.
		List spreadList = deck.getSpreads();
		// For example, three spreads give an array of four, with the header at index 0.
		Spread[] spreads = new Spread[spreadList.size() + 1];
		spreads[0] = new Spread();
		for (int i = 0; i < spreadList.size(); i++) {
			spreads[i + 1] = (Spread) spreadList.get(i);
		}

		// The header is bound once when created, so a reload starts with a new one.
		packageView = null;
		adapter = new SpreadPackageAdapter(this, this, spreads);
		listView.setAdapter(adapter);
	}

	/**
	 * Opens a spread's description; a locked spread shows its own purchase offer there. Header
	 * rows open nothing.
	 */
	void launchSpread(int position, Spread spread) {
		// The header row holds a blank Spread, not null, so position 0 is checked as well.
		if (spread == null || position == 0 || spread.hasNoResource()) return;

		// A failure to open the screen is logged, not thrown, and this screen stays as it is.
		try {
			Intent intent = new Intent(this, SpreadDescriptionActivity.class);
			Bundle extras = new Bundle();
			spread.saveState(extras);
			intent.putExtras(extras);
			startActivity(intent);
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		} catch (Exception ex) {
			DisplayUtils.logError(this, "launchSpread", ex);
		}
	}

	/**
	 * Buys the whole package.
	 */
	public void purchasePackage() {
		if (selectionFlow != null && deck != null) {
			selectionFlow.onDeckChosen(this, deck, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store's result goes to the billing flow first.
		if (selectionFlow == null || !selectionFlow.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (selectionFlow != null) {
			// The billing flow is created in onCreate and closed here, once per screen instance.
			selectionFlow.reset();
		}
	}

	/* SelectionListener */

	@Override
	public void onFlowSelected(SelectionFlow flow, boolean ownershipChanged, boolean priceChanged) {
		// Prices and ownership are stored by the inventory check; show them.
		if (ownershipChanged || priceChanged) {
			loadPackage();
		}
	}

	@Override
	public void onDeckSelected(Deck purchased, boolean success) {
		if (success) {
			// The reload updates the package offer and the locks to the new ownership.
			showToast(purchased.title + " purchased", Toast.LENGTH_LONG);
			loadPackage();
		}
	}

	@Override
	public void onSpreadSelected(Spread purchased, boolean success) {
		if (success) {
			// A single spread bought here also changes the header, which offers the package only
			// while no spread is owned.
			loadPackage();
		}
	}

	@Override
	public void onTextSelected(String text) {
		// Billing reports its errors as text.
		showToast(text, Toast.LENGTH_LONG);
	}

	@Override
	public void onSchemaSelected(Schema schema, boolean animated) {}

	@Override
	public void onThemeSelected(Theme theme, boolean animated) {}

	@Override
	public void onSelectionChanged(boolean available) {}
}
