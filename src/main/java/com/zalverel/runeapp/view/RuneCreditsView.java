/*
 * Builds a vertical bordered panel that credits the rune associations: a caption with an icon on
 * its left, then a name styled as a link, both centred. Touching anywhere on the panel, not only
 * the name, runs ReadingLinkListener through a ViewInvalidateTouchListener.
 */
package com.zalverel.runeapp.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.runelite.R;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.ViewInvalidateTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

public class RuneCreditsView extends LinearLayout {

	public RuneCreditsView(Context context) {
		this(context, null);
	}

	public RuneCreditsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOrientation(VERTICAL);
		Resources r = getResources();

		TarotNavigator.dataManager.styleBorderedPanel(this, false, true, false);
		
		TextView textView = new TextView(context);
		textView.setText("Rune Associations by");
		textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.runemaker, 0, 0, 0);
		// Keeps a 5 dp gap between the icon and the caption, converted to pixels for this screen's
		// density.
		textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(r, 5));
		
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		this.addView(textView, params);
		
		TarotNavigator.dataManager.styleSecondaryText(textView, false);
		
		textView = new TextView(context);
		textView.setText("Aldwin Stonewright");

		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		this.addView(textView, params);
		
		TarotNavigator.dataManager.styleSecondaryLink(textView, false);
		// Set after styleSecondaryLink so that the theme's link colour is the one that stays.
		textView.setTextColor(TarotNavigator.dataManager.getTheme().linkColor);
		
		setOnTouchListener(new ViewInvalidateTouchListener(new ReadingLinkListener(this)));
	}	
}
