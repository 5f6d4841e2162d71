/*
 * Wraps the default SharedPreferences in static getters and setters, with one key string per
 * setting. Each method looks up the default preferences from the given Context on every call and
 * keeps no state of its own. Setters use commit(), which writes to disk before it returns. Several
 * integer settings are stored as strings and parsed when read. The theme getter joins the stored
 * id with a lookup in TarotDatabase.dbHelper. The key strings are the format of data already saved
 * on devices, so renaming one makes existing users fall back to its default.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every method is static and uses its Context only to reach the default preferences; the three
 * static fields at the end are mutable and shared by all callers.
 */
public class AppPreferences
{
	// Board
	public static boolean isHidePosition( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "hidePositionPref", false );
	}

	public static boolean isAutoFlip( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "autoFlipPref", false );
	}

	public static void setAutoFlip( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "autoFlipPref", set );
		// commit() writes synchronously and returns a success flag, which is not checked here or
		// in the setters below.
		editor.commit();
	}

	public static boolean isPlayAudio( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Defaults to true, unlike most flags in this class, so this reads true until something
		// writes false.
		return prefs.getBoolean( "playAudioPref", true );
	}

	public static void setPlayAudio( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "playAudioPref", set );
		editor.commit();
	}

	// Journal
	public static int getJournal( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Stored as a string with default "1"; a stored value that is not a decimal integer makes
		// Integer.parseInt throw NumberFormatException to the caller.
		return Integer.parseInt( prefs.getString( "journalPref", String.valueOf( 1 ) ) );
	}

	public static void setJournal( Context context, int set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		// Written with String.valueOf so getJournal can parse it back; storing it with putInt
		// would make the getString read throw ClassCastException.
		editor.putString( "journalPref", String.valueOf( set ) );
		editor.commit();
	}

	// Browser
	public static int getBrowser( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Same string-encoded scheme as getJournal, also defaulting to 1.
		return Integer.parseInt( prefs.getString( "browserPref", String.valueOf( 1 ) ) );
	}

	public static void setBrowser( Context context, int set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString( "browserPref", String.valueOf( set ) );
		editor.commit();
	}

	// Card Size
	public static int getCardSize( Context context )
	{
		int defaultCardSize;

		Resources res = context.getResources();
		// The fallback comes from an integer resource and is read before the preference so
		// getString has a default string; e.g. if the resource yields 3 and nothing is stored,
		// this returns 3.
		defaultCardSize = res.getInteger( DimenIds.default_browse_card_size );

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return Integer.parseInt( prefs.getString( "cardSizePref", String.valueOf( defaultCardSize ) ) );
	}

	public static void setCardSize( Context context, int set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString( "cardSizePref", String.valueOf( set ) );
		editor.commit();
	}

	// Card filter: the card type that the browser and the card pager show (0: all cards)
	public static int getCardFilter( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Parsed from a string like the other integer settings, so a non-numeric stored value
		// throws NumberFormatException.
		return Integer.parseInt( prefs.getString( "cardFilterPref", String.valueOf( 0 ) ) );
	}

	// External Info
	public static boolean isEnableWikipedia( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "enableWikipedia", false );
	}

	public static void setEnableWikipedia( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "enableWikipedia", set );
		editor.commit();
	}

	public static boolean isEnableAEWaite( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "enableAEWaite", false );
	}

	public static void setEnableAEWaite( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "enableAEWaite", set );
		editor.commit();
	}

	// Advanced
	public static boolean isSkipCardSelect( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "skipCardSelectPref", false );
	}

	public static void setSkipCardSelect( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "skipCardSelectPref", set );
		editor.commit();
	}

	public static boolean isSkipSaveWarning( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "skipSaveWarningPref", false );
	}

	public static void setSkipSaveWarning( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "skipSaveWarningPref", set );
		editor.commit();
	}

	public static boolean isSkipShuffle( Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "skipShufflePref", false );
	}

	public static void setSkipShuffle( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "skipShufflePref", set );
		editor.commit();
	}

	public static boolean isSkipSpreadDescription( Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "skipSpreadDescriptionPref", false );
	}

	public static void setSkipSpreadDescription( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "skipSpreadDescriptionPref", set );
		editor.commit();
	}

	public static boolean isHideStars( Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Defaults to true.
		return prefs.getBoolean( "hideStarsPref", true );
	}

	public static void setHideStars( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "hideStarsPref", set );
		editor.commit();
	}

	public static boolean isShowAnimations( Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "showAnimationsPref", false );
	}

	public static void setShowAnimations( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "showAnimationsPref", set );
		editor.commit();
	}

	// Notifications
	public static long getNotificationTime( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );

		// With nothing stored, the fallback is 01:00:00 of the current day, rebuilt on every call
		// and never saved, so calls on different days return different defaults.
		Calendar startTime = Calendar.getInstance();
		startTime.set( Calendar.HOUR_OF_DAY, 1 );
		startTime.set( Calendar.MINUTE, 0 );
		startTime.set( Calendar.SECOND, 0 );

		return prefs.getLong( "notificationTimePref",  startTime.getTimeInMillis());
	}

	public static void setNotificationTime( Context context, long set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong( "notificationTimePref", set );
		editor.commit();
	}

	public static boolean isNotificationEnabled( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "notificationPref", false );
	}

	public static boolean isAnyNotificationEnabled( Context context )
	{
		// autoDayCardPref defaults to true, so this returns true on a fresh install even though
		// notificationPref defaults to false.
		return isNotificationEnabled( context ) || isAutoDayCardEnabled( context );
	}

	public static void setNotificationEnabled( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "notificationPref", set );
		editor.commit();
	}

	public static boolean isAutoDayCardEnabled( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "autoDayCardPref", true );
	}

	public static void setAutoDayCardEnabled( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "autoDayCardPref", set );
		editor.commit();
	}

	public static long getAutoDayCardStartDate( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );

		long notificationTime = prefs.getLong( "autoDayCardStartDate", 0 );

		// A stored 0 marks an unset value, so the start date is filled in lazily on the first
		// read.
		if( notificationTime == 0 )
		{
			long currentTime = System.currentTimeMillis();
			Calendar notificationDate = Calendar.getInstance();
			notificationDate.setTimeInMillis( currentTime );
			// Calendar.HOUR_OF_DAY is the 24-hour field, so this sets 00:05:00.000 of the
			// current day, just after midnight.
			notificationDate.set( Calendar.HOUR_OF_DAY, 0 );
			notificationDate.set( Calendar.MINUTE, 5 );
			notificationDate.set( Calendar.SECOND, 0 );
			notificationDate.set( Calendar.MILLISECOND, 0 );

			notificationTime = notificationDate.getTimeInMillis();

			// Saving the computed time keeps the date fixed; without it each call would return
			// 00:05 of whatever day it ran. Example: a first call at 14:30 stores 00:05:00.000 of
			// that day, which is already in the past, and every later call returns that same
			// instant.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong( "autoDayCardStartDate", notificationTime );
			editor.commit();
		}

		return notificationTime;
	}

	// Tutorial
	public static boolean isShowTutorial( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "showTutorial", true );
	}

	public static void setShowTutorial( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "showTutorial", set );
		editor.commit();
	}

	public static boolean isShowTutorialFor( Context context, TutorialStep step )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// Reads the key of the exact step it is given, without walking to the front of the chain,
		// so a value written by setShowTutorialFor is seen only when the first step is passed; an
		// absent key reads as true.
		return prefs.getBoolean( "showTutorial_" + step.getKey(), true );
	}

	public static void setShowTutorialFor( Context context, TutorialStep step, boolean set )
	{
		// Search for the front of the tutorial before setting the preference
		while( step.previous != null )
			step = step.previous;

		// After the loop, step is the head, so all steps of one chain share a single key; e.g. for
		// A→B→C, passing C writes "showTutorial_" plus A's key. A cycle in the previous links
		// would never end the loop.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "showTutorial_" + step.getKey(), set );
		editor.commit();
	}

	public static void resetTutorials( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		// getAll returns a snapshot, so queuing edits on the editor does not change the key set
		// being iterated; all edits take effect together at commit.
		Map<String, ?> prefMap = prefs.getAll();
		SharedPreferences.Editor editor = prefs.edit();

		Set<String> prefsSet = prefMap.keySet();
		// Only keys already stored are reset, because a step that was never stored already reads
		// as true. The plain "showTutorial" key has no underscore and is left unchanged.
		for( String c : prefsSet )
			if( c.startsWith( "showTutorial_" ) )
				editor.putBoolean( c, true );

		editor.commit();
	}

	// Hidden Preferences
	public static boolean isAutoCollapsePos( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "autoCollapsePosPref", false );
	}

	public static boolean isShowAlternative( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		return prefs.getBoolean( "showAlternative", false );
	}

	public static void setShowAlternative( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "showAlternative", set );
		editor.commit();
	}

	public static void setDisableInAppPref( Context context, boolean set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean( "disableInAppPref", set );
		editor.commit();
	}



	// Skins
	public static Theme getTheme( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );

		// 0 is both the default id and the fallback used after a failed lookup.
		long themeId = prefs.getLong( "themePref", 0 );

		Theme theme = TarotDatabase.dbHelper.getTheme( themeId );

		// A stored id with no matching theme (e.g. 7 after that row is gone) resets the preference
		// to 0 and retries with 0, so later calls go straight to theme 0.
		if( theme == null )
		{
			resetTheme( context );

			theme = TarotDatabase.dbHelper.getTheme( 0L );

			// If theme 0 is also missing, the error is logged and null is returned, so callers
			// must handle a null theme.
			if( theme == null )
				DisplayUtils.logError( "Preferences", "getTheme", "Theme[0] returns null" );
		}

		return theme;
	}

	public static void setTheme( Context context, Theme set )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		// Only themeId is stored; a null argument throws NullPointerException here.
		editor.putLong( "themePref", set.themeId );
		editor.commit();
	}

	public static void resetTheme( Context context )
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( context );
		SharedPreferences.Editor editor = prefs.edit();
		// Writes 0 instead of removing the key; getTheme treats the two the same because 0 is its
		// default.
		editor.putLong( "themePref", 0 );
		editor.commit();
	}

	public static void refreshState( Context context )
	{
		// Delegates to the static TarotNavigator.tutorialLauncher, read at call time; no
		// preference is written here directly.
		TarotNavigator.tutorialLauncher.resetSettings(context);
	}

	/**
	 * These are public and not final, so any code can reassign them; entries is one list shared by
	 * the whole process, and its raw type means elements are not type-checked.
	 */
	public static String sometimesOption = "sometimes";
	public static String allOption = "all";
	public static List entries = new ArrayList();
}
