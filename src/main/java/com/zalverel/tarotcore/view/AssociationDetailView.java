/*
 * Builds a bordered detail panel for one schema entry: a subtitle, a card image beside or around a
 * description, any extra section lines, and a row holding a link that launches an app or opens a
 * URL. The constructor lays out the fixed views and sizes the image by screen class.
 * setSchemaOption then fills those views from the entry and appends the extra lines and the link
 * row. createLinkRow and openSchema read the card field, so setSchemaOption must run before either
 * of them.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.util.DisplayUtils;

public class AssociationDetailView extends LinearLayout
{
	/**
	 * Entry shown by this view; set in setSchemaOption and read later by createLinkRow and by
	 * openSchema when the link is clicked.
	 */
	SchemaEntry card;
	AsyncImageView cardImage;
	TextView titleText;
	TextView descriptionText;
	TextView subtitle;
	TextView wikipediaLink;
	TitleView titleView;
	LinearLayout contentLayout;
	/**
	 * Image edge in pixels: 250, 200 or 150 dp by screen class from the constructor, replaced by
	 * 175 dp for an image-only description.
	 */
	int imageSize;

	public AssociationDetailView( Context context )
	{
		this( context, null );
	}

	public AssociationDetailView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setOrientation( LinearLayout.VERTICAL );
		Resources resources = context.getResources();

		// description (top)
		contentLayout = new LinearLayout( context );
		LayoutParams layoutParams = new LayoutParams( LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT );
		int padding = DisplayUtils.dpToPx( resources, 5 );
		int border = DisplayUtils.dpToPx( resources, 1 );
		// A 1 dp margin on the left, right and top; none at the bottom, where the title view
		// follows with its own top margin.
		layoutParams.leftMargin = layoutParams.rightMargin = layoutParams.topMargin = border;

		addView( contentLayout, layoutParams );
		contentLayout.setOrientation( LinearLayout.VERTICAL );
		contentLayout.setPadding( padding, padding, padding, padding );
		TarotNavigator.dataManager.styleBorderedPanel( contentLayout, false, true, false );

		// subtitle
		titleText = new TextView( context );
		LayoutParams subtitleParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		subtitleParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayout.addView( titleText, subtitleParams );

		RelativeLayout textLayout = new RelativeLayout( context );

		descriptionText = new TextView( context );
		TarotNavigator.dataManager.styleLineSpaced( descriptionText, false );
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		textLayout.addView( descriptionText, descriptionParams );

		cardImage = new AsyncImageView( context );
		// Fixed id so setSchemaOption can place the description RIGHT_OF this image inside the
		// RelativeLayout.
		cardImage.setId( 834759 );
		if ( TarotNavigator.dataManager.isLargeScreen() )
			imageSize = DisplayUtils.dpToPx( resources, 250 );
		else if ( TarotNavigator.dataManager.isMediumScreen() )
			imageSize = DisplayUtils.dpToPx( resources, 200 );
		else
			imageSize = DisplayUtils.dpToPx( resources, 150 );

		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams( imageSize, imageSize );
		imageLayoutParams.topMargin = DisplayUtils.dpToPx( resources, 10 );

		// Integer resource used as a dp count; the right margin is applied only when it is
		// positive.
		int linesAdjust = resources.getInteger( DimenIds.association_padding );
		if ( linesAdjust > 0 )
			imageLayoutParams.rightMargin = DisplayUtils.dpToPx( resources, linesAdjust );
		textLayout.addView( cardImage, imageLayoutParams );

		contentLayout.addView( textLayout, new LayoutParams( LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT ) );

		// title view at bottom
		titleView = new TitleView( context );
		titleView.setHeader2( true );
		titleView.setTitles( resources.getString( StringResources.associated_cards ), null );
		LayoutParams titleParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		titleParams.topMargin = padding;
		addView( titleView, titleParams );
	}

	public void setSchemaOption( SchemaEntry card )
	{
		this.card = card;
		Context context = getContext();
		Resources resources = context.getResources();

		String descriptionStr;

		if ( card.subtitle != null )
		{
			// display subtitle
			titleText.setText( card.subtitle.replaceAll( "[\n\r]", " " ) );
			TarotNavigator.dataManager.styleAltText( titleText );
		}

		// description
		descriptionStr = card.description.trim();

		// split into lines - this allows for
		// multi-line descriptions with sections
		BufferedReader reader = new BufferedReader( new StringReader( descriptionStr ) );
		// load lines into array for testing and reading
		List lines = new ArrayList();
		// card.description must be non-null for the trim above. Each readLine returns one line
		// without its terminator; an empty trimmed description gives no lines and falls to the
		// picture-only branch below.
		try
		{
			String line = reader.readLine();
			while ( line != null )
			{
				lines.add( line );
				line = reader.readLine();
			}
			reader.close();
		}
		catch ( IOException e )
		{
			DisplayUtils.logError( this, "setSchemaOption", e );
		}

		if ( !lines.isEmpty() )
		{
			// The first line picks the layout: exactly "---" means image only, over 180 characters
			// wraps the text around the image, and anything shorter sits to the right of it.
			String firstLine = (String) lines.get( 0 );

			// test for image-only desc
			if ( firstLine.equals( "---" ) )
			{
				// use larger size
				imageSize = DisplayUtils.dpToPx( resources, 175 );

				RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams)
						cardImage.getLayoutParams();
				// Centered in the RelativeLayout and resized to 175 dp, because the description
				// text is hidden.
				imageLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
				imageLayoutParams.width = imageLayoutParams.height = imageSize;
				cardImage.loadImage( card.getResourceId( resources ), imageSize, imageSize );
				descriptionText.setVisibility( View.GONE );
			}
			else if ( firstLine.length() > 180 )
			{
				// First, try to accommodate image with indent span
				cardImage.loadImage( card.getResourceId( resources ), imageSize, imageSize );

				// first line is description at top
				SpannableString spannableString = new SpannableString( firstLine );
				int pad = DisplayUtils.dpToPx( resources, 10 );


				// determine lines that will fit beside the image

				// IndentSpan class indents text for specified number of lines

				float textSize = descriptionText.getPaint().getTextSize(); // in pixels
				// Estimates how many text lines fit beside the image by dividing its height by the
				// text size, e.g. a 450 px image with 45 px text gives 10; a subtract_wrap_lines
				// of 2 lowers that to 8.
				int lines2 = Math.round( imageSize / textSize );

				// subtract lines according to preference variable number
				int linesAdjust = resources.getInteger( DimenIds.subtract_wrap_lines );
				if ( linesAdjust > 0 )
					lines2 = lines2 - linesAdjust;

				// The indent width is the image plus a 10 dp gap so the wrapped lines clear the
				// picture; the span covers the whole first line.
				IndentSpan indentSpan = new IndentSpan( lines2, pad + imageSize );
				spannableString.setSpan( indentSpan, 0, spannableString.length(), 0 );

				descriptionText.setText( spannableString );
			}
			else
			{
				// Just left-align text next to graphic
				cardImage.loadImage( card.getResourceId( resources ), imageSize, imageSize );
				descriptionText.setText( firstLine );
				// move text in relative to graphic
				RelativeLayout.LayoutParams descriptionParams = (RelativeLayout.LayoutParams)
						descriptionText.getLayoutParams();
				// Modifies the params the view already holds, so the RIGHT_OF and CENTER_VERTICAL
				// rules apply on the next layout.
				descriptionParams.addRule( RelativeLayout.RIGHT_OF, cardImage.getId() );
				descriptionParams.addRule( RelativeLayout.CENTER_VERTICAL );
			}

			// skip first line; continue with formatted layout
			if ( lines.size() > 1 )
			{
				// skip first line
				int row = 0;
				Iterator iterator = lines.iterator();
				while ( iterator.hasNext() )
				{
					String line = (String) iterator.next();
					// The counter only moves from 0 to 1, so only the first line is skipped.
					if ( row == 0 )
					{
						// skip first line (previously handled above)
						row++;
						continue;
					}
					TextView textView = new TextView( context );
					textView.setTextIsSelectable( false );
					LayoutParams textParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
					// The margin is set after addView on the same params object the TextView now
					// holds, so it still takes effect.
					contentLayout.addView( textView, textParams );

					if ( line.startsWith( "---" ) )
					{
						// section heading
						textParams.topMargin = DisplayUtils.dpToPx( resources, 10 );
						// Strips the three-character marker, e.g. "---Meaning" becomes the heading
						// "Meaning"; a line that is just "---" gives an empty heading.
						textView.setText( line.substring( 3, line.length() ) );
						TarotNavigator.dataManager.styleGradientLabel( textView, false );
					}
					else
					{
						// body text
						textParams.topMargin = DisplayUtils.dpToPx( resources, 5 );
						textView.setText( line );
						TarotNavigator.dataManager.styleLineSpaced( textView, false );
					}
				}
			}

		} // empty description
		else
		{
			// no description; show picture only
			int imageSize = DisplayUtils.dpToPx( resources, 150 );
			// Picture-only fallback at a fixed 150 dp using a local size; the imageSize field is
			// left unchanged.
			cardImage.loadImage( card.getResourceId( resources ), imageSize, imageSize );
		}

		// The link row is appended after all description lines, so it ends the content panel.
		View linkRow = createLinkRow( context );
		LayoutParams linkParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		contentLayout.addView( linkRow, linkParams );
	}

	/**
	 * Returns a horizontal row that holds a centered link TextView only when the card has a
	 * wikipedia value, and is otherwise empty. The link's touch listener wraps an
	 * AssociationDetailClickListener, which calls openSchema.
	 */
	public View createLinkRow( Context context )
	{
		Resources resources = getResources();

		LinearLayout layout = new LinearLayout( context );
		layout.setOrientation( LinearLayout.HORIZONTAL );

		Schema schema = card.getSchema();

		int topMargin = DisplayUtils.dpToPx( resources, 10 );

		// LINK VIEW ---------------------------------------------------------------------------

		// link details
		if ( card.wikipedia != null )
		{
			wikipediaLink = new TextView( context );
			wikipediaLink.setText( resources.getString( StringResources.wikipedia ) );
			TarotNavigator.dataManager.styleSecondaryLink( wikipediaLink, false );
			wikipediaLink.setOnTouchListener( new TextDarkenTouchListener( new AssociationDetailClickListener( this ) ) );
			LayoutParams textParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			layout.setGravity( Gravity.CENTER_HORIZONTAL );
			layout.addView( wikipediaLink, textParams );
		}

		return layout;
	}

	/**
	 * Adds a zero-width view with weight 1, so it takes up the spare horizontal space in the given
	 * row and pushes its neighbors apart.
	 */
	public static void addSpacer( Context context, LinearLayout layout )
	{
		View spacer = new View( context );
		LinearLayout.LayoutParams linkDividerParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT );
		linkDividerParams.weight = 1;
		layout.addView( spacer, linkDividerParams );
	}

	/**
	 * Chooses between launching an installed app and opening a web page. The choice uses the
	 * schema's package name, minimum version code, root activity class and fallback URL.
	 */
	public void openSchema( final Activity activity )
	{
		Schema schema = card.getSchema();
		// Version code of the package named by intentTest, as reported by DisplayUtils; it must
		// reach intentVersion for a direct launch.
		int versionCode = DisplayUtils.getVersionCode( activity, schema.intentTest );

		if ( versionCode >= schema.intentVersion )
		{
			// configured app is installed and up to date
			final Intent intent = new Intent( Intent.ACTION_MAIN );
			// Targets the rootIntent class inside the intentTest package explicitly, rather than
			// letting the system resolve an app.
			intent.setClassName( schema.intentTest, schema.rootIntent );
			activity.startActivity( intent );
			activity.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
		}
		else
		{
			// Otherwise adUrl is opened with ACTION_VIEW, so the system picks an app that handles
			// that URI.
			final Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( schema.adUrl ) );
			activity.startActivity( intent );
			activity.overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
		}

	}
}
