/*
 * Builds a vertical credits screen by stacking rows, in call order, under 5dp padding: a theme
 * logo, plain text rows, section headers, and rows where chosen words become tappable. Each link
 * row runs a regex over its text and puts a ClickableURLSpan on every whole-word match.
 * LinkMovementMethod sends taps on those spans to the span's onClick, which calls the
 * OnClickListener paired with that link. Text styling and the theme both come from the shared
 * TarotNavigator.dataManager.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditsLayout extends LinearLayout implements ActivityHook {

	/**
	 * Stored from the constructor; the ActivityHook callbacks below ignore their activity argument
	 * and leave this field as it is.
	 */
	protected ThemedActivity activity;
	/**
	 * Edge padding in pixels, converted once from 5dp at construction and applied to all four
	 * sides.
	 */
	int padding;


	public CreditsLayout(ThemedActivity activity) {
		super(activity);
		this.activity = activity;
        setOrientation(VERTICAL);
		padding = DisplayUtils.dpToPx(getResources(), 5);
		setPadding(padding,padding,padding,padding);
	}

	/**
	 * Every ActivityHook callback here does nothing, and handleResult returns false for any
	 * request, so this layout keeps no state tied to an activity.
	 */
	@Override
	public void onAttachActivity(ThemedActivity activity) {}
	@Override
	public void onDetachActivity(ThemedActivity activity) {}
	@Override
	public void release() {}
	@Override
	public boolean handleResult(int request, int result, Intent data) {return false;}

	@Override
	public void setScrollView(ScrollView scrollView) {}

	/**
	 * The logo is appended after any rows already added, so callers wanting it first must call
	 * this before the text methods.
	 */
	public void addLogo() {
		Context context = getContext();

		//Add the theme's title image as a logo
		ImageView logo = new ImageView(context);
		Theme settings = TarotNavigator.dataManager.getTheme();
		logo.setImageResource(BitmapUtils.getDrawableIdVariant(getResources(), settings.homeTitleName, true));
		logo.setAdjustViewBounds(true);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The width is fixed in pixels: 400dp when the stored size class is large or above
		// (extra-large included), otherwise 260dp. With adjustViewBounds the height follows the
		// image's aspect, so a 2:1 image at 260dp wide ends up 130dp high.
		int width = 0;
		//Use a wider logo on larger screens
		if(TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
			width = DisplayUtils.dpToPx(getResources(), 400);
		else
			width = DisplayUtils.dpToPx(getResources(), 260);

		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		logoParams.gravity = Gravity.CENTER_HORIZONTAL;
		logoParams.leftMargin = logoParams.rightMargin = DisplayUtils.dpToPx(getResources(), 20);
		logoParams.topMargin = logoParams.bottomMargin = DisplayUtils.dpToPx(getResources(), 10);

		addView(logo, logoParams);

	}

	/**
	 * Adds two left-aligned rows: a line whose studio name calls creditsClickListener, then a
	 * plain notice.
	 */
	public void addCopyright() {
		addLinkText("All original programming \u00a9 2015, Northwind Studio", Gravity.LEFT, "Northwind Studio", creditsClickListener);
		addText("This product is protected by copyright and distributed under licenses restricting copying, distribution, and decompilation.",
				Gravity.LEFT);
	}

	public void addOpenSourceCredits() {
		// The thing_name string resource is spliced into the first credit sentence, so the link
		// word must not appear inside it or it would be linked too.
		String thingName = getResources().getString(StringResources.thing_name);

		addSectionHeader("Open Source", Gravity.LEFT);
		addLinkText("When flipping between the " + thingName + 
				" the indicator at the bottom of the screen is provided by the ViewPagerIndicator project.",
				Gravity.LEFT, "ViewPagerIndicator",
				new ViewPagerIndicatorLinkListener(this));
		addLinkText("Progress dialog provided by the SmoothProgressBar project.",
				Gravity.LEFT, "SmoothProgressBar",
				new SmoothProgressLinkListener(this));
	}
	
	/**
	 * Plain rows get only applyTextColor, unlike link rows, which also get styleAltFontText; each
	 * row has 5dp top and bottom margins.
	 */
	public void addText(String text, int alignment) {
		TextView textView = new TextView(getContext());
		textView.setGravity(alignment);
		textView.setText(text);
		TarotNavigator.dataManager.applyTextColor(textView, false);
		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsItem.topMargin = paramsItem.bottomMargin = DisplayUtils.dpToPx(getResources(), 5);
		addView(textView, paramsItem);						
	}
	
	/**
	 * Builds one CreditsLinkClickListener per URL and pairs it by index with links. The listener
	 * array is sized from linkUrls, so links needs a matching URL at every index whose word occurs
	 * in text.
	 */
	public void addLinkedText(final Activity activity, String text, int alignment,
			String[] links, String[] linkUrls) {
		
		OnClickListener[] clickListeners = new OnClickListener[linkUrls.length];
		
		for (int index=0; index < clickListeners.length; index++) {
			String url = linkUrls[index];	
			clickListeners[index] = new CreditsLinkClickListener(this, url, activity);			
		}
		
		addLinkTextSpans(text, alignment, links, clickListeners);
	}
	
	/**
	 * Single-link form of addLinkTextSpans that wraps the one link and listener in arrays.
	 */
	public void addLinkText(String text, int alignment, String link, OnClickListener listener) {
		addLinkTextSpans(text, alignment, new String[]{link}, new OnClickListener[]{listener});
	}
	

	/**
	 * A URLSpan whose click is redirected. onClick calls the stored listener instead of URLSpan's
	 * default of opening its URL, so the url string only records the matched text.
	 */
	class ClickableURLSpan extends URLSpan {
		
		OnClickListener clickListener;
		
		public ClickableURLSpan(String url, View.OnClickListener listener) {
			super(url);
			clickListener = listener;
		}
		
		@Override
		public void onClick(View v) {
			clickListener.onClick(v);
		}
	}
	
	/**
	 * Each links[index] is searched for in text and every match gets a span for
	 * clickListeners[index]. The spans go onto a SpannableStringBuilder copy, so text itself stays
	 * unchanged.
	 */
	public void addLinkTextSpans(String text, int alignment, String[] links,
			OnClickListener[] clickListeners) {
		TextView credLine = new TextView(getContext());
		credLine.setGravity(alignment);
		SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
		
		for(int index = 0; index < links.length; index++) {
			// The link is compiled as a regex without quoting, so characters such as '.' or '('
			// act as pattern syntax. For "Progress dialog provided by the SmoothProgressBar
			// project." the link SmoothProgressBar matches from 32 to 49, and only that range
			// becomes clickable.
			Pattern pattern = Pattern.compile("\\b" + links[index] + "\\b");
	        Matcher matcher = pattern.matcher(text);
	        
	        while (matcher.find()) {
	            int matchStart = matcher.start();
	            int matchEnd = matcher.end();
	 
	            String url = text.subSequence(matchStart, matchEnd).toString();
	            // Flags of 0 fall back to the default exclusive-inclusive span behaviour; this
	            // builder is not edited after the spans are set.
	            textBuilder.setSpan(new ClickableURLSpan(url, clickListeners[index]), matchStart,
	                    matchEnd, 0);
	        }
		}
        
		credLine.setText(textBuilder);
		// Without LinkMovementMethod the spans would still render, but taps would never reach
		// ClickableURLSpan.onClick.
		credLine.setMovementMethod(LinkMovementMethod.getInstance());
		TarotNavigator.dataManager.applyTextColor(credLine, false);
        TarotNavigator.dataManager.styleAltFontText(credLine, false);
		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsItem.topMargin = paramsItem.bottomMargin = DisplayUtils.dpToPx(getResources(), 5);
		addView(credLine, paramsItem);
	}
	
	/**
	 * Same pairing as addLinkedText, with the listener array sized from nameLinks and matched by
	 * index to names.
	 */
	public void addLinkNames(Activity activity, String[] names, String[] nameLinks) {
		
		OnClickListener[] clickListeners = new OnClickListener[nameLinks.length];
		
		for (int index=0; index < clickListeners.length; index++) {
			String url = nameLinks[index];	
			clickListeners[index] = new CreditsLinkClickListener(this, url, activity);			
		}
		
		addLinkNameSpans(names, clickListeners);
	}
	
	/**
	 * Joins names with ", " into one row and gives each name a span for the listener at the same
	 * index. An empty names array yields an empty row.
	 */
	public void addLinkNameSpans(String[] names,
			OnClickListener[] clickListeners) {
		TextView credLine = new TextView(getContext());
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        
        // The flag only suppresses the separator before the first name, so {"A","B"} becomes "A,
        // B".
        boolean isFirst = true;
        
		for(int index = 0; index < names.length; index++) {
			if (isFirst)
				isFirst = false;
			else {
				textBuilder.append(", ");
			}

			textBuilder.append(names[index]);
			
			Pattern pattern = Pattern.compile("\\b" + names[index] + "\\b");
			// The regex runs over the whole builder built so far, not just the name just appended.
			// For {"Ann Lee","Ann"} the text is "Ann Lee, Ann", so \bAnn\b matches 0 to 3 as well
			// as 9 to 12, and the first name's leading word also gets the second listener's span.
			Matcher matcher = pattern.matcher(textBuilder);
	        
	        while (matcher.find()) {
	            int matchStart = matcher.start();
	            int matchEnd = matcher.end();
	 
	            String url = textBuilder.subSequence(matchStart, matchEnd).toString();
	            textBuilder.setSpan(new ClickableURLSpan(url, clickListeners[index]), matchStart,
	                    matchEnd, 0);
	        }
		}
        
		credLine.setText(textBuilder);
		credLine.setMovementMethod(LinkMovementMethod.getInstance());
		TarotNavigator.dataManager.applyTextColor(credLine, false);
		TarotNavigator.dataManager.styleAltFontText(credLine, false);
		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsItem.topMargin = paramsItem.bottomMargin = DisplayUtils.dpToPx(getResources(), 5);
		addView(credLine, paramsItem);
	}
	
	/**
	 * Headers use styleFontText rather than applyTextColor and get only a 10dp top margin, which
	 * separates sections from the row above.
	 */
	public void addSectionHeader(String name, int alignment) {
		TextView header = new TextView(getContext());
		header.setGravity(alignment);
		header.setText(name);
		TarotNavigator.dataManager.styleFontText(header, false);
		LinearLayout.LayoutParams paramsHeading = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsHeading.topMargin = DisplayUtils.dpToPx(getResources(), 10);
		addView(header, paramsHeading);
	}
	
	/**
	 * Created during field initialization, which runs after LinearLayout's constructor but before
	 * the constructor body sets activity and padding, so it receives this layout before those
	 * fields are assigned.
	 */
	public OnClickListener creditsClickListener = new CreditsClickListener(this);
}
