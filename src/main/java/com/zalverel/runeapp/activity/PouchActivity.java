/*
 * Runs the pouch-shaking screen that comes before a rune cast. A tap, a horizontal fling or an
 * accelerometer shake each calls tossRunes. tossRunes plays the toss sound when audio is on, runs
 * a randomised drop, sling and catch animation on the pouch, and draws a fresh random seed. The Go
 * button hands the cast data and the latest seed to the session manager. The helper listener
 * classes in this package read and write the package-private fields directly, so the detector,
 * sensor readings, seed and flip flag are shared between them.
 */
package com.zalverel.runeapp.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.zalverel.runeapp.view.PouchView;
import com.zalverel.runelite.R;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.flip.Rotate3dAnimation;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Random;

/** Activity that displays shaking a pouch full of Runes, and
 * switches to the play cast activity. */

public class PouchActivity extends ThemedActivity implements GestureDetector.OnGestureListener
{
	/**
	 * Cast settings restored from the launching intent's extras; they set the button text and are
	 * passed on when Go is pressed.
	 */
	Spread castData;
	GestureDetector gestureDetector;
	Button goButton;
	View.OnTouchListener touchListener;
	PouchView pouchView;

	int flipCount = 0;

	private SensorManager sensorManager;
	private final SensorEventListener sensorListener = new PouchSensorListener (this);

	/**
	 * Replaced after every toss, so the cast uses the seed drawn after the last toss.
	 */
	long randomSeed;
	Random random;

	/**
	 * Shake-detection state that PouchSensorListener updates on each accelerometer sample.
	 */
	float filteredAcceleration;
	float currentAcceleration;
	float previousAcceleration;

	/**
	 * Alternates on each tap or shake toss and is passed to tossRunes; flings pass their own value
	 * instead.
	 */
	boolean flipped = false;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		TarotDatabase.defaultListener.trackScreen (this, "runes pouch");

		setContentView (R.layout.pouch);

		Bundle bundle = getIntent().getExtras();

		random = new Random();
		randomSeed = random.nextLong();

		if (bundle != null)
		{
			castData = Spread.restoreState (this, bundle);
		}

		pouchView = (PouchView) findViewById (R.id.pouch_view);

		gestureDetector = new GestureDetector (this, this);

		touchListener = new PouchTouchListener (this);

		pouchView.setOnTouchListener (touchListener);

		goButton = (Button) findViewById (R.id.go_button);
		goButton.setOnTouchListener (new ButtonTouchListener (new PouchGoClickListener (this)));

		TarotNavigator.dataManager.styleButton (goButton);

		// Update the button prompt to match the cast count
		if (castData.id != 1)
			goButton.setText (R.string.cast_plural);

		sensorManager = (SensorManager) getSystemService (Context.SENSOR_SERVICE);

