/*
 * Facebook screen for logging in and for sharing or opening a reading. The extras choose the mode:
 * a facebook_object_id opens that shared reading, and without one a spread restored from the
 * extras is shared with the given action and object type. If a profile exists at creation, the
 * greeting is filled in and the share or load starts at once. A profile tracker is created in
 * onCreate and stopped in onDestroy. With neither a spread nor an object id, a page Like section
 * is shown instead.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.widget.LikeView;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.data.Spread;

import java.util.Arrays;
import java.util.List;

public class ZalverelFacebookActivity extends ThemedActivity
{
	private TextView greetingText;
    private LoginButton loginButton;
	LinearLayout facebookLayout;
	
	com.facebook.ProfileTracker profileTracker;
    Profile profile;
	
	boolean showKeywords = false;

	Spread spread;
	String objectType;
	String action;
	String facebookObjectId = null;
	
	/**
	 * Permissions requested by the login button; only the public profile is asked for.
	 */
	public static final List readPermissions = Arrays.asList( "public_profile" );
    private ProfilePictureView pictureView;
	
	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		// Set before super.onCreate runs.
		facebookEnabled = true;
		
		super.onCreate( savedInstanceState );
		
		Bundle data = getIntent().getExtras();
		if ( data != null )
		{
			facebookObjectId = data.getString( "facebook_object_id" );
			
			// The share details are read only when no object id was given, so an object id always
			// means load mode.
			if ( facebookObjectId == null )
			{
				objectType = data.getString( "object" );
				action = data.getString( "action" );
				showKeywords = data.getBoolean( "showKeywords", showKeywords );

                spread = Spread.restoreState( this, data );
			}
		}
		
		setContentView( LayoutIds.activity_socialnetworking );

		setupViews();

        // Captures the current profile once; updateGreeting reads this field rather than asking
        // again.
        profile = Profile.getCurrentProfile();
        profileTracker = new FacebookProfileTracker( this );

		if ( profile != null )
        {
            updateGreeting();

            // A restored spread takes precedence over an object id.
            if ( spread != null )
                shareToFacebook( spread, action, objectType, showKeywords, true );
            else if ( facebookObjectId != null )
                TarotNavigator.sessionManager.loadFacebookSpread( this, currentAccessToken, facebookObjectId );
        }
	}
	
	public void setupViews()
	{
		facebookLayout = (LinearLayout) findViewById( ViewIds.facebook_layout );
		TarotNavigator.dataManager.styleView( facebookLayout );
		
		loginButton = (LoginButton) findViewById( ViewIds.login_button );
		loginButton.setReadPermissions( readPermissions );
		// Login results are delivered through callbackManager to a FacebookLoginCallback bound to
		// this activity.
		loginButton.registerCallback( callbackManager, new FacebookLoginCallback( this ) );

        pictureView = (ProfilePictureView) findViewById( ViewIds.profilePicture );
		
		greetingText = (TextView)findViewById( ViewIds.greeting );
		TarotNavigator.dataManager.styleAltText( greetingText );
		
		LinearLayout connectLayout = (LinearLayout) findViewById( ViewIds.connection_layout );
		// The Like section appears only when the screen is neither sharing nor loading a reading.
		if ( spread == null && facebookObjectId == null )
		{
			TarotNavigator.dataManager.styleView( connectLayout );
			
			LikeView likeView = (LikeView) findViewById( ViewIds.like_view );
			likeView.setObjectIdAndType( "https://www.facebook.com/ExampleStudio", LikeView.ObjectType.PAGE );
			likeView.setLikeViewStyle( LikeView.Style.BOX_COUNT );
			likeView.setAuxiliaryViewPosition( LikeView.AuxiliaryViewPosition.INLINE );

			TextView galaxyText = (TextView) findViewById( ViewIds.galaxy_text );
			TarotNavigator.dataManager.styleItalicText( galaxyText, true );
		}
		else
		{
			connectLayout.setVisibility( View.GONE );
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Refreshes the greeting each time the screen comes to the front, including right after
		// onCreate.
		updateGreeting();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		profileTracker.stopTracking();
	}
	
	final void updateGreeting()
	{
		// Without a profile the picture is cleared and the prompt depends on the mode: posting
		// when no object id is present, viewing otherwise.
		if ( profile != null )
		{
			pictureView.setProfileId( profile.getId() );
			greetingText.setText( getString( StringResources.hello_user, profile.getFirstName() ) );
		}
		else
		{
			pictureView.setProfileId( null );
			if ( facebookObjectId == null )
				greetingText.setText( "Log in to Facebook to post your readings." );
			else
				greetingText.setText( "Log in to Facebook to view this shared reading." );
		}
	}
}
