/*
 * Implements the save-reading callback with a navigate that does nothing and an openProductPage
 * that views marketDetailsUrl followed by packageName as an ACTION_VIEW intent, with a fade
 * transition.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.net.Uri;

import com.zalverel.tarotcore.view.SaveReadingCallback;

public class LinkNavigator implements SaveReadingCallback {

	@Override
	public void navigate(Activity activity, Class clazz, String linkText, String spreadName) {
		
	}
	
	@Override
	public void openProductPage(Activity activity) {
		activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(TarotNavigator.marketDetailsUrl + TarotNavigator.packageName)));
		activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
}
