/*
 * Handles SoundPool load callbacks by scanning the ThemeStyler's soundEffects entries for the
 * SpreadSlot whose index equals the loaded sampleId, setting its selected flag and stopping at the
 * first match.
 */
package com.zalverel.tarotcore;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
	final ThemeStyler sounds;
	
	SoundLoadListener(ThemeStyler sounds)
	{
		this.sounds = sounds;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		for (int i=0; i<sounds.soundEffects.size(); i++)
		{
			SpreadSlot slot = (SpreadSlot) sounds.soundEffects.get(sounds.soundEffects.keyAt(i));
			if (slot.index == sampleId)
			{
				slot.selected = true;
				break;
			}
		}
	}

}
