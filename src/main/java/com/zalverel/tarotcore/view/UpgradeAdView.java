/*
 * Bordered upgrade prompt that inflates a text view and a flat-styled button into a padded
 * vertical layout. A touch on the button goes through ButtonTouchListener to an
 * UpgradeAdClickListener that is given this view and the activity.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

public class UpgradeAdView extends LinearLayout {
	boolean shortForm = false;
	byte level = 0;
	TextView adText;
	Button adButton;
	
	public UpgradeAdView(Context context) {
        this(context, null);
	}

	public UpgradeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The context is cast to Activity, so building this view from any other kind of Context
		// throws ClassCastException.
		Activity a = (Activity) context;
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		int pad = DisplayUtils.dpToPx(a.getResources(),5);
		this.setPadding(pad, pad, pad, pad);
		
		LayoutInflater.from(getContext()).inflate(LayoutIds.upgrade_ad_view, this);
		adText = (TextView) findViewById(ViewIds.ad_text);
		adButton = (Button) findViewById(ViewIds.ad_button);
		TarotNavigator.dataManager.styleFlatButton(adButton);
		
		adButton.setOnTouchListener(new ButtonTouchListener(new UpgradeAdClickListener(this,a)));
		
		ThemeStyles.applyBorder(this);
	}
	
	public void setShortForm(boolean doIt) {
		shortForm = doIt;
	}
	
	/**
	 * The level is kept on the view, and the text is restyled after each change.
	 */
	public void setAd(byte level, String text) {
		this.level = level;
		adText.setText(text);
		TarotNavigator.dataManager.styleBodyText(adText,true);
	}

}
