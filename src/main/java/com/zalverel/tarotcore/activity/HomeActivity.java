/*
 * Runs the home screen. onCreate saves any Facebook object id passed in the launch intent before
 * the base class is set up, builds the home page through the skin provider and tells the tutorial
 * launcher. When the base class later passes an access token to setAccessToken, the saved id is
 * either loaded as a spread or handed to ZalverelFacebookActivity, and then cleared. onStart and
 * onResume attach the home controller to this activity. onResume also refreshes the background
 * when the theme has changed, offers the rate dialog on every resume after the first, and resets
 * the current spread.
 */
package com.zalverel.tarotcore.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

public class HomeActivity extends ThemedActivity {

	ActivityHook homeController;
    BackgroundView background;

	/**
	 * Stays true until the first onResume, so the rate dialog is never offered on the resume that
	 * follows creation.
	 */
	boolean firstResume = true;

	/**
	 * Object id from the launch intent. It is non-null only until setAccessToken uses it.
	 */
	String facebookObjectId = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);

        // Keep the Facebook object id passed in, to open it once an access token arrives
        if (savedInstanceState == null)
        {
            // Only a fresh launch reads the extra, so a recreated activity does not pick up the
            // same object id again.
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                facebookObjectId = extras.getString("facebook_object_id");
                if (facebookObjectId != null) {
                    // This is set before super.onCreate, so the inherited flag is already true
                    // while the base class runs its own onCreate.
                    facebookEnabled = true;
                }
            }
        }

        super.onCreate(savedInstanceState);
		TarotDatabase.defaultListener.trackScreen(this, "home");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar mActionBar = getActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayShowHomeEnabled(false);
            }
        }
		// A failure to inflate the layout is logged and creation goes on.
		try {
            setContentView(LayoutIds.activity_home);
		} catch (Exception e) {
            DisplayUtils.logError(this, "onCreate", e);
		}

        background = (BackgroundView) findViewById(ViewIds.background);
        ViewGroup homeLayout = (ViewGroup) findViewById(ViewIds.home_layout);
		// onStart and onResume both call homeController, so it must exist once onCreate returns.
		homeController = TarotNavigator.dataManager.skinProvider.createPageView(this, homeLayout);
        TarotNavigator.tutorialLauncher.onHomeCreated(this);
	}

    @Override
    public void setAccessToken(AccessToken mAccessToken) {
        super.setAccessToken(mAccessToken);
        if (facebookObjectId != null) {
            if (mAccessToken != null) {
                // With a token, the spread for the saved object id is loaded directly on this
                // screen.
                TarotNavigator.sessionManager.loadFacebookSpread(this, currentAccessToken, facebookObjectId);
            } else {
                // Without a token the object id is handed to ZalverelFacebookActivity instead of
                // being opened here.
                Intent facebookIntent = new Intent(this, ZalverelFacebookActivity.class);
                facebookIntent.putExtras(new Bundle());
                facebookIntent.putExtra("facebook_object_id", facebookObjectId);

                startActivity(facebookIntent);
            }
            // The id is cleared in both branches, so a later token change does not open the object
            // a second time.
            facebookObjectId = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
		// The controller is attached on every start, and again in onResume when the theme has
		// changed.
		homeController.onAttachActivity(this);
	}
	
	@Override
	protected void onStop() {
        super.onStop();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("saved",true);
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onResume() {
        boolean showingRater = false;

        // Rebuild the home view if the theme changed
        Theme theme = TarotNavigator.dataManager.getTheme();
        // currentTheme is the theme the activity was built with. When the stored theme differs,
        // the home view and background are rebuilt before super.onResume runs.
        if (TarotNavigator.dataManager != null && theme != null && currentTheme != theme) {
            homeController.onAttachActivity(this);
            background.refreshBackground(true);
        }

		super.onResume();

        TarotNavigator.initRuntimeDb(this);

		// The first resume after creation is skipped. Later resumes may show the rate dialog, and
		// while it is showing the tutorial hook below does not run.
		if (firstResume) {
			firstResume = false;

		} else {
            showingRater = TarotNavigator.showRateDialogIfDue(this);
		}

        if (!showingRater)
        {
            TarotNavigator.tutorialLauncher.onHomeResumed(this);
        }

        // Any spread left over from another screen is cleared each time home is resumed.
        TarotNavigator.sessionManager.setSpread(null);
        TarotNavigator.sharePresenter.showTutorial(this, null, null);
	}

}
