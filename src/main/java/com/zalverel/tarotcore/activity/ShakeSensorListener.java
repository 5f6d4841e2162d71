/*
 * Turns accelerometer readings into shuffles while shakeEnabled is set, storing the running values
 * on the ThinkActivity.
 */
package com.zalverel.tarotcore.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ShakeSensorListener implements SensorEventListener {

    final ThinkActivity activity;

    ShakeSensorListener( ThinkActivity activity ) {
        this.activity = activity;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public void onSensorChanged(SensorEvent event) {

        if ( activity.shakeEnabled ) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            activity.lastAcceleration = activity.currentAcceleration;
            // Magnitude of the acceleration vector; the gravity-seeded starting values from
            // ThinkSetupTask make the first delta near zero.
            activity.currentAcceleration = (float) Math.sqrt((x * x + y * y + z * z));
            float delta = activity.currentAcceleration - activity.lastAcceleration;
            // smoothed change of the acceleration magnitude; a strong enough shake shuffles
            activity.acceleration = activity.acceleration * 0.9f + delta;
            // Example: a jump from 9.8 to 12.3 gives 2.5, which shuffles. On steady readings after
            // that, the value decays to 2.25 and then 2.025, so shuffle is called again on those
            // events unless shuffle clears shakeEnabled.
            if (activity.acceleration > 2) {
                activity.shuffle((byte) 0);
            }
        }
    }
}
