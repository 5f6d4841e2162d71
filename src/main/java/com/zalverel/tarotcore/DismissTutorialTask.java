package com.zalverel.tarotcore;

import com.zalverel.tarotcore.activity.TarotBaseActivity;

/**
 * Action for the day-card notification step; it opens the notification dialog instead of a
 * tutorial dialog.
 */
class DismissTutorialTask implements Runnable
{
	final TutorialManager2 manager;
	final TarotBaseActivity activity;
	
	DismissTutorialTask(TutorialManager2 manager, TarotBaseActivity activity)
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
