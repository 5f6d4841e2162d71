/*
 * Prepares the think screen. doInBackground creates the random source and seed and restores the
 * spread from the intent extras. onPostExecute, on the UI thread, fills the deck views and wires
 * the star drag, the gesture detection, the continue button and the shake sensor. The listeners
 * created here reach the activity through this task's activity field.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.ImageView;

import java.util.Random;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

class ThinkSetupTask extends AsyncTask<Void, Void, Void> {

    final ThinkActivity activity;

    ThinkSetupTask( ThinkActivity activity ) {
        this.activity = activity;
    }

    protected Void doInBackground( Void... voids ) {

        Bundle extras = activity.getIntent().getExtras();

        activity.random = new Random();
        // The seed comes from the new Random, so a different one is drawn each time the task runs.
        activity.seed = activity.random.nextLong();

        // Without extras, the activity's existing spread is kept and the views are not given a
        // spread.
        if ( extras != null ) {

            activity.spread = Spread.restoreState(activity, extras);

            activity.deckView.setSpread(activity.spread);
            activity.cutDeckView.setSpread(activity.spread);
        }

        return null;
    }

    protected void onPostExecute( Void v ) {

        activity.deckView.populateCards();
        activity.cutDeckView.dealCards();

        // starsSize is set only when stars are shown; StarDragTouchListener checks showStars
        // before using it.
        activity.showStars = !AppPreferences.isHideStars(activity);
        activity.starsView = (ImageView) activity.findViewById(ViewIds.stars);

        if ( activity.showStars ) {
            activity.starsSize = DisplayUtils.dpToPx(activity.getResources(), 200);
        }

        // The activity itself is the gesture listener; StarDragTouchListener feeds it every touch
        // on the deck.
        activity.gestureDetector = new GestureDetector( activity, activity );
        activity.deckTouchListener = new StarDragTouchListener( this );

        activity.deckView.setOnTouchListener( activity.deckTouchListener );

        // Widening is needed only in landscape, and it waits for layout because the button has no
        // width yet.
        if ( TarotNavigator.dataManager.landscape ) {
            activity.continueButton.getViewTreeObserver().addOnGlobalLayoutListener
                    ( new LayoutWidthListener( this ) );
        }

        // The tap logic is wrapped in ButtonTouchListener.
        activity.continueButton.setOnTouchListener
                ( new ButtonTouchListener( new ThinkClickListener( this ) ) );

        activity.sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        activity.acceleration = 0;
        // Both values start at gravity, so the first reading gives a delta near 0. Starting from 0
        // would give about 9.8 and, with the threshold of 2, an immediate shuffle.
        activity.currentAcceleration = SensorManager.GRAVITY_EARTH;
        activity.lastAcceleration = SensorManager.GRAVITY_EARTH;

        Sensor accelero = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        activity.sensorManager.registerListener(activity.sensorListener, accelero, SensorManager.SENSOR_DELAY_NORMAL);

        // A null tutorial key is passed here, unlike the "cut" and "flip" keys used elsewhere.
        TarotNavigator.sharePresenter.showTutorial(activity, null, activity.spread);
    }
}
