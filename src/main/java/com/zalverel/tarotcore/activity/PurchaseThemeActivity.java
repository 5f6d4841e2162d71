package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.PurchaseThemeView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Offers a locked theme for purchase, with a preview of its background and card back. The theme id comes in the
 * "theme" extra; the screen finishes with RESULT_OK once the theme is bought.
 */
public class PurchaseThemeActivity extends ThemedActivity implements SelectionListener {

	/**
	 * The billing flow that runs the purchase; it also refreshes the theme prices.
	 */
	SelectionFlow purchaseHandler;

	/**
	 * The theme on offer.
	 */
	Theme themeEntry;

	TitleView titleView;
	PurchaseThemeView previewView;
	TextView descriptionView;
	Button purchaseButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_purchase_theme);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		previewView = (PurchaseThemeView) findViewById(ViewIds.purchase_theme_view);

		descriptionView = (TextView) findViewById(ViewIds.description_text);
		TarotNavigator.dataManager.styleBodyText(descriptionView, false);

		purchaseButton = (Button) findViewById(ViewIds.purchase_button);
		TarotNavigator.dataManager.styleButton(purchaseButton);
		purchaseButton.setOnTouchListener(new ButtonTouchListener(new PurchaseThemeClickListener(this)));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing "theme" extra reads as 0 from getLong.
			themeEntry = TarotNavigator.dataManager.getThemeById(this, extras.getLong("theme"));
		}

		if (themeEntry == null) {
			DisplayUtils.logError(this, "onCreate", "theme not found");
			finish();
			return;
		}

		// Bound before the billing flow exists, so the first price shown is the one the theme
		// already has.
		bindTheme();

		// Mode 4 sets billing up for themes and checks their prices and ownership.
		purchaseHandler = TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 4);
	}

	/**
	 * Shows the theme's title, its preview and the price on the button.
	 */
	void bindTheme() {
		titleView.setTitles(themeEntry.title, themeEntry.subtitle);

		previewView.setTheme(themeEntry);

		// The subtitle is shown both in the title view and as the body text.
		if (themeEntry.subtitle != null) {
			descriptionView.setText(themeEntry.subtitle.trim());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		// Example: price "2.99" gives "Purchase Theme 2.99". A null price leaves just "Purchase
		// Theme".
		String buttonName = "Purchase Theme";
		if (themeEntry.price != null) {
			buttonName += " " + themeEntry.price;
		}
		purchaseButton.setText(buttonName);

		// An owned theme cannot be bought again.
		purchaseButton.setVisibility(themeEntry.isPurchased() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store's result goes to the billing flow first.
		if (purchaseHandler == null || !purchaseHandler.onActivityResult(requestCode, resultCode, data)) {
			// Results the billing flow does not claim, and any result before it exists, go to the
			// default handling.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// purchaseHandler is still null when onCreate finished early without a theme.
		if (purchaseHandler != null) {
			purchaseHandler.reset();
		}
	}

	/* SelectionListener */

	@Override
	public void onFlowSelected(SelectionFlow flow, boolean switchFragments, boolean showFlow) {
		// The inventory check has stored the current price and ownership; reload and show them.
		TarotNavigator.dataManager.clearThemeCache();
		// The cache is cleared first so the theme is read again instead of being served as it was
		// before the check.
		Theme updated = TarotNavigator.dataManager.getThemeById(this, themeEntry.themeId);
		if (updated != null) {
			themeEntry = updated;
			bindTheme();
		}
	}

	@Override
	public void onThemeSelected(Theme theme, boolean purchased) {
		if (purchased) {
			showToast(theme.title + " purchased", Toast.LENGTH_LONG);
			// The result is set before finish so the caller receives RESULT_OK. When purchased is
			// false the screen stays open.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onTextSelected(String text) {
		// Billing reports its errors as text.
		showToast(text, Toast.LENGTH_LONG);
	}

	/**
	 * This screen does nothing on the remaining selection callbacks.
	 */
	@Override
	public void onDeckSelected(Deck deck, boolean animated) {}

	@Override
	public void onSpreadSelected(Spread spread, boolean animated) {}

	@Override
	public void onSchemaSelected(Schema schema, boolean animated) {}

	@Override
	public void onSelectionChanged(boolean available) {}
}
