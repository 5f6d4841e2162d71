/*
 * Holds the views of one promoted-deck row and fills them from a DeckPromo. The constructor finds
 * and styles the views once, while bind runs on every reuse. bind replaces the current deck, shows
 * or hides the optional subtitle, description and badge, and loads three icons by drawable name.
 * The icons, title and badge share one ViewClickTouchListener constructed with this holder.
 * onClick opens the store link for the bound deck's package.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.BitmapUtils;

/**
 * Shows deck promote information on the listview of decks.
 */
public class DeckViewHolder implements View.OnClickListener
{
    final MoreDecksActivity activity;

	/**
	 * Replaced on each bind, so onClick acts on the deck currently shown in the row. It is null
	 * until bind has run once.
	 */
	public com.zalverel.tarotcore.DeckPromo deck;

    View itemView;
    ImageView cardImage1;
    ImageView cardImage2;
    ImageView cardImage3;

    TextView titleView;
    TextView subtitleView;
    TextView descriptionView;
    TextView freeView;

    public DeckViewHolder(MoreDecksActivity activity, View itemView)
    {
        this.activity = activity;
        this.itemView = itemView;
        
        // The bordered-panel style is applied once, when the row view is created, not on each
        // bind.
        com.zalverel.tarotcore.TarotNavigator.dataManager.styleBorderedPanel(this.itemView, true, false, false);

        titleView = (TextView)itemView.findViewById(ViewIds.deck_title);
        com.zalverel.tarotcore.ThemeStyles.styleMontserratHeading(titleView);

        subtitleView = (TextView)itemView.findViewById(ViewIds.deck_subtitle);
        com.zalverel.tarotcore.ThemeStyles.styleMontserratLight(subtitleView);

        descriptionView = (TextView)itemView.findViewById(ViewIds.deck_description);
        com.zalverel.tarotcore.ThemeStyles.styleMontserratLight(descriptionView);

        cardImage1 = (ImageView)itemView.findViewById(ViewIds.card_image_1);
        cardImage1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        cardImage2 = (ImageView)itemView.findViewById(ViewIds.card_image_2);
        cardImage2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        cardImage3 = (ImageView)itemView.findViewById(ViewIds.card_image_3);
        cardImage3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        freeView = (TextView)itemView.findViewById(ViewIds.free);
        
        ViewClickTouchListener listener = new ViewClickTouchListener(this);

        cardImage1.setOnTouchListener(listener);
        cardImage2.setOnTouchListener(listener);
        cardImage3.setOnTouchListener(listener);
        titleView.setOnTouchListener(listener);
        freeView.setOnTouchListener(listener);
    }

	public void bind(com.zalverel.tarotcore.DeckPromo data, int position)
	{
		deck = data;

		// The title is set without a null check, unlike the subtitle and link.
		titleView.setText(deck.title);
		
		// A null subtitle hides the view with GONE so the row closes the gap. The explicit VISIBLE
		// in the other branch is needed because a recycled row may still be hidden from an earlier
		// deck.
		if (deck.subtitle != null)
		{
			subtitleView.setText(deck.subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		}
		else
		{
			subtitleView.setVisibility(View.GONE);
		}
		
		// The description view shows the deck's link text, and it is hidden when linkUrl is null.
		if (deck.linkUrl != null)
		{
			descriptionView.setText(deck.linkUrl);
			descriptionView.setVisibility(View.VISIBLE);
		}		
		else
		{
			descriptionView.setVisibility(View.GONE);
		}
		
		// Drawable ids are looked up by name in the activity's resources on every bind.
		cardImage1.setImageResource(BitmapUtils.getDrawableId(activity.getResources(), deck.iconName));
		cardImage2.setImageResource(BitmapUtils.getDrawableId(activity.getResources(), deck.secondIconName));
		cardImage3.setImageResource(BitmapUtils.getDrawableId(activity.getResources(), deck.thirdIconName));
		
		// The badge text and border are applied again on every bind, so a recycled row gets them
		// even if an earlier deck hid the badge.
		if (deck.featured)
		{
			freeView.setText("free");
			
			com.zalverel.tarotcore.ThemeStyles.applyBorder(freeView);
			
			freeView.setVisibility(View.VISIBLE);
		}
		else
		{
			freeView.setVisibility(View.GONE);
		}
	}

    @Override
    public void onClick(View view)
    {
        // Uses the deck bound most recently, and relies on bind having run first.
        activity.openStoreLink(activity, deck.packageName);
    }
}