		sensorManager.registerListener (sensorListener, sensorManager.getDefaultSensor (Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

		filteredAcceleration = 0.00f;
		// Starting both readings at standard gravity means a device at rest gives a delta near
		// zero on its first sample, rather than a jump of about 9.8 that would pass the shake
		// threshold of 2 at once.
		currentAcceleration = SensorManager.GRAVITY_EARTH;
		previousAcceleration = SensorManager.GRAVITY_EARTH;

		random = new Random();
		randomSeed = random.nextLong();

		TarotNavigator.sharePresenter.showTutorial(this, null, castData);
	}

	/** Listen to the accelerometer again and show the button */

	@Override
	protected void onResume()
	{
		super.onResume();

		sensorManager.registerListener (sensorListener, sensorManager.getDefaultSensor (Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

		goButton.setVisibility (View.VISIBLE);
	}

	/** Stop listening to the accelerometer and end the toss */

	@Override
	protected void onPause()
	{
		super.onPause();

		TarotDatabase.cardManager.clearBitmaps();

		goButton.setVisibility (View.INVISIBLE);

		sensorManager.unregisterListener (sensorListener);

		endTossing();
	}

	/**
	 * Synchronized on the activity, so tosses from the sensor and from touch run their steps one
	 * after another. Sound starts before the animation so that PouchAnimationEndListener can stop
	 * it when the animation ends. The method always returns false.
	 */
	public synchronized boolean tossRunes (boolean flipped)
	{
		startIfAllowed();
		startTossAnimation (pouchView, flipped);

		flipCount++;

		randomSeed = random.nextLong();

		return (false);
	}

	public Animation createTossAnimation (boolean flipped)
	{
		AnimationSet tossGroup = new AnimationSet (true);

		// Up to 12% of the pouch height; the same value sizes the drop, the launch (twice as far,
		// upward) and the catch.
		float dropDistance = (float)Math.random() * 0.12f;

		// Drop the pouch and catch it - short fall, long delay as the charms fly up
		Animation dropAnim = new TranslateAnimation (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dropDistance, Animation.RELATIVE_TO_SELF, 0f);
		dropAnim.setDuration (200);
		dropAnim.setFillAfter (true);
		dropAnim.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (dropAnim);

		// Rotate slightly as the pouch is dropped, sling to the other side as it climbs
		Animation holdAnim = new RotateAnimation (0, -10, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		holdAnim.setDuration (200);
		holdAnim.setFillAfter (true);
		holdAnim.setInterpolator (new DecelerateInterpolator());
		tossGroup.addAnimation (holdAnim);

		// Sling over
		Animation slingAnim = new RotateAnimation (0, 20, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slingAnim.setStartOffset (200);
		slingAnim.setDuration (200);
		slingAnim.setFillAfter (true);
		slingAnim.setInterpolator (new DecelerateInterpolator());
		tossGroup.addAnimation (slingAnim);

		// Reset
		Animation resetAnim = new RotateAnimation (0, -10, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		resetAnim.setStartOffset (400);
		resetAnim.setDuration (200);
		resetAnim.setFillAfter (true);
		resetAnim.setInterpolator (new DecelerateInterpolator());
		tossGroup.addAnimation (resetAnim);

		// Flip the pouch on drop, and return on toss (flip on climb)
		float rotation = (float)Math.random() / 2.0f * 10.0f;
		if (Math.random() < 0.5) rotation = -rotation;

		float midX = pouchView.getWidth() / 2f;
		float midY = pouchView.getHeight() / 2f;

		Rotate3dAnimation thrown = new Rotate3dAnimation (0, rotation, midX, midY, 0.0f, true);
		thrown.setDuration (300);
		thrown.setFillAfter (true);
		thrown.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (thrown);

		// Reset the flip
		Rotate3dAnimation restored = new Rotate3dAnimation (0, -rotation, midX, midY, 0.0f, true);
		restored.setStartOffset (300);
		restored.setDuration (300);
		restored.setFillAfter (true);
		restored.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (restored);

		// Zoom in the pouch on drop, and return on climb
		float zoomDistance = (float)Math.random() * .1f;

		float zoomIn, zoomOut;

		// The pouch randomly grows then shrinks, or shrinks then grows, by up to 10%. The two
		// scales multiply, so a zoomDistance of 0.1 ends at 1.1 × 0.9 = 0.99, close to full size.
		if (Math.random() < 0.5)
		{
			zoomIn = 1 + zoomDistance;
			zoomOut = 1 - zoomDistance;
		}
		else
		{
			zoomIn = 1 - zoomDistance;
			zoomOut = 1 + zoomDistance;
		}

		Animation zoomed = new ScaleAnimation (1.0f, zoomIn,
				1.0f, zoomIn, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		zoomed.setDuration (300);
		zoomed.setFillAfter (true);
		zoomed.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (zoomed);

		Animation unzoomed = new ScaleAnimation (1.0f, zoomOut,
				1.0f, zoomOut, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		unzoomed.setStartOffset (300);
		unzoomed.setDuration (300);
		unzoomed.setFillAfter (true);
		unzoomed.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (unzoomed);

		// Rise up as it accelerates, and descend on deceleration

		Animation launchAnim = new TranslateAnimation (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -2 * dropDistance, Animation.RELATIVE_TO_SELF, -2 * 0);
		launchAnim.setStartOffset (200);
		launchAnim.setDuration (200);
		launchAnim.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (launchAnim);

		Animation catchAnim = new TranslateAnimation (Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, dropDistance, Animation.RELATIVE_TO_SELF, 0f);
		catchAnim.setStartOffset (400);
		catchAnim.setDuration (200);
		catchAnim.setFillAfter (true);
		catchAnim.setInterpolator (new AccelerateInterpolator());
		tossGroup.addAnimation (catchAnim);

		tossGroup.setAnimationListener (new PouchAnimationEndListener (this));

		return tossGroup;
	}

	public void startTossAnimation (View target, boolean flipped)
	{
		target.startAnimation (createTossAnimation (flipped));
	}

	/**
	 * Does nothing when audio is off; otherwise it stops the toss sound before starting it again.
	 */
	public void startIfAllowed()
	{
		if (AppPreferences.isPlayAudio (this))
		{
			endTossing();

			TarotNavigator.dataManager.playSound (this, (byte) 1);
		}
	}

	public void endTossing()
	{
		TarotNavigator.dataManager.stopSound ((byte) 1);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Passing this compiles only because ThemedActivity implements the shared-preference
		// change listener.
		PreferenceManager.getDefaultSharedPreferences (this).unregisterOnSharedPreferenceChangeListener (this);
	}

	// A single tap or a horizontal fling tosses the runes

	@Override
	public boolean onDown (MotionEvent e)
	{
		// Returning true claims the gesture from its down event. Returning false would make
		// PouchTouchListener decline the touch, and the taps and flings that follow would not
		// arrive.
		return (true);
	}

	@Override
	public void onLongPress (MotionEvent e)
	{
	}

	@Override
	public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return (false);
	}

	@Override
	public void onShowPress (MotionEvent e)
	{
		return;
	}

	@Override
	public boolean onSingleTapUp (MotionEvent e)
	{
		// Tosses with the current flag and then inverts it, so successive taps alternate true and
		// false.
		tossRunes (flipped);

		flipped = !flipped;

		return (false);
	}

	@Override
	public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		try
		{
			// Ignore vertical motion
			if (Math.abs (e1.getY() - e2.getY()) > 250)
				return (false);

			// right to left
			if ((e1.getX() - e2.getX() > 120) && Math.abs (velocityX) > 200)
			{
				// A fling counts when the finger moves more than 120 px sideways at over 200 px/s
				// with no more than 250 px of vertical drift. For example, x going from 400 to 250
				// with velocityX -900 is 150 px leftward and tosses with true.
				tossRunes (true);
			}
			// left to right
			else if ((e2.getX() - e1.getX() > 120) && Math.abs (velocityX) > 200)
			{
				// Left-to-right flings toss with false; neither direction changes the flipped
				// field.
				tossRunes (false);
			}
		}
		catch (Exception e)
		{
			DisplayUtils.logError (this, "onFling", e);
		}
		return (false);
	}
}
