/*
 * Shows either a list of artist items or a single artist's view inside one frame, swapping the
 * frame's child each time. Intent extras choose the start: "list" true opens the list, otherwise
 * "position" (default 0) picks the artist. No extras shows artist 0. position is -1 while the list
 * is shown. The back key returns from an artist to the list only when the screen was launched in
 * list mode.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;

import java.util.List;

public class ArtistActivity extends ThemedActivity
{
	FrameLayout contentLayout;
	ActivityHook contentView;
	TitleView titleView;
	
	/**
	 * Raw list whose items are cast to MenuListItem in showArtist.
	 */
	List artists;
	
	/**
	 * Index into artists, or -1 while the list is displayed.
	 */
	int position = 0;
	/**
	 * Set only from the "list" extra, and decides whether back returns to the list.
	 */
	boolean showList = false;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

        TarotDatabase.defaultListener.trackScreen( this, "about - artist" );

		setContentView(LayoutIds.activity_frame);
		
		BackgroundView bgv = (BackgroundView) findViewById(ViewIds.background);
		TarotNavigator.dataManager.applyBackgroundView(bgv);
		
		contentLayout = (FrameLayout) findViewById(ViewIds.layout);
		
		titleView = (TitleView) findViewById( ViewIds.title_view );
		titleView.setController( this );
		titleView.setHomeVisible( true );
		
		artists = TarotNavigator.tutorialLauncher.artistItems();
		
		Bundle b = getIntent().getExtras();
		if( null != b )
		{
			showList = b.getBoolean( "list", showList );
			
			if( showList )
			{
				showArtistList();
			}
			else
			{
				position = b.getInt( "position", position );
				showArtist( position );
			}
		}
		else
		{
			showArtist( position );
		}
		
	}
	
	public void showArtistList()
	{
		// Marks list mode, so onKeyDown passes the back key through.
		position = -1;
		
		MenuList ml = new MenuList( this );
		CardTagClickListener fcl = new CardTagClickListener( this );
				
		titleView.setTitles(
				getResources().getString(StringResources.about_the_artist),
				null );
		
		ml.setItems( artists, fcl );
		
		contentView = ml;
		
		// The previous child is removed so only one content view is in the frame.
		contentLayout.removeAllViews();
		contentLayout.addView( (View) contentView, new FrameLayout.LayoutParams( 
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT ) );
	}
	
	public void showArtist( int position )
	{
		this.position = position;
		// position must be within artists, otherwise List.get throws IndexOutOfBoundsException.
		MenuListItem ci = (MenuListItem) artists.get(position);
		titleView.setTitles(
				ci.getTitle(this),
				null );
		
		// The same index selects the artist view from the skin provider.
		contentView = TarotNavigator.dataManager.skinProvider.createArtistView(this, this.position);		
		
		contentLayout.removeAllViews();
		contentLayout.addView( (View) contentView, new FrameLayout.LayoutParams( 
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT ) );
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Example: launched with list=true, after showArtist(2) position is 2, so back shows the
		// list and is consumed. A second back sees -1 and uses the default handling. If the screen
		// was launched with list=false, back always uses the default.
		if( keyCode == KeyEvent.KEYCODE_BACK && showList && position != -1 )
		{
			showArtistList();
			return true;
		}
		else
		{
			return super.onKeyDown( keyCode, event );
		}
	}	

}
