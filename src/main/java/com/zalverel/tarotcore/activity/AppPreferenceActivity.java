/*
 * Builds the settings screen from one of four preference XML resources, chosen by two checks: pro
 * status, and whether the intent extra "preference" equals "cardoftheday" ignoring case. It then
 * attaches click or change listeners to specific preference keys, but only for keys the loaded
 * resource contains. Back fades out, and the home item routes to the start screen.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.XmlResources;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;

public class AppPreferenceActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        TarotDatabase.defaultListener.trackScreen( this, "app settings" );

		Resources res = getResources();
		boolean pro = PreferenceStore.isPro( this );
		
		int settingsId = XmlResources.preferences;
		// For example, a non-pro user with no extra gets free_preferences, and a pro user gets
		// preferences.
		if( !pro ) settingsId = XmlResources.free_preferences;

		setTitle( res.getString( StringResources.app_settings ) );
		
		Bundle b = getIntent().getExtras();
		// Missing extras or a missing "preference" key give a null string, and
		// equalsIgnoreCase(null) is false, so the general set stays selected.
		if( null != b && "cardoftheday".equalsIgnoreCase( b.getString("preference") ) )		
		{
			settingsId = XmlResources.cardofthedaypreferences;
			if( !pro ) settingsId = XmlResources.free_cardofthedaypreferences;
			setTitle( res.getString( StringResources.day_card_settings ) );
		}
		
		// Must run after settingsId and the title are settled, and before any findPreference call
		// below.
		addPreferencesFromResource( settingsId );
		
		//special preference click listeners
		Preference pref = findPreference( "socialnetworking" );
		// Each lookup returns null when the loaded resource lacks that key, so a listener is
		// attached only where its preference exists.
		if( null != pref )
		{
			pref.setOnPreferenceClickListener(new FacebookPreferenceClickListener( this ) );
		}
		
		pref = findPreference( "associations" );
		if( null != pref )
		{
			pref.setOnPreferenceClickListener(new SchemaPreferenceClickListener( this ) );
		}
		
		pref = findPreference( "reset" );
		if( null != pref )
		{
			pref.setOnPreferenceClickListener(new ResetPreferencesClickListener( this ) );
		}
		
		pref = findPreference( "resetTutorial" );
		if( null != pref )
		{
			pref.setOnPreferenceClickListener(new ResetTutorialClickListener( this ) );
		}
		
		pref = findPreference( "notificationPref" );
		if( null != pref )
		{
			pref.setOnPreferenceChangeListener(new NotificationPreferenceChangeListener( this ) );
		}
		
		pref = findPreference( "notificationTimePref" );
		if( null != pref )
		{
			pref.setOnPreferenceChangeListener(new NotificationTimePreferenceChangeListener( this ) );
		}
		
		
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		// Called after super.onBackPressed so the fade replaces the default exit transition.
		overridePendingTransition( AnimResIds.fade_in, AnimResIds.fade_out );
	}
	
	@Override
	public boolean onMenuItemSelected( int id, MenuItem mi )
	{
		switch( mi.getItemId() )
		{
			case android.R.id.home:
				TarotNavigator.routeToStartScreen( this, null );
				// Returning true consumes the home item, so the superclass never sees it.
				return true;
			
			default:
				return super.onMenuItemSelected( id, mi );
		}
	}

}
