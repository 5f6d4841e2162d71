package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDb;

/**
 * Screen listing credits: a title bar with a home button over a scrolling artist view.
 */
public class CreditsActivity extends TarotBaseActivity
{
	TitleView titleView;
	ActivityHook creditsView;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		TarotDb.analytics.trackScreen( this, "credits" );
		
		setContentView( LayoutIds.activity_scroll );
		
		BackgroundView background = (BackgroundView) findViewById( ViewIds.background );
		TarotNavigator.dataManager.setupBackground( background );
		
		titleView = (TitleView) findViewById( ViewIds.title_view );
		titleView.setController( this );
		titleView.setHomeVisible( true );
		
		Resources resources = getResources();
		titleView.setTitles( resources.getString( StringIds.credits ), null );
		
		ScrollView scrollView = (ScrollView) findViewById( ViewIds.scroll_view );
		// The credits view comes from a factory, so each deck can supply its own; it is cast to
		// View to go into the scroll view.
		creditsView = TarotNavigator.dataManager.artistViewFactory.create( this );
		scrollView.addView( (View) creditsView, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The view is refreshed on every resume, not just on create, so its content is current
		// each time the screen comes back.
		creditsView.refresh( this );
	}
}
