/*
 * Compound view showing one spread artist with a collapsible details panel. The constructor
 * inflates the layout into itself, styles the children through dataManager, wires the expand
 * button and picks the expand and collapse icons for the theme. setSpreadArtist fills the texts
 * and routes link and icon touches to ArtistClickListener. setExpanded shows or hides the panel;
 * on newer platforms CardAnimations runs first and its listener then calls animateExpandButton,
 * whose ButtonAnimationListener swaps the icon when the rotation ends.
 */
package com.zalverel.tarotcore.view;

import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.activity.ThemedActivity;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.SpreadArtist;

// =================================================================================================
/** Displays spread artist information. */
public class ArtistView extends LinearLayout {

	TitleView titleView;
	TextView subtitleText;
	TextView websiteLinkText;
	TextView descriptionText;
	TextView websiteText;
	TextView websiteLinkBottom;
	ImageView artistIcon;
	SpreadArtist artist;
	LinearLayout expandPanel;
	ImageButton expandButton;
	/**
	 * Starts false, matching the expand icon set in the constructor; the animation listeners read
	 * it when they finish.
	 */
	boolean expanded = false;
	
	
	public ArtistView( ThemedActivity activity ){
		this( activity, null );
	}

	public ArtistView( ThemedActivity activity, AttributeSet attrs ){
        
		super( activity, attrs );
		setOrientation( LinearLayout.VERTICAL );
		
        // Inflate this compound view to populate its contents. 
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflater.inflate( LayoutIds.spread_artist_view, this );
        
        RelativeLayout layout = (RelativeLayout)findViewById( ViewIds.layout );
        dataManager.styleBorderedPanel( layout, false, true, false );
        
        titleView = (TitleView)findViewById( ViewIds.title_view );
        titleView.setController( activity );
        titleView.setHomeVisible( true );
        subtitleText = (TextView)findViewById( ViewIds.subtitle_text );
        dataManager.styleSubtitle( subtitleText, false );
        websiteLinkText = (TextView)findViewById( ViewIds.website_link );
        dataManager.styleSecondaryLink( websiteLinkText, false );
        descriptionText = (TextView)findViewById( ViewIds.description_text );
        dataManager.styleBodyText( descriptionText, false );
        websiteText = (TextView)findViewById( ViewIds.website_text );
        dataManager.styleBodyText( websiteText, false );
        websiteLinkBottom = (TextView)findViewById( ViewIds.website_link_bottom );
        dataManager.styleSecondaryLink( websiteLinkBottom, false );
        artistIcon = (ImageView)findViewById( ViewIds.artist_icon );
        expandPanel = (LinearLayout)findViewById( ViewIds.expand_panel );
        
        expandButton = (ImageButton)findViewById( ViewIds.expand_button );
        dataManager.sizeImageButton( expandButton );
        // The click listener is wrapped by ImageButtonTouchListener rather than set with
        // setOnClickListener, so that class decides when a touch counts as a click.
        expandButton.setOnTouchListener(
			new ImageButtonTouchListener( new ArtistExpandClickListener( this ) ) );
        
        // Set the expand icon based on current theme.
        getResources();
        // Dark themes get the plain icons and light themes the dark ones; the ids are kept in
        // fields so ButtonAnimationListener can swap them later.
        if ( dataManager.isDarkThemeActive() ){
        	collapseIconRes = DrawableIds.ic_action_collapse;
        	expandIconRes = DrawableIds.ic_action_expand;
        } else {
        	collapseIconRes = DrawableIds.ic_action_collapse_dark;
        	expandIconRes = DrawableIds.ic_action_expand_dark;
        }  
        expandButton.setBackgroundResource( expandIconRes );
        
	}
	
	/**
	 * artist must not be null; its name becomes the only title, and the second title is null.
	 */
	public void setSpreadArtist( SpreadArtist artist ){
		this.artist = artist;
		titleView.setTitles( artist.name, null );
		
		// Set the description, subtitle and website link.
		descriptionText.setText( artist.description );
		websiteText.setText( artist.subtitle );
		websiteLinkText.setText( artist.website );
		websiteLinkBottom.setText( artist.website );
		
		// One listener is shared, so the bottom link and the icon open the same collection.
		ArtistClickListener l = new ArtistClickListener( this, artist );
		websiteLinkBottom.setOnTouchListener( new TextDarkenTouchListener( l ) );
		
		// Load the artist icon.
        int resId = BitmapUtils.getDrawableId( getResources(), artist.resource );
        artistIcon.setImageResource( resId );
        
        artistIcon.setOnTouchListener( 
        	new ScaleTextTouchListener( artistIcon, websiteLinkText, l ) );
		
	}
	
	/**
	 * The flag is stored before any animation starts, so listeners that read owner.expanded when
	 * they finish see the new state.
	 */
	public void setExpanded( boolean b ){
		expanded = b;
		if ( expanded ){
			// Before Honeycomb the panel appears at once and the button rotates immediately;
			// afterwards the rotation waits for ExpandAnimationListener.
			if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				expandPanel.setVisibility( VISIBLE );
				animateExpandButton( expanded );
			} else {
				CardAnimations.expand( expandPanel, new ExpandAnimationListener( this ) );
			}
		} else {
			if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				expandPanel.setVisibility( GONE );
				animateExpandButton( expanded );
			} else {
				CardAnimations.collapse( expandPanel, new CollapseAnimationListener( this ) );
			}
		}
	}
	
	/**
	 * Set once in the constructor; ButtonAnimationListener treats an expandIconRes of zero as
	 * unset.
	 */
	int collapseIconRes;
	int expandIconRes;
	
	// Animates the expand button when the size of the view changes. 
	public void animateExpandButton( boolean expanding ){
		// Expanding rotates from 0 to -180 degrees and collapsing from 0 to 180, both about the
		// button's centre (0.5 relative to self).
		float endAngle = expanding ? -180 : 180;
		RotateAnimation anim = new RotateAnimation( 
			0, 
			endAngle, 
			RotateAnimation.RELATIVE_TO_SELF, 
			0.5f, 
			RotateAnimation.RELATIVE_TO_SELF, 
			0.5f 
		);

		anim.setDuration( 150 );
		// Fill-after holds the rotated pose until ButtonAnimationListener swaps the background and
		// clears the animation, so the button does not jump back first.
		anim.setFillAfter( true );
		expandButton.setAnimation( anim );
		anim.setAnimationListener( new ButtonAnimationListener( this, expanding ) );
		anim.start();
	}
	
}
