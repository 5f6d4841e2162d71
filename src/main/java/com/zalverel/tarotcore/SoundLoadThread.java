/*
 * Thread that runs ThemeStyler.loadThemes with the stored context away from the thread that starts
 * it.
 */
package com.zalverel.tarotcore;

import android.content.Context;

class SoundLoadThread extends Thread
{
	final ThemeStyler loader;
	final Context context;
	
	
	SoundLoadThread(ThemeStyler loader, Context context)
	{
		this.loader = loader;
		this.context = context;
	}
	
	
	@Override
	public void run()
	{
		loader.loadThemes(context);
	}
	
	
}
