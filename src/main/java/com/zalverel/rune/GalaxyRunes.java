/*
 * Sets up the app's shared static state once per process. onCreate writes deck names, feature
 * flags, branding keys, preferences, the analytics listener and card image sizes into static
 * fields of TarotDatabase, TarotDeck and TarotNavigator. It then calls TarotNavigator.initialize
 * and attaches the rune shuffler and view factory. Every flag set before initialize is already in
 * place when it runs. getTutorialLauncher returns the shared RuneAppProvider and creates one on
 * demand if none exists yet.
 */
package com.zalverel.rune;

import android.content.res.Resources;

import com.zalverel.billing.AnalyticsApplication;
import com.zalverel.billing.GoogleAnalyticsTracker;
import com.zalverel.runeapp.ReadingShuffler;
import com.zalverel.runeapp.RuneAppProvider;
import com.zalverel.runeapp.StoneProvider;
import com.zalverel.runeapp.TutorialHandler;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.HomeCallbacks;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Application class that sets up the static configuration of the app
 * once, in onCreate.
 */
public class GalaxyRunes extends AnalyticsApplication
{		
	// The main utility instance.
	private static TarotNavigator core;	
		
	@Override
	public HomeCallbacks getTutorialLauncher()
	{
		// When no launcher exists yet, one is created here so callers always get a non-null value.
		if(TarotNavigator.tutorialLauncher == null)
			TarotNavigator.tutorialLauncher = new RuneAppProvider();

		return TarotNavigator.tutorialLauncher;
	}
    
    @Override
    public void onCreate()
    {
		super.onCreate();

		TarotDatabase.cacheMode = 1;

        //The deck names.
        TarotDeck.deckName = "screen";
        TarotDeck.smallDeckName = "stone";

        TarotNavigator.adsEnabled = false;
        TarotNavigator.debugMode = false;

		AppPreferences.setEnableAEWaite(this,true);

        //Initialize the tarot utils
        core = new TarotNavigator();

        //The stats tracker
		TarotDatabase.defaultListener = new GoogleAnalyticsTracker(1,"Android Market");

        TarotDatabase.loadOnStart = false;
        
        //Whether the decks have a blank card and suits.
        TarotDatabase.cardManager.hasBlankCard = true;
        TarotDatabase.cardManager.hasSuits = false;

        TarotNavigator.brandName = "galaxyrunes";
        TarotNavigator.cardKey = "rune";
        TarotNavigator.cardOfTheDayKey = "rune_of_the_day";
        TarotNavigator.extrasEnabled = false;
        TarotNavigator.tutorialsEnabled = true;
        TarotNavigator.journalEnabled = true;
        TarotNavigator.wikipediaEnabled = true;
        TarotNavigator.artistsEnabled = true;
        TarotNavigator.appName = "galaxyrunes";
        TarotNavigator.contentAuthority = "content://com.zalverel.runelite";

        //And we want to skip card selections
		AppPreferences.setSkipCardSelect(this, true);
		
	    // Set before initialize runs, this replaces any launcher that getTutorialLauncher may have
	    // created earlier.
	    TarotNavigator.tutorialLauncher = new RuneAppProvider();
		TarotNavigator.sharePresenter = new TutorialHandler();
		
	    //Initialize the navigator
        TarotNavigator.initialize(this);
        
        //Setup card shuffler
        TarotNavigator.sessionManager.exporter = new ReadingShuffler();

		//And finally, the view factory.
       	TarotNavigator.dataManager.skinProvider = new StoneProvider();
		
		//Establish image sizes to use in the app.
        TarotDatabase.cardManager.smallWidth = 60;
        // The fixed pixel sizes all keep a 1.6 height-to-width ratio (96/60, 144/90, 288/180);
        // medium is 1.5 times small and large is twice medium.
        TarotDatabase.cardManager.smallHeight = 96;
        TarotDatabase.cardManager.mediumWidth = 90;
        TarotDatabase.cardManager.mediumHeight = 144;
        TarotDatabase.cardManager.largeWidth = 180;
        TarotDatabase.cardManager.largeHeight = 288;

        // Unlike the fixed pixel sizes above, the wide and card sizes are given in dp and
        // converted for this device's density.
        Resources res = getResources();
        TarotDatabase.cardManager.wideWidth = DisplayUtils.dpToPx(res,355);
        TarotDatabase.cardManager.wideHeight = DisplayUtils.dpToPx(res,505);
        TarotDatabase.cardManager.cardWidth = DisplayUtils.dpToPx(res,113);
        TarotDatabase.cardManager.cardHeight = DisplayUtils.dpToPx(res,161);

        // 1.422 matches the wide size (505/355 ≈ 1.4225) and is close to the card size (161/113 ≈
        // 1.425), not to the 1.6 of the fixed sizes.
        TarotDatabase.cardManager.aspectRatio = 1.422f;
	}	    
}
