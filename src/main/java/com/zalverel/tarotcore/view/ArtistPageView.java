/*
 * Shows one artist's page inside an ArtistActivity. The constructor inflates the layout and styles
 * its divider, backgrounds and buttons through the shared dataManager. Callers then add text rows
 * with addInfoLine and call setPosition to record which entry of tutorialLauncher's artist list is
 * shown. setPosition must run before clicks matter, because it sets the index that onClick steps
 * from and hides the previous or next button at either end of the list.
 */
package com.zalverel.tarotcore.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import static com.zalverel.tarotcore.TarotNavigator.tutorialLauncher;
import static com.zalverel.tarotcore.TarotNavigator.dataManager;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

public class ArtistPageView extends RelativeLayout implements View.OnClickListener, ActivityHook
{
    /**
     * Index of the shown artist in tutorialLauncher.artistItems(); it stays 0 until setPosition
     * sets it.
     */
    int position;

    /**
     * Container from the inflated layout that addInfoLine appends its rows to.
     */
    LinearLayout addToLayout;
    TextView previousButton;
    TextView nextButton;

    //this is the host activity for the view
    protected ArtistActivity activity;

    public ArtistPageView( ArtistActivity activity ) {
        super( activity );

        this.activity = activity;

        //inflate the view
        LayoutInflater.from( activity ).inflate( LayoutIds.artist_layout, this );

        addToLayout = (LinearLayout)findViewById( ViewIds.add_to_layout );

        ImageView footerDivider = (ImageView) findViewById( ViewIds.footerDivider  );
        dataManager.styleDivider( footerDivider );

        View buttons = findViewById( ViewIds.buttons );
        dataManager.setDimBackground( buttons );

        View list = findViewById( android.R.id.list );
        dataManager.setDimBackground(list);

        previousButton = (TextView) findViewById( ViewIds.previous_button  );
        dataManager.styleSecondaryLink( previousButton, false );
        nextButton = (TextView) findViewById( ViewIds.next_button  );
        dataManager.styleSecondaryLink( nextButton, false );

        // Both buttons get a touch listener built around this page, which is the OnClickListener
        // whose onClick tells the two buttons apart.
        nextButton.setOnTouchListener( new TextDarkenTouchListener( this )  );
        previousButton.setOnTouchListener( new TextDarkenTouchListener( this )  );

    }

    /**
     * The ActivityHook callbacks are left empty: this page does nothing on attach, detach, scroll
     * view assignment or release.
     */
    @Override
    public void onAttachActivity( ThemedActivity activity ) {

    }

    @Override
    public void onDetachActivity( ThemedActivity activity ) {

    }

    @Override
    public void setScrollView( ScrollView scrollView ) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Returns false for every request, so this page never claims an activity result.
        return false;
    }

    public void setPosition( int position ) {
        this.position = position;

        List artists = tutorialLauncher.artistItems();

        // The previous button is hidden only on the first artist, at index 0.
        if( this.position == 0 ) {
            previousButton.setVisibility( View.GONE );
        }
        else {
            previousButton.setVisibility( View.VISIBLE );
        }

        // With five artists, position 4 meets 4 >= 5 - 1 and hides next. With an empty list the
        // bound is -1, so next is hidden for any position of 0 or more. A single artist hides both
        // buttons.
        if( this.position >= artists.size() - 1 ) {
            nextButton.setVisibility( View.GONE );
        }
        else {
            nextButton.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Appends one full-width text row styled by dataManager, with 5 dp above and below it; align
     * is the text gravity.
     */
    public void addInfoLine( String text, int align ) {
        TextView tv = new TextView( getContext() );
        tv.setGravity( align );
        tv.setText( text );
        dataManager.styleText(tv, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        params.topMargin = params.bottomMargin = DisplayUtils.dpToPx( getResources(), 5 );
        addToLayout.addView( tv, params );
    }

    @Override
    public void onClick( View v ) {

        // Buttons are matched by identity, and any other view is ignored. Because setPosition
        // hides the buttons at both ends, these steps stay inside the artist list once it has run.
        if(v == nextButton ) {
            activity.showArtist(  position + 1 );
        }
        else if( v == previousButton) {
            activity.showArtist( position - 1 );
        }


    }
}
