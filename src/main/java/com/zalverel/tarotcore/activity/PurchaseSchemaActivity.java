package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Offers a locked association pack (schema) for purchase. The schema id comes in the "schema"
 * extra; the screen finishes with RESULT_OK once the pack is bought.
 */
public class PurchaseSchemaActivity extends ThemedActivity implements SelectionListener {

	/**
	 * The billing flow that runs the purchase; it also refreshes the schema prices.
	 */
	SelectionFlow purchaseHandler;

	/**
	 * The schema on offer.
	 */
	Schema schemaEntry;

	TitleView titleView;
	ImageView schemaImage;
	TextView descriptionView;
	TextView purchaseText;
	Button purchaseButton;

	/**
	 * When no schema is found the screen finishes before billing is created, so later code can
	 * rely on schemaEntry being set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_purchase_schema);
		updateBackground(false);

		titleView = (TitleView) findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);

		schemaImage = (ImageView) findViewById(ViewIds.schema_image);

		descriptionView = (TextView) findViewById(ViewIds.description_text);
		TarotNavigator.dataManager.styleBodyText(descriptionView, false);

		purchaseText = (TextView) findViewById(ViewIds.purchase_text);
		TarotNavigator.dataManager.styleBodyText(purchaseText, false);

		purchaseButton = (Button) findViewById(ViewIds.purchase_button);
		TarotNavigator.dataManager.styleButton(purchaseButton);
		purchaseButton.setOnTouchListener(new ButtonTouchListener(new PurchaseSchemaClickListener(this)));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing "schema" extra reads as 0 from getLong.
			schemaEntry = TarotDatabase.dbHelper.getSchema(extras.getLong("schema"));
		}

		if (schemaEntry == null) {
			DisplayUtils.logError(this, "onCreate", "schema not found");
			finish();
			return;
		}

		// Bound before the billing flow exists, so the first price shown is the one already stored
		// with the schema.
		bindSchema();

		// Mode 3 sets billing up for association packs and checks their prices and ownership.
		purchaseHandler = TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 3);
	}

	/**
	 * Shows the schema's title, promotional image and text, and the price on the button.
	 */
	void bindSchema() {
		titleView.setTitles(schemaEntry.title, schemaEntry.subtitle);

		int imageId = 0;
		if (schemaEntry.adResource != null) {
			// The promotional image comes first. A null adResource or an id of 0 falls back to the
			// schema's own drawable.
			imageId = BitmapUtils.getDrawableId(getResources(), schemaEntry.adResource);
		}
		if (imageId == 0) {
			imageId = schemaEntry.getDrawableId(getResources());
		}
		// When both lookups give 0, the image is hidden.
		if (imageId > 0) {
			schemaImage.setImageResource(imageId);
			schemaImage.setVisibility(View.VISIBLE);
		} else {
			schemaImage.setVisibility(View.GONE);
		}

		if (schemaEntry.description != null) {
			descriptionView.setText(schemaEntry.description.trim());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		if (schemaEntry.adText != null) {
			purchaseText.setText(schemaEntry.adText.trim());
			purchaseText.setVisibility(View.VISIBLE);
		} else {
			purchaseText.setVisibility(View.GONE);
		}

		// Example: title "Planets" with price "0.99" gives "Purchase Planets 0.99". A null price
		// leaves just "Purchase Planets".
		String buttonName = "Purchase " + schemaEntry.title;
		if (schemaEntry.price != null) {
			buttonName += " " + schemaEntry.price;
		}
		purchaseButton.setText(buttonName);

		// An owned pack cannot be bought again.
		purchaseButton.setVisibility(schemaEntry.isPurchased() ? View.GONE : View.VISIBLE);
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

		// purchaseHandler is still null when onCreate finished early without a schema.
		if (purchaseHandler != null) {
			purchaseHandler.reset();
		}
	}

	/* SelectionListener */

	@Override
	public void onFlowSelected(SelectionFlow flow, boolean switchFragments, boolean showFlow) {
		// The inventory check has stored the current price and ownership; show them.
		Schema updated = TarotDatabase.dbHelper.getSchema(schemaEntry.id);
		// If the reload finds nothing, the values already on screen stay.
		if (updated != null) {
			schemaEntry = updated;
			bindSchema();
		}
	}

	@Override
	public void onSchemaSelected(Schema schema, boolean purchased) {
		if (purchased) {
			showToast(schema.title + " purchased", Toast.LENGTH_LONG);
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
	public void onThemeSelected(Theme theme, boolean animated) {}

	@Override
	public void onSelectionChanged(boolean available) {}
}
