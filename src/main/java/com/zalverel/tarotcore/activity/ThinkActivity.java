package com.zalverel.tarotcore.activity;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.CutCardLayout;
import com.zalverel.tarotcore.view.ShuffleCardLayout;
import com.zalverel.tarotdb.data.Spread;

import java.util.Random;

/**
 * Shuffle and cut before a reading. Touching, flinging or shaking the deck shuffles it, and every
 * shuffle draws a new seed for the card selection that follows. The toggle button spreads the deck
 * into piles to cut it, or gathers it back; the continue button goes on to choosing the cards.
 */
public class ThinkActivity extends ThemedActivity implements GestureDetector.OnGestureListener {

	/**
	 * The spread being read, restored from the intent extras.
	 */
	Spread spread;

	/**
	 * Source of the seeds, and the seed handed on to card selection.
	 */
	Random random;
	/**
	 * 0 until the first shuffle has ended.
	 */
	long seed;

	/**
	 * The whole deck, shuffled in place, and the deck spread into piles for the cut.
	 */
	ShuffleCardLayout deckView;
	CutCardLayout cutDeckView;

	/**
	 * The buttons, shown once the deck has been shuffled, and the hint shown until then.
	 */
	View contentView;
	View hintView;
	Button continueButton;
	Button shuffleButton;

	/**
	 * Stars image that follows the finger over the deck.
	 */
	ImageView starsView;
	boolean showStars;
	int starsSize;

	GestureDetector gestureDetector;
	View.OnTouchListener deckTouchListener;

	/**
	 * Shake detection: a smoothed change of the acceleration magnitude.
	 */
	SensorManager sensorManager;
	/**
	 * Created with the activity, before any sensor manager exists; it listens only between
	 * onResume and onPause or continueReading.
	 */
	SensorEventListener sensorListener = new ShakeSensorListener(this);
	float acceleration;
	float currentAcceleration;
	float lastAcceleration;

	/**
	 * True while the whole deck is shown, so touches and shakes shuffle it; false while it is cut.
	 */
	boolean shakeEnabled = true;

	/**
	 * True while the deck is spread into piles for the cut.
	 */
	boolean expanded = false;

	/**
	 * A shuffle runs from its start until the deck is reset; the animation flag is cleared at the
	 * same time and tells the continue button to wait.
	 */
	public boolean shuffling = false;
	boolean animating = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.think);
		updateBackground(false);

		deckView = (ShuffleCardLayout) findViewById(ViewIds.shuffle_cards);
		deckView.setActivity(this);

		cutDeckView = (CutCardLayout) findViewById(ViewIds.cut_cards);
		cutDeckView.setVisibility(View.GONE);

		contentView = findViewById(ViewIds.buttons);
		contentView.setVisibility(View.GONE);
		hintView = findViewById(ViewIds.info_text);

		continueButton = (Button) findViewById(ViewIds.next_button);
		TarotNavigator.dataManager.styleButton(continueButton);

		shuffleButton = (Button) findViewById(ViewIds.shuffle_button);
		TarotNavigator.dataManager.styleButton(shuffleButton);
		shuffleButton.setOnClickListener(new ThinkToggleClickListener(this));

		// The spread is restored and the deck, touch, button and shake handling set up off the
		// UI thread.
		new ThinkSetupTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registered by the setup task the first time; again after every pause.
		if (sensorManager != null) {
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	/**
	 * Shuffles the whole deck once, unless a shuffle is running or the deck is cut.
	 */
	void shuffle(byte cutType) {
		// A touch or shake during a running shuffle is dropped, not queued.
		if (!shakeEnabled || shuffling) return;

		shuffling = true;
		animating = true;

		if (AppPreferences.isPlayAudio(this)) {
			TarotNavigator.dataManager.playSound(this, (byte) 1);
		}

		// cutType is 1 for a tap and 2 for a fling.
		deckView.startShuffleAnimations(cutType);
	}

	/**
	 * The shuffle motion has ended: the buttons replace the hint.
	 */
	public void onShuffleFinished() {
		contentView.post(new ShowThinkContentRunnable(this));
	}

	/**
	 * The deck is back in place: the shuffle has changed the order, so a new seed is drawn.
	 */
	public void onShuffleReset() {
		animating = false;
		// Every finished shuffle replaces the seed, so only the last shuffle's seed is handed on.
		seed = random.nextLong();

		if (starsView != null) {
			starsView.setVisibility(View.GONE);
		}

		// In landscape no finish callback is posted, so the buttons are shown here as well.
		contentView.post(new ShowThinkContentRunnable(this));
	}

	/**
	 * Spreads the deck into piles to cut it, or gathers the piles back into the whole deck.
	 */
	void setExpanded(boolean expand) {
		// Ignored while a shuffle animation runs, so the deck is never cut or gathered
		// mid-shuffle.
		if (animating) return;

		expanded = expand;
		if (expand) {
			// Shuffling stays off from the start of the cut until refresh turns it back on.
			shakeEnabled = false;
			// The button offers the way back: shuffle while the deck is cut, cut while it is
			// whole.
			shuffleButton.setText(StringResources.shuffle);

			// When the deck has faded out, the listener shows the piles.
			Animation fadeOut = new AlphaAnimation(1f, 0f);
			fadeOut.setDuration(300);
			// Keeps the deck invisible after the fade ends instead of letting it snap back.
			fadeOut.setFillAfter(true);
			fadeOut.setAnimationListener(new CutAnimationEndListener(this));
			deckView.startAnimation(fadeOut);
		} else {
			shuffleButton.setText(StringResources.cut);
			// refresh runs through this runnable once the piles are gathered.
			cutDeckView.finishCut(true, new ThinkRefreshRunnable(this));
		}
	}

	/**
	 * Shows the whole deck again after the cut piles are gathered, ready to shuffle.
	 */
	public void refresh() {
		cutDeckView.setVisibility(View.GONE);
		deckView.setVisibility(View.VISIBLE);
		deckView.requestLayout();
		shakeEnabled = true;
	}

	/**
	 * Goes on to choosing the cards, with the seed of the last shuffle.
	 */
	void continueReading() {
		// Stops shake detection before leaving, so no shuffle starts while the screen finishes.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}

		TarotNavigator.sessionManager.showSpreadAt(this, spread, seed);
		finish();
	}

	/* GestureDetector.OnGestureListener: touches on the deck */

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the gesture going, so taps and flings on the deck can be reported.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		shuffle((byte) 1);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Drags are not handled, so a slow drag does not shuffle.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		shuffle((byte) 2);
		return true;
	}
}
