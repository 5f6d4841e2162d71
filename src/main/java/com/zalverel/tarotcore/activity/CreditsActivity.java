/*
 * Shows the credits screen: a themed background, a title bar with a home control, and a credits
 * view built by the skin provider and placed inside a scroll view. The credits view is not told
 * about the activity during creation; it is attached on every resume.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;

public class CreditsActivity extends ThemedActivity
{
	TitleView titleView;
	ActivityHook creditsView;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		TarotDatabase.defaultListener.trackScreen( this, "credits" );
		
		setContentView( LayoutIds.activity_scroll );
		
		BackgroundView background = (BackgroundView) findViewById( ViewIds.background );
		TarotNavigator.dataManager.applyBackgroundView( background );
		
		titleView = (TitleView) findViewById( ViewIds.title_view );
		titleView.setController( this );
		titleView.setHomeVisible( true );
		
		Resources resources = getResources();
		titleView.setTitles( resources.getString( StringResources.credits ), null );
		
		ScrollView scrollView = (ScrollView) findViewById( ViewIds.scroll_view );
		// The skin provider returns an ActivityHook, which is cast to View so it can be added to
		// the scroll view.
		creditsView = TarotNavigator.dataManager.skinProvider.createCreditsLayout( this );
		scrollView.addView( (View) creditsView, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on each resume, so the hook is attached again whenever the user returns to this
		// screen.
		creditsView.onAttachActivity( this );
	}
}
