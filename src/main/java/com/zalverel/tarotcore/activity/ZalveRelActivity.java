/*
 * Shows a menu screen on a black background with a clickable banner and header image, a footer
 * image and a menu list filled by the tutorial launcher. The banner, the header and the footer
 * share one ActivityClickListener; the footer reaches it through a touch wrapper.
 */
package com.zalverel.tarotcore.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

public class ZalveRelActivity extends ThemedActivity
{
	MenuList menuList;
	
	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
		
		TarotDatabase.defaultListener.trackScreen( this, "examplestudio" );
		
		setContentView( LayoutIds.activity_header_menu_list );
		
		BackgroundView backgroundView = (BackgroundView) findViewById( ViewIds.background );
		backgroundView.setBackgroundStyle( "color" );
		backgroundView.setColor( Color.BLACK );
		
		// One listener instance serves all three clickable views.
		ActivityClickListener clickListener = new ActivityClickListener( this );
		
		View bannerBack = findViewById( ViewIds.banner );
		ThemeStyles.applyScreenPadding( bannerBack );
		bannerBack.setOnClickListener( clickListener );
		
		ImageView headerView = (ImageView) findViewById( ViewIds.bannerImage );
		headerView.setImageResource( DrawableIds.galaxy_tone_header );
		headerView.setOnClickListener( clickListener );
		
		ImageView footer = (ImageView) findViewById( ViewIds.footer );
		footer.setVisibility( View.VISIBLE );
		footer.setImageResource( DrawableIds.gt_website_text );
		footer.setOnTouchListener( new ViewClickTouchListener( clickListener ) );
		
		// On large screens the footer is fixed at 300 dp wide; otherwise the layout's own width
		// stays.
		if ( TarotNavigator.dataManager.isLargeScreen() )
			footer.getLayoutParams().width = DisplayUtils.dpToPx( getResources(), 300 );
		else if ( TarotNavigator.dataManager.isLargeScreen() )
			footer.getLayoutParams().width = DisplayUtils.dpToPx( getResources(), 400 );
		
		menuList = (MenuList) findViewById( android.R.id.list );
		menuList.setStyle( (byte) 2 );

		// The menu entries come from the tutorial launcher, which fills the list once the style is
		// set.
		TarotNavigator.tutorialLauncher.populateMoreMenu( this, menuList );
	}
}
