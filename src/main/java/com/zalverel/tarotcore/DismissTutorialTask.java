/*
 * Runnable used as a tutorial step action. When run, it opens the notification dialog for the
 * stored activity through TarotNavigator.showNotificationDialog, passing true.
 */
package com.zalverel.tarotcore;

import com.zalverel.tarotcore.activity.ThemedActivity;

class DismissTutorialTask implements Runnable
{
	final DialogTutorialManager manager;
	final ThemedActivity activity;
	
	DismissTutorialTask(DialogTutorialManager manager, ThemedActivity activity)
	{
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		TarotNavigator.showNotificationDialog(activity, true);
	}

}
