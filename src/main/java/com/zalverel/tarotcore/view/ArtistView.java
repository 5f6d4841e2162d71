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

import com.zalverel.tarotcore.RDrawable;
import com.zalverel.tarotcore.RId;
import com.zalverel.tarotcore.RLayout;
import com.zalverel.tarotcore.activity.TarotBaseActivity;
import com.zalverel.tarotcore.support.DataManager;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.Collection2;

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
	Collection2 artist;
	LinearLayout expandPanel;
	ImageButton expandButton;
	boolean expanded = false;
	
	
	public ArtistView( TarotBaseActivity activity ){
		this( activity, null );
	}

	public ArtistView( TarotBaseActivity activity, AttributeSet attrs ){
        
		super( activity, attrs );
		setOrientation( LinearLayout.VERTICAL );
		
        // Inflate this compound view to populate its contents. 
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        inflater.inflate( RLayout.spread_artist_view, this );
        
        // All the lookups here assume the inflated layout has every listed id, or later calls
        // throw.
        RelativeLayout layout = (RelativeLayout)findViewById( RId.layout );
        DataManager.styleBackground( layout, false, true, false );
        
        titleView = (TitleView)findViewById( RId.title_view );
        titleView.setController( activity );
        titleView.setHomeVisible( true );
        subtitleText = (TextView)findViewById( RId.subtitle_text );
        DataManager.styleSubtitle( subtitleText, false );
        websiteLinkText = (TextView)findViewById( RId.website_link );
        DataManager.styleLink( websiteLinkText, false );
        descriptionText = (TextView)findViewById( RId.description_text );
        DataManager.styleBodyText( descriptionText, false );
        websiteText = (TextView)findViewById( RId.website_text );
        DataManager.styleBodyText( websiteText, false );
        websiteLinkBottom = (TextView)findViewById( RId.website_link_bottom );
        DataManager.styleLink( websiteLinkBottom, false );
        artistIcon = (ImageView)findViewById( RId.artist_icon );
        expandPanel = (LinearLayout)findViewById( RId.expand_panel );
        
        expandButton = (ImageButton)findViewById( RId.expand_button );
        DataManager.styleImageButton( expandButton );
        expandButton.setOnTouchListener(
			new ImageButtonTouchListener( new ArtistExpandClickListener( this ) ) );
        
        // Set the expand icon based on current theme.
        getResources();
        // Picks the icon set for the theme; these fields must be set before the button is first
        // shown.
        if ( DataManager.useDefaultIcons() ){
        	collapseIconRes = RDrawable.ic_action_collapse;
        	expandIconRes = RDrawable.ic_action_expand;
        } else {
        	collapseIconRes = RDrawable.ic_action_collapse_dark;
        	expandIconRes = RDrawable.ic_action_expand_dark;
        }  
        expandButton.setBackgroundResource( expandIconRes );
        
	}
	
	public void setSpreadArtist( Collection2 artist ){
		this.artist = artist;
		// Artist must not be null; the subtitle is left empty here.
		titleView.setTitles( artist.name, null );
		
		// Set the description, subtitle and website link.
		descriptionText.setText( artist.description );
		// The subtitle goes into the website text field as it stands.
		websiteText.setText( artist.subtitle );
		websiteLinkText.setText( artist.website );
		websiteLinkBottom.setText( artist.website );
		
		ArtistClickListener l = new ArtistClickListener( this, artist );
		websiteLinkBottom.setOnTouchListener( new TextDarkenTouchListener( l ) );
		
		// Load the artist icon.
        int resId = BitmapUtils.getDrawableId( getResources(), artist.resource );
        artistIcon.setImageResource( resId );
        
        artistIcon.setOnTouchListener( 
        	new ScaleTextTouchListener( artistIcon, websiteLinkText, l ) );
		
	}
	
	public void setExpanded( boolean b ){
		// The flag is set before the animation, so listeners that run at the end read the new
		// state.
		expanded = b;
		if ( expanded ){
			// Before Honeycomb the panel changes at once and only the button rotates.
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
	
	int collapseIconRes;
	int expandIconRes;
	
	// Animates the expand button when the size of the view changes. 
	public void animateExpandButton( boolean expanding ){
		// Turns half a circle either way; with fillAfter the end state holds until the listener
		// swaps the icon.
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
		anim.setFillAfter( true );
		// Attached before the listener is set and started, so the end callback always finds the
		// animation.
		expandButton.setAnimation( anim );
		anim.setAnimationListener( new ButtonAnimationListener( this, expanding ) );
		anim.start();
	}
	
}
