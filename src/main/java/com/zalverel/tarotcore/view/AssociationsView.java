/*
 * Lays out the associations for one card as rows of schema panels inside an inflated scroll view.
 * The constructor fixes the static column count, card width and placeholder bitmap, which
 * SchemaOptionView and CardOptionView read when sizing, so an AssociationsView must be built
 * before them. setSchema rebuilds the content in a fixed order: top buffer, packed rows, optional
 * footer, bottom buffer. When nothing is visible it shows an empty-state view instead. Buffer
 * heights set beforehand are kept in fields and applied when the buffers are created.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.util.DisplayUtils;

public class AssociationsView extends RelativeLayout
{
	PagerController controller;
	/**
	 * SchemaOptionView panels created by addRow, kept so clearRows can release their card views.
	 */
	List optionViews;
	LinearLayout contentLayout;
	boolean loaded;
	/**
	 * Card whose associations are shown; setSchema compares against it by reference to skip a
	 * rebuild.
	 */
	Card schema;

	/**
	 * Static and shared by every instance; each constructor recomputes it from the current screen.
	 */
	public static int cardWidth;

	public static int columns;
	public static Bitmap placeholderBitmap;

	public AssociationsView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		optionViews = new ArrayList();
		// Column count, e.g. a normal-size phone at xxhdpi falls through to the last branch and
		// gets 3, while the same size as a tablet gets 5.
		if ( TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE )
		{
			// large: 4 panels on phone, 6 on tablet
			columns = TarotNavigator.dataManager.isTabletScreen() ? 6 : 4;
		}
		else if ( TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE &&
				TarotNavigator.dataManager.densityDpi < DisplayMetrics.DENSITY_XHIGH )
		{
			// below xhdpi: 4 on phone, 6 on tablet
			columns = TarotNavigator.dataManager.isTabletScreen() ? 6 : 4;
		}
		else
		{
			// small/normal sizes
			if ( TarotNavigator.dataManager.densityDpi < DisplayMetrics.DENSITY_HIGH )
			{
				// ldpi: 3/4
				columns = TarotNavigator.dataManager.isTabletScreen() ? 4 : 3;
			}
			else
			{
				//normal
				columns = TarotNavigator.dataManager.isTabletScreen() ? 5 : 3;
			}
		}

		LayoutInflater.from( context ).inflate( LayoutIds.schema_options_view, this );
		scrollView = (ScrollView) findViewById( ViewIds.scroll_view );
		contentLayout = (LinearLayout) findViewById( ViewIds.browse_layout );
		setOnClickListener( new PanelClickListener( this ) );

		// determine width based on column count and margin settings
		int pad = DisplayUtils.dpToPx( getResources(), 10 );
		// Splits the screen width into equal columns after a 10 dp allowance for each, e.g. 1080
		// px, a 30 px pad and 3 columns give (1080 - 90) / 3 = 330 px.
		cardWidth = (TarotNavigator.dataManager.screenWidth - (pad * columns)) / columns;

		// Created once and then reused while the static field holds it, as the loading placeholder
		// for every CardOptionView image.
		if ( placeholderBitmap == null )
		{
			int size = DisplayUtils.dpToPx( getResources(), 100 );
			placeholderBitmap = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
		}
	}

	public AssociationsView( Context context )
	{
		this( context, null );
	}

	View topBuffer;
	View bottomBuffer;

	/**
	 * Lets each panel clear its card views, then forgets the panels; setSchema calls it after
	 * removing the views from the layout.
	 */
	public void clearRows()
	{
		for ( Object o : optionViews )
			((SchemaOptionView) o).clearViews();
		optionViews.clear();
	}

	public void setTopBufferHeight( int height )
	{
		// Stored so a top buffer created later uses it; an existing buffer is resized through a
		// posted HeightUpdater.
		topBufferHeight = height;
		if ( topBuffer != null )
		{
			post( new HeightUpdater( this, height ) );
		}
	}

	public void setBottomBufferHeight( int height )
	{
		// Stored for later buffers; an existing bottom buffer has its params height changed in
		// place.
		bottomBufferHeight = height;
		if ( bottomBuffer != null )
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBuffer.getLayoutParams();
			layoutParams.height = height;
		}
	}

	int bottomBufferHeight = 0;
	int topBufferHeight = 0;
	ScrollView scrollView;

	public void setController( PagerController controller )
	{
		this.controller = controller;
	}

	/**
	 * Rebuilds only when forced or when given a different card instance. An unchanged card returns
	 * true without work. Returns false only when no associated schema remains after filtering by
	 * pro status and keepAssociated, in which case the empty state is shown.
	 */
	public boolean setSchema( Card schema, boolean force )
	{
		boolean result = true;
		if ( force || schema != this.schema )
		{
			this.schema = schema;

			contentLayout.removeAllViews();
			clearRows();

			Context context = getContext();
			// load full list of associated schema for card
			List schemas = TarotDatabase.keepAssociated( context, schema.getSchemasFiltered( PreferenceStore.isPro(
					context ) ) );

			if ( !schemas.isEmpty() )
			{
				addTopBuffer();

				// create groups of schema according to number per row
				List rowItems = new ArrayList();
				int rowItemCount = 0;
				boolean first = true;
				Iterator iterator = schemas.iterator();
				while ( iterator.hasNext() )
				{
					Schema option = (Schema) iterator.next();
					// Overwrites the schema's cards with this card's entries for it; addRow and
					// SchemaOptionView read them from there.
					option.cards = schema.getEntriesForSchema( option );
					if ( option.cards != null )
					{
						// limit width to one row (add more rows only for large sets of associations)
						int cardOptionCount = option.cards.size();
						int tc = rowItemCount + cardOptionCount; // test count for this addition
						// Packs schemas left to right while their card counts fit the columns,
						// e.g. with 4 columns and counts 2, 1 and 3, the 2 and 1 share a row and
						// the 3 starts a new one.
						if ( tc <= columns )
						{
							// add to row
							rowItems.add( option );
							rowItemCount += cardOptionCount;
							first = false;
						}
						else if ( first )
						{
							// display entire panel; show on 2 rows
							rowItems.add( option );
							addRow( rowItems );
							rowItems.clear();
							rowItemCount = 0;
						}
						else
						{
							// add to new row (with overflow or filler)
							addRow( rowItems );
							rowItems.clear();
							rowItems.add( option );
							rowItemCount = cardOptionCount;
							first = false;
						}
					}
					else
						DisplayUtils.logError( this, "doInBackground",
								"schema.cardOptions=null for card " + schema.name );
				}

				// add any remaining rows
				if ( !rowItems.isEmpty() )
					addRow( rowItems );

				// The footer is added after all rows and before the bottom buffer, so it sits at
				// the end of the list.
				addFooter();

				// add bottom margin
				addBottomBuffer();
			}
			else
			{
				showEmptyState();
				result = false;
			}
		}
		return result;
	}

	private void showEmptyState()
	{
		contentLayout.removeAllViews();
		Activity a = (Activity) getContext();
		NoSpreadsJournalView noSpreadsJournal = new NoSpreadsJournalView( a );
		noSpreadsJournal.setIconName( "cardtype_courts" );
		noSpreadsJournal.setDescription( "You have no visible associations." );
		// The button gets a SchemaListLauncher built with this view and the activity; the context
		// must be an Activity.
		noSpreadsJournal.setButton( "Show Associations", new SchemaListLauncher( this, a ) );

		addTopBuffer();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		layoutParams.topMargin = DisplayUtils.dpToPx( getResources(), 50 );
		contentLayout.addView( noSpreadsJournal, layoutParams );
	}

	public void addFooter()
	{
		// full-width banner at the end of the list
		View footerAd = TarotNavigator.tutorialLauncher.createDetailView( getContext(), scrollView, (byte) 3 );
		// createDetailView may return null, and then no footer is added.
		if ( footerAd != null )
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
			layoutParams.topMargin = layoutParams.bottomMargin = DisplayUtils.dpToPx( getResources(), 5 );

			contentLayout.addView( footerAd, layoutParams );
		}
	}

	private void addTopBuffer()
	{
		// add initial buffer layout to view
		topBuffer = new View( getContext() );
		LinearLayout.LayoutParams bufferParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, topBufferHeight );
		contentLayout.addView( topBuffer, bufferParams );
	}

	private void addBottomBuffer()
	{
		bottomBuffer = new View( getContext() );
		LinearLayout.LayoutParams bufferParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bottomBufferHeight );
		contentLayout.addView( bottomBuffer, bufferParams );
	}

	/**
	 * Builds one horizontal row: a SchemaOptionView per schema, sized to its card count capped at
	 * columns, then a dimmed filler for unused columns that closes the panel when clicked.
	 */
	private void addRow( List rowItems )
	{
		// get horizontal layout parameter
		Context context = getContext();
		LinearLayout layout = new LinearLayout( context );
		layout.setOrientation( LinearLayout.HORIZONTAL );
		int pad = DisplayUtils.dpToPx( getResources(), 1 );

		// add schema options to row
		int cardCount = 0;
		Iterator iterator = rowItems.iterator();
		while ( iterator.hasNext() )
		{
			Schema option = (Schema) iterator.next();
			SchemaOptionView schemaOption = new SchemaOptionView( context );
			schemaOption.setController( controller );

			schemaOption.bind( schema, option, option.cards );
			optionViews.add( schemaOption );

			int optionCardCount = option.cards.size();
			int optionColumns = Math.min( columns, optionCardCount );
			// Width per panel, e.g. on a phone with cardWidth 330 and pad 3, 2 cards give 2 × (330
			// + 12) = 684, plus 2 × 3 = 690 px.
			int w;
			if ( TarotNavigator.dataManager.isTabletScreen() )
			{
				// exact column width plus space for margins
				w = optionColumns * (AssociationsView.cardWidth + (pad * 3));
			}
			else
			{
				// exact column width plus space for margins
				w = optionColumns * (AssociationsView.cardWidth + (pad * 4));
			}
			if ( optionColumns > 1 )
				w += (optionColumns) * pad;
			cardCount = cardCount + optionCardCount;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( w, LayoutParams.MATCH_PARENT );
			layoutParams.leftMargin = layoutParams.topMargin = layoutParams.bottomMargin = pad;
			layout.addView( schemaOption, layoutParams );
		}

		// add margin to end of row
		if ( cardCount < columns )
		{
			// The filler uses the same width formula as a panel with that many cards, so the row
			// stays about as wide as a full one; e.g. 1 card in 3 columns leaves 2 filler columns.
			int fillerCards = columns - cardCount;
			ImageView marginView = new ImageView( context );
			TarotNavigator.dataManager.setDimBackground( marginView );
			int w = fillerCards * AssociationsView.cardWidth;
			if ( TarotNavigator.dataManager.isTabletScreen() )
				w += fillerCards * pad * 3;
			else
				w += fillerCards  * pad * 4;

			if ( fillerCards > 1 )
				w += fillerCards * pad;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( w, LayoutParams.MATCH_PARENT );
			layoutParams.leftMargin = layoutParams.topMargin = layoutParams.bottomMargin = pad;
			layout.addView( marginView, layoutParams );
			marginView.setOnClickListener( new PanelCloseClickListener( this ) );
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		contentLayout.addView( layout, layoutParams );
	}
}
