/*
 * Shake detector for PouchActivity: each accelerometer sample updates the acceleration magnitudes
 * stored on the activity, and the runes are tossed when the filtered change passes a threshold,
 * inverting the flip flag each time.
 */
package com.zalverel.runeapp.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class PouchSensorListener implements SensorEventListener
{
	final PouchActivity activity;

	PouchSensorListener (PouchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSensorChanged (SensorEvent event)
	{
		float x = event.values[ SensorManager.DATA_X ];
		float y = event.values[ SensorManager.DATA_Y ];
		float z = event.values[ SensorManager.DATA_Z ];

		activity.previousAcceleration = activity.currentAcceleration;
		activity.currentAcceleration = (float)Math.sqrt ((double)(x * x + y * y + z * z));
		float delta = activity.currentAcceleration - activity.previousAcceleration;

		// Decaying sum of the changes in acceleration; a shake pushes it over the threshold
		float pressure = 0.9f;
		// Each step keeps 90% of the previous sum, so a single rise of 2.7 (for example, 9.8 to
		// 12.5) crosses 2 at once, while slow drift decays away.
		activity.filteredAcceleration = activity.filteredAcceleration * pressure + delta;

		if (activity.filteredAcceleration > 2.00f)
		{
			activity.tossRunes (activity.flipped);

			activity.flipped = !activity.flipped;
		}
	}

	@Override
	public void onAccuracyChanged (Sensor sensor, int accuracy)
	{
	}
}
