/*
 * Header panel shown above a spread package. The constructor inflates its layout into this view,
 * styles the children and hides the purchase text and button. bind then fills in the title,
 * description and artist icon, and shows the purchase offer only for a priced, unpurchased package
 * none of whose spreads is owned. The purchase button's touches reach PurchaseClickListener, which
 * reads the activity field that bind sets.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.SpreadPackageActivity;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Spread;

import java.util.List;

/**
 * Main screen header for a spread package.
 */
public class SpreadPackageView extends LinearLayout {

	/**
	 * Views.
	 */
	TextView titleView;
	TextView descriptionView;
	ImageView artistIcon;

	TextView purchaseText;
	Button purchaseButton;

	/**
	 * Current package and activity.
	 */
	Deck deck;
	SpreadPackageActivity activity;

	public SpreadPackageView(Context context) {
		this(context, null);
	}

	public SpreadPackageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this view as the root attaches the children, so the findViewById calls
		// below find them.
		inflater.inflate(LayoutIds.spread_package_view, this);

		RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.layout);
		TarotNavigator.dataManager.styleBorderedPanel(layout, false, true, false);
		titleView = (TextView) findViewById(ViewIds.title_view);
		TarotNavigator.dataManager.styleHeading(titleView, false);

		descriptionView = (TextView) findViewById(ViewIds.description_text);
		TarotNavigator.dataManager.styleLineSpaced(descriptionView, false);

		purchaseText = (TextView) findViewById(ViewIds.purchase_text);
		TarotNavigator.dataManager.styleLineSpaced(purchaseText, false);

		// The purchase views stay hidden until bind decides whether an offer applies.
		purchaseText.setVisibility(GONE);

		purchaseButton = (Button) findViewById(ViewIds.purchase_button);
		TarotNavigator.dataManager.styleButton(purchaseButton);

		purchaseButton.setVisibility(GONE);

		// Add purchase button listener.
		purchaseButton.setOnTouchListener(new ButtonTouchListener(new PurchaseClickListener(this)));

		ImageView dividerView = (ImageView) findViewById(ViewIds.divider);
		TarotNavigator.dataManager.styleView(dividerView);

		artistIcon = (ImageView) findViewById(ViewIds.artist_icon);
	}

	/**
	 * Bind to a new package.
	 */
	public void bind(SpreadPackageActivity activity, Deck deck) {
		this.activity = activity;
		this.deck = deck;

		titleView.setText(this.deck.title);
		// A null description hides the description view instead of showing empty text.
		if (this.deck.description != null) {
			descriptionView.setText(this.deck.description);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		if (deck.resource != null) {
			// The deck's resource name is turned into a drawable id for the artist icon.
			int resourceId = BitmapUtils.getDrawableId(getResources(), deck.resource);
			artistIcon.setImageResource(resourceId);
		}

		// Offer the whole package only when none of its spreads is owned yet
		boolean showPurchase = false;
		int unownedSpreads = 0;
		// For example, a priced, unpurchased deck with 4 spreads, none owned, shows "...package of
		// 4 spreads..." and "Purchase Package " followed by the price. Owning even one of its
		// spreads hides the offer. The count shown is the deck's total number of spreads.
		if (deck.price != null && !deck.purchased) {
			List spreads = deck.getSpreads();
			unownedSpreads = spreads.size();
			showPurchase = true;
			for (Object spread1 : spreads) {
				Spread spread = (Spread) spread1;
				if (spread.isOwned()) {
					showPurchase = false;
					break;
				}
			}
		}

		if (showPurchase) {
			purchaseText.setText(
					"Purchase entire spread package of " + unownedSpreads + " spreads at discount price above or choose individual spreads below.");
			purchaseText.setVisibility(VISIBLE);

			purchaseButton.setText("Purchase Package " + deck.price);
			purchaseButton.setVisibility(VISIBLE);
		} else {
			purchaseText.setVisibility(GONE);
			purchaseButton.setVisibility(GONE);
		}
	}
}
