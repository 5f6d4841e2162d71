/*
 * Click handler that asks the shared tutorialLauncher to open the collection for one SpreadArtist,
 * using the owning ArtistView's context as the Activity.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import static com.zalverel.tarotcore.TarotNavigator.tutorialLauncher;
import com.zalverel.tarotdb.data.SpreadArtist;

// =================================================================================================
class ArtistClickListener implements OnClickListener{
	
	final ArtistView owner;
	final SpreadArtist artist;
	
	ArtistClickListener( ArtistView owner, SpreadArtist artist ){
		this.owner = owner;
		this.artist = artist;
	}
	
	@Override
	public void onClick( View v ){
		// The cast needs the view's context to be an Activity, or it throws ClassCastException.
		tutorialLauncher.openCollection( (Activity)owner.getContext(), artist );
	}
	
}
