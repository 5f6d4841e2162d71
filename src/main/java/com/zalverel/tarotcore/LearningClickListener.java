/*
 * Opens the learning screen for a tapped learning-menu row, passing the section's title id as the
 * "position" extra and fading between screens.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.view.MenuRowHolder;

class LearningClickListener implements View.OnClickListener {
	
	final HomeMenuProvider provider;
	final Activity activity;
	
	LearningClickListener(HomeMenuProvider provider, Activity activity) {
		this.provider = provider;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The row item's tag must hold a LearningSection; any other tag makes this cast throw.
		LearningSection item = (LearningSection)((MenuRowHolder)view.getTag()).item.tag;

		Intent intent = new Intent(activity, LearningActivity.class);
		
		intent.putExtra("position", item.titleId);
		
		activity.startActivity(intent);
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
}
