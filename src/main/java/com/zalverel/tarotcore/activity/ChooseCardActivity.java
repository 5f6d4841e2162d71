/*
 * Lets the user pick the cards for a spread by touching a fanned card layout. A down or move event
 * over a card raises it, lowering any card raised before, and releasing the finger commits the
 * raised card. A committed card is added to the layout's selected list, revealed, and played
 * through a two-part translate animation whose listeners receive the view and the card.
 * onCardPicked adds a card to the spread and either launches the result after a 500 ms delay or
 * prompts for the next empty position. The launching flag is set once by launchSpread and from
 * then on blocks both touches and further launches. Loading of the cards and the spread is handed
 * to a separate task at the end of onCreate.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Toast;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.CardView;
import com.zalverel.tarotcore.view.ChooseCardLayout;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

public class ChooseCardActivity extends ThemedActivity implements View.OnTouchListener
{
	ChooseCardLayout cardLayout;
	Button cardButton;
	boolean useAnimation;
	
	LayoutInflater inflater;
	List allCards;
	long startTime;
	
	/**
	 * Stays null until loading fills it; launchSpread only logs a warning while it is null.
	 */
	Spread spread = null;
	/**
	 * Touch events are swallowed without effect once the selected list holds this many cards.
	 */
	int maxSelected = 1;
	/**
	 * Set once by launchSpread and never cleared here, so after launch every touch is ignored.
	 */
	boolean launching = false;
	boolean unused = false;
	boolean animating = false;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		if ( TarotNavigator.fullScreen )
			getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		super.onCreate( savedInstanceState );
		
		TarotDatabase.defaultListener.trackScreen( this, "choose cards" );
		
		setContentView( LayoutIds.choose_card );
		
		useAnimation = AppPreferences.isShowAnimations( this ) == true ;
		// Animations are turned off only when both tests hold: for example, a normal-size screen
		// below high density loses them even if the preference is on, while a large screen or a
		// high-density display keeps the preference.
		if (TarotNavigator.dataManager.densityDpi < DisplayMetrics.DENSITY_HIGH && TarotNavigator.dataManager.sizeClass < Configuration.SCREENLAYOUT_SIZE_LARGE)
			useAnimation = false;
		
		inflater = LayoutInflater.from( this );

		cardLayout = (ChooseCardLayout) findViewById( ViewIds.card_chooser );
		cardLayout.setOnTouchListener( this );

		cardButton = (Button) findViewById( ViewIds.card_button );
		TarotNavigator.dataManager.styleButton( cardButton );
		cardButton.setOnTouchListener( new ButtonTouchListener( new ChooseCardRefreshListener( this ) ) );
		
		cardLayout.setVisibility( View.VISIBLE );
		cardButton.setVisibility( View.VISIBLE );
		
		// The saved bundle is passed along so the task can restore the card lists stored under
		// cards_all and cards_selected.
		new ChooseCardLoadTask( this ).execute( savedInstanceState );
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		hideAd();
		hideBanner();
		
		// Uses false here, while launchSpread calls clearAnimations with true.
		cardLayout.clearAnimations( false );
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * The card currently raised under the finger and waiting for a release to commit it.
	 */
	CardView pressedCard = null;
	
	/**
	 * Guards against re-entering the body while an event is still being handled.
	 */
	boolean touchBusy = false;

	@Override
	public synchronized boolean onTouch( View v, MotionEvent event )
	{
		if ( launching == false && touchBusy == false )
		{
			touchBusy = true;
			if ( cardLayout.selectedCards.size() < maxSelected )
			{
				// A release commits the raised card only if it is not already selected; for a
				// duplicate, nothing changes and pressedCard stays set.
				if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					if ( pressedCard != null )
					{
						Card card = pressedCard.getCard();
						if(cardLayout.selectedCards.contains(card) == false)
						{
							cardLayout.selectedCards.add(card);
							pressedCard.chosen = true;

							card.setRevealed( true );
							animateSelection( pressedCard, card );
							pressedCard = null;
						}
					}
				}
				else
				{
					// Every non-release action hit-tests the layout, so sliding a finger from one
					// card to the next lowers the first and raises the second.
					int x = (int) event.getX();
					int y = (int) event.getY();
	
					CardView view = cardLayout.findCardAt( x, y );
					if ( view != null && view != pressedCard )
					{
						if ( pressedCard != null )
							this.lowerCard( pressedCard );
						
						pressedCard = view;
						raiseCard( view, pressedCard.getCard() );
					}
				}
			}
			touchBusy = false;
		}

		// Always consumes the event so the layout keeps receiving the move and release events of
		// the gesture.
		return true;
	}

	private void lowerCard( View view )
	{
		// The Boolean.TRUE tag marks a raised card, so a card is shifted back only once and only
		// by the amount raiseCard moved it.
		if (view.getTag() == Boolean.TRUE)
		{
			view.setTag( null );

			if (cardLayout.isShowCards())
			{
				int buffer = DisplayUtils.dpToPx( getResources(), 50 );

				// Lower card back to it's original position
				view.layout( view.getLeft(), view.getTop() + buffer, view.getRight(), view.getBottom() + buffer );
			}
			else
			{
				// Face-down cards were moved 5 dp up and left, so they return 5 dp down and right.
				int buffer = DisplayUtils.dpToPx( getResources(), 5 );

				view.layout( view.getLeft() + buffer, view.getTop() + buffer, view.getRight() + buffer, view.getBottom() + buffer );
			}
		}
	}

	private void raiseCard( View view, Card card )
	{
        DisplayUtils.log( (Object) this, "t card " + card.getPositionLabel() );
        DisplayUtils.log( (Object) this, "t view " + view );

		// Tags the view so lowerCard can tell it was raised.
		view.setTag( Boolean.TRUE );

		// Face-up cards rise 50 dp straight up; face-down cards shift 5 dp up and to the left
		// instead.
		if (cardLayout.isShowCards())
		{
			int buffer = DisplayUtils.dpToPx( getResources(), 50 );

			// Raise card up to it's selected position
			view.layout( view.getLeft(), view.getTop() - buffer, view.getRight(), view.getBottom() - buffer );

            DisplayUtils.log( (Object) this, "t layout " + buffer );
		}
		else
		{
			int buffer = DisplayUtils.dpToPx( getResources(), 5 );

			view.layout( view.getLeft() - buffer, view.getTop() - buffer, view.getRight() - buffer, view.getBottom() - buffer );
		}
	}
	
	/**
	 * Moves a chosen card out in two steps inside one set: the front part runs for the first 500
	 * ms and the back part starts at a 500 ms offset, giving 1000 ms in all. Offsets are relative
	 * to the card's own size; in portrait, for example, the front moves 0.2 widths right and one
	 * height up, then the back moves one width left and 12 heights down.
	 */
	private void animateSelection( final View view, final Card card )
	{
		AnimationSet set = new AnimationSet( true );
		Animation front, back;
		
		if (TarotNavigator.dataManager.landscape)
		{
			front = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.2f );
			back = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 4f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 8f );
		}
		else
		{
			front = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f );
			back = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 12f );
		}
		front.setDuration( 500 );
		front.setInterpolator( new DecelerateInterpolator() );
		front.setAnimationListener( new ChooseCardFrontAnimationListener( this, view ) );
		set.addAnimation( front );

		back.setDuration( 500 );
		back.setStartOffset( 500 );
		back.setInterpolator( new AccelerateInterpolator() );
		back.setAnimationListener( new CardChosenAnimationListener( this, view, card ) );
		set.addAnimation( back );
		
		view.startAnimation( set );
	}

	/**
	 * Once the spread is complete the spread is launched; otherwise the next position's label is
	 * shown as a toast, but only if the spread is shown and the hide-position preference is off.
	 */
	public synchronized void onCardPicked( Card card )
	{
		spread.addCard( card );

		if ( spread.isComplete( false ) )
		{
			launchSpread( false );
		}
		else if ( spread.shown )
		{
			if ( AppPreferences.isHidePosition( this ) == false )
			{
				showSelectedName();
			}
		}
	}
	
	public void showSelectedName()
	{
		// No toast appears when no empty position remains.
		SpreadPosition sp = spread.findEmptyPosition();
		if ( sp != null )
			showToast( "Select: " + sp.label, Toast.LENGTH_LONG );
	}
	
	synchronized void launchSpread( boolean quit )
	{
		if ( spread != null )
		{
			if ( launching == false )
			{
				// Set before the delayed finish is posted, so a second call during the 500 ms wait
				// does nothing.
				launching = true;
				
				cardLayout.clearAnimations( true );
				
				hideBanner();
				
				cardLayout.postDelayed( new ChooseCardFinishRunnable( this, quit ), 500 );
			}
		}
		else
			DisplayUtils.logWarning( this, "launch", "spread was null" );
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// Removes the transition animation before routing back to the start screen.
		overridePendingTransition( 0, 0 );
		TarotNavigator.routeToStartScreen( this, null );
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Builds an animation in which the card starts offset by minus eight of its own widths and
	 * heights and slides into place over the given duration, with ChooseCardReadyListener attached
	 * to the inner translation.
	 */
	Animation createShakeAnimation( int duration )
	{
		AnimationSet set = new AnimationSet( true );
		
		Animation card = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -8f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -8f, Animation.RELATIVE_TO_SELF, 0f );
		card.setDuration( duration );
		card.setInterpolator( new DecelerateInterpolator() );
		set.addAnimation( card );
		
		card.setAnimationListener( new ChooseCardReadyListener( this ) );
		
		return set;
	}
	
	public void showAd()
	{
		// Plays sound 3 only when audio is enabled; hideBanner stops that same sound.
		if ( AppPreferences.isPlayAudio( this ) )
			TarotNavigator.dataManager.playSound( this, (byte) 3 );
	}
	
	public void hideBanner()
	{
		TarotNavigator.dataManager.stopSound( (byte) 3 );
	}
	
	public void showBanner()
	{
		// Plays sound 2 only when audio is enabled; hideAd stops it, and onPause calls both stop
		// methods.
		if (AppPreferences.isPlayAudio( this ))
			TarotNavigator.dataManager.playSound( this, (byte) 2 );
	}
	
	public void hideAd()
	{
		TarotNavigator.dataManager.stopSound( (byte) 2 );
	}
	
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		// Stores both card lists under the keys that the load task receives back in onCreate.
		SpreadExporter.putCardsInBundle( outState, allCards, "cards_all" );
		SpreadExporter.putCardsInBundle( outState, cardLayout.selectedCards, "cards_selected" );
		
		super.onSaveInstanceState( outState );
	}
}
