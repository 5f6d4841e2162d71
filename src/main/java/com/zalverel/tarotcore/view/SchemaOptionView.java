/*
 * Shows one schema's title button and its entries as card views, laid out as a single card, one
 * row, or a grid of AssociationsView.columns columns. bind builds the card views on its first call
 * and rebinds them in creation order on later calls; clearViews releases and forgets them. The
 * button opens the schema's associations, and a click on the panel itself hides the pager overlay
 * through the controller.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Shows card options for a particular schema.
 */
public class SchemaOptionView extends RelativeLayout
{
	Button schemaButton;
	ViewGroup optionLayout;
	/**
	 * CardOptionViews in creation order, filled by createCardView; bind reuses them by index when
	 * rebinding.
	 */
	List optionViews = new ArrayList();

	Card card;
	/**
	 * Read by AssociationsClickListener, which does nothing while it is null.
	 */
	Schema option;
	List options;
	/**
	 * Read by SchemaOptionHideOverlayListener; while it is null a panel click has no effect.
	 */
	PagerController controller;

	public SchemaOptionView( Context context )
	{
		this( context, null );
	}

	public SchemaOptionView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		LayoutInflater.from( getContext() ).inflate( LayoutIds.schema_option_view, this );
		optionLayout = (ViewGroup) findViewById( ViewIds.option_layout );
		TarotNavigator.dataManager.setDimBackground( this );

		schemaButton = (Button) findViewById( ViewIds.schema_button );
		schemaButton.setOnTouchListener( new ButtonTouchListener( new AssociationsClickListener( this ) ) );

		setOnClickListener( new SchemaOptionHideOverlayListener( this ) );
	}

	public void clearViews()
	{
		for ( Object o : optionViews )
			((CardOptionView) o).clear();
		optionViews.clear();
	}

	public void setController( PagerController controller )
	{
		this.controller = controller;
	}

	public int getNumOptions()
	{
		// 0 when no options were bound.
		return options != null ? options.size() : 0;
	}

	public void bind( Card card, Schema option, List options )
	{
		this.option = option;
		this.card = card;
		this.options = options;
		schemaButton.setText( option.title );

		TarotNavigator.dataManager.styleButton( schemaButton );

		Resources resources = getResources();

		// Views are built only on a first bind with non-null options; null options leave the panel
		// with just its button.
		if ( optionViews.isEmpty() )
		{
			Context context = getContext();
			if ( options != null )
			{
				int columns = AssociationsView.columns;
				// Layout by count, e.g. with 3 columns, 1 entry is a lone card, 2 or 3 entries
				// make one row, and 7 make a grid.
				if ( options.size() == 1 )
				{
					// single card
					CardOptionView cardOptionView = createCardView( context, resources, (SchemaEntry) options.get(0) );
					optionLayout.addView( cardOptionView );
					// The card was just added without params, so it holds the parent's defaults;
					// the cast requires option_layout to produce FrameLayout params.
					FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) cardOptionView.getLayoutParams();
					int pad = DisplayUtils.dpToPx( resources, 1 );
					// add some padding
					fp.bottomMargin = fp.topMargin = fp.leftMargin = pad;
				}
				else if ( options.size() < columns + 1 )
				{
					// single row
					View row = createRow( context, resources, options );
					optionLayout.addView( row );
				}
				else
				{
					// multi-row
					View grid = createGrid( context, resources, options, columns );
					optionLayout.addView( grid );
				}
			}
		} // empty
		else
		{
			// update cards
			for ( int i = 0; i < (options.size()); i++ )
			{
				CardOptionView cardOptionView = (CardOptionView) optionViews.get(i);
				SchemaEntry schemaEntry = (SchemaEntry) options.get(i);
				cardOptionView.bindCard( resources, schemaEntry );
			}
		}
	}

	private View createGrid( Context context, Resources resources, List entries,
	                         int columns )
	{
		// create grid of arbitrary size
		LinearLayout gridLayout = new LinearLayout( context );
		gridLayout.setOrientation( LinearLayout.VERTICAL );

		int numItems = entries.size();
		// The row count rounds up, e.g. 7 entries in 3 columns give 3 rows of 3, 3 and 1.
		int rows = (int) Math.ceil( (double) numItems / (double) columns );
		int i = 0;
		for ( int r = 0; r < rows; r++ )
		{
			// create new row
			List rowItems = new ArrayList();
			int c = 0;
			while ( c < columns && i < numItems )
			{
				rowItems.add( entries.get( i ) );
				c++;
				i++;
			}
			View rowView = createRow( context, resources, rowItems );
			gridLayout.addView( rowView, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
		}

		return gridLayout;
	}

	private View createRow( Context context, Resources resources, List rowItems )
	{
		// create single row of items
		LinearLayout rowLayout = new LinearLayout( context );
		rowLayout.setOrientation( LinearLayout.HORIZONTAL );

		int cardWidth = AssociationsView.cardWidth;
		// One params object is shared by every card in the row: width cardWidth, full height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( AssociationsView.cardWidth,
				LayoutParams.MATCH_PARENT );

		// 1 dp margins only above high density, matching CardOptionView, which drops its own
		// padding at or below it.
		if ( TarotNavigator.dataManager.densityDpi > DisplayMetrics.DENSITY_HIGH )
		{
			// add spacing
			int pad = DisplayUtils.dpToPx( resources, 1 );
			layoutParams.bottomMargin = layoutParams.rightMargin = layoutParams.leftMargin = pad;
		}

		for ( Object o : rowItems )
		{
			SchemaEntry schemaEntry = (SchemaEntry) o;
			CardOptionView cardOptionView = createCardView( context, resources, schemaEntry );
			rowLayout.addView( cardOptionView, layoutParams );
		}

		return rowLayout;
	}

	private CardOptionView createCardView( Context context, Resources resources,
	                                       SchemaEntry entry )
	{
		CardOptionView cardOptionView = new CardOptionView( this, context, resources );
		cardOptionView.bindCard( resources, entry );
		// Registering here keeps optionViews in the same order as the entries, which the rebind
		// path relies on.
		optionViews.add( cardOptionView );
		return cardOptionView;
	}
}
