/*
 * Shows one schema entry as a square image above a title inside a SchemaOptionView, and opens the
 * card's info in BrowseCardsActivity when clicked. Its sizes come from AssociationsView's static
 * card width and placeholder, so those must be set before construction.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

class CardOptionView extends LinearLayout implements View.OnClickListener
{
	final SchemaOptionView owner;
	SchemaEntry card;
	AsyncImageView image;
	TextView label;
	/**
	 * Square image edge in pixels, fixed in the constructor and reused for each loadImage.
	 */
	int size;

	public CardOptionView( SchemaOptionView owner, Context context, Resources resources )
	{
		super( context );
		this.owner = owner;

		setOrientation( LinearLayout.VERTICAL );

		image = new AsyncImageView( context );
		image.setCenterShadow( 5 );
		image.setLoadAsync( AssociationsView.placeholderBitmap );
		label = new TextView( context );
		TarotNavigator.dataManager.styleHeading( label, true );
		label.setGravity( Gravity.CENTER_HORIZONTAL );

		// assume square
		int pad = DisplayUtils.dpToPx( resources, 2 );
		// No padding at high density or below; otherwise 2 dp on each side, e.g. a cardWidth of
		// 330 with a pad of 6 px gives a 318 px image.
		if ( TarotNavigator.dataManager.densityDpi <= DisplayMetrics.DENSITY_HIGH )
			pad = 0;
		size = AssociationsView.cardWidth - (pad * 2);
		LayoutParams imageLayoutParams = new LayoutParams( size, size );
		imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageLayoutParams.topMargin = imageLayoutParams.rightMargin = imageLayoutParams.leftMargin = pad;
		addView( image, imageLayoutParams );

		LayoutParams labelLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelLayoutParams.bottomMargin = labelLayoutParams.rightMargin = labelLayoutParams.leftMargin = pad;
		addView( label, labelLayoutParams );

		// The touch listener receives the image, the label and this view, whose onClick opens the
		// card.
		setOnTouchListener( new ScaleTextTouchListener( image, label, this ) );
	}

	public void bindCard( Resources resources, SchemaEntry card )
	{
		// Rebinding the same entry instance does nothing; a resource id of 0 or less keeps the
		// placeholder image, while the title still updates.
		if ( this.card != card )
		{
			this.card = card;
			int resId = card.getResourceId( resources );
			if ( resId > 0 )
				image.loadImage( resId, size, size );
			label.setText( card.title );
		}
	}

	@Override
	public void onClick( View v )
	{
		// show card info for this card
		Activity a = (Activity) getContext();
		Intent intent = new Intent( a, BrowseCardsActivity.class );
		// Requires a bound card: passes its id as "schema_option" and asks the activity to show
		// the card's info.
		intent.putExtra( "schema_option", card.id );
		intent.putExtra( "show_info", true );
		a.startActivity( intent );
		a.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
	}

	public void clear()
	{

	}
}
