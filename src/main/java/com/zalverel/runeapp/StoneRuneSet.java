/*
 * Supplies the rune-style preference for the rune app: four styles (stone, wood, black, seed),
 * each mapped to an image-name suffix. Stone is the default, and it is the only style open when
 * PreferenceStore.isPro is false. chooseRuneImage and renderRune read the current "stone"
 * preference and turn it into a drawable ID or a bitmap request. createButton and getImageResource
 * draw the picker buttons. applyName stores a new choice, clears cached bitmaps and rebuilds the
 * DayCard widget so every view picks up the change.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.zalverel.runelite.R;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.SpreadDefinition;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.drawable.CardImageDrawable;
import com.zalverel.tarotcore.widget.DayCard;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StoneRuneSet extends SpreadDefinition
{
	/**
	 * Cursor for cycling the stone variants in chooseRuneImage; it persists between calls, so
	 * positions after 1 continue from the variant picked at position 1.
	 */
	int lastIndex = 0;

	public StoneRuneSet()
	{
		spreadName = "stone";
		// Default preference holding "stone", so plain stone runes show until another style is
		// applied.
		spreadDefinition = new StoneRuneStyle (this, "stone", "stone", "stone");
	}

	@Override
	public PreferenceOption createSpread (int id, Theme theme, String backResource, String normalBackResource, String reversedBackResource)
	{
		return new StoneRuneStyle (this, id, theme, backResource, normalBackResource, reversedBackResource);
	}

	/** Return the drawable ID of the rune image for the selected stone style; positions in range
	 * cycle through the style variants, starting from a random one at the first position */

	public int chooseRuneImage (Context context, Theme theme, String sizeString, int resultPosition)
	{
		// The name is built in steps: theme base name, optional "_small", style suffix, variant
		// suffix. For example, base B in the small size with wood selected resolves B_small_r2.
		String styleName = theme.cardBackName;

		if (TarotDeck.smallDeckName.equals (sizeString)) styleName += "_small";

		int styleCount;

		PreferenceOption stoneRunes = TarotNavigator.dataManager.getCardByKey ("stone");
		String stoneSelected = stoneRunes.getValue (context);

		// These compare the string values, so any equal string matches; other values fall
		// through to the default branch.
		if ("wood".equals (stoneSelected))
		{
			styleName += "_r2";
			styleCount = 1;
		}
		else if ("black".equals (stoneSelected))
		{
			styleName += "_r4";
			styleCount = 1;
		}
		else if ("seed".equals (stoneSelected))
		{
			styleName += "_r3";
			styleCount = 1;
		}
		else
		{
			// Default is stone runes
			styleCount = 3;
		}

		// Only the default stone style has more than one variant: index 0 uses the bare name, and
		// 1 and 2 add "_1" and "_2".
		if (styleCount > 1)
		{
			int styleIndex;

			// Positions outside 1..styleCount get a random variant and leave lastIndex untouched,
			// so such a call does not disturb the running cycle.
			if ((resultPosition <= 0) || (resultPosition > styleCount))
			{
				styleIndex = new Random().nextInt (styleCount);
			}
			else if (resultPosition - 1 == 0)
			{
				// Position 1 starts a new cycle from a random variant.
				lastIndex = new Random().nextInt (styleCount);
				styleIndex = lastIndex;
			}
			else if (++lastIndex >= styleCount)
			{
				// Later positions step lastIndex by one and wrap at styleCount. A cycle starting
				// at 2 gives 2, 0, 1 for positions 1 to 3, which holds only if positions arrive in
				// order after position 1.
				lastIndex = 0;
				styleIndex = 0;
			}
			else
			{
				styleIndex = lastIndex;
			}

			if (styleIndex != 0) styleName += "_" + styleIndex;
		}

		return BitmapUtils.getDrawableId (context.getResources(), styleName);
	}

	public Bitmap renderRune (Context context, Card card, String reversedBackResource, boolean isReversed, boolean preferRotate, int cardWidth, int cardHeight, BitmapCache cache)
	{
		String currentValue = null;
		PreferenceOption stoneStyle;

		// Use the live data manager's preference when it has a theme loaded; otherwise look up
		// this set's preference for the theme saved in AppPreferences.
		if ((TarotNavigator.dataManager != null ? TarotNavigator.dataManager.getTheme() : null) != null)
			stoneStyle = TarotNavigator.dataManager.getCardByKey ("stone");
		else
		{
			Theme cardTheme = AppPreferences.getTheme (context);
			stoneStyle = getSpread (cardTheme);
		}

		// Pick the image suffix for the selected stone style
		if (stoneStyle != null)
		{
			// currentValue stays null for stone, for any unknown value and for a missing
			// preference, so getBitmap receives no suffix in those cases.
			String stoneSelected = stoneStyle.getValue (context);

			if ("wood".equals (stoneSelected))
				currentValue = "_r2";
			else if ("black".equals (stoneSelected))
				currentValue = "_r4";
			else if ("seed".equals (stoneSelected))
				currentValue = "_r3";
		}

		return TarotDatabase.cardManager.getBitmap (card, reversedBackResource, currentValue, isReversed, preferRotate, cardWidth, cardHeight, cache);
	}

	@Override
	public ImageButton createButton (Context context, PreferenceOption preference, String preferenceValue)
	{
		ImageButton button = new ImageButton (context);
		button.setScaleType (ImageView.ScaleType.FIT_CENTER);

		int borderPixels = DisplayUtils.dpToPx (context.getResources(), 1);

		button.setTag (preferenceValue);

		// A button is locked for any style other than stone when PreferenceStore.isPro is false;
		// CardImageDrawable receives this flag to draw the locked look.
		boolean locked = !PreferenceStore.isPro (context) && !"stone".equals (preferenceValue);

		int selectionColor = TarotNavigator.dataManager.getTheme().itemSelectionColor;

		int imageResource = getImageResource (context, preference, preferenceValue);

		// Pressed and normal states of the button background
		StateListDrawable d = new StateListDrawable();
		// The pressed state must be added before the empty state set, because StateListDrawable
		// uses the first entry that matches and an empty set matches every state.
		CardImageDrawable b1 = new CardImageDrawable (context, selectionColor, imageResource, borderPixels, locked, true);
		d.addState (new int[] { android.R.attr.state_pressed }, b1);
		CardImageDrawable b2 = new CardImageDrawable (context, selectionColor, imageResource, borderPixels, locked, false);
		d.addState (new int[] { }, b2);

		button.setBackgroundDrawable (d);

		// Set the layout size approximating an image
		int halfCardWidth = TarotDatabase.cardManager.cardWidth;
		int halfCardHeight = TarotDatabase.cardManager.cardHeight;

		// Size starts at the card manager's card size and is scaled by the first matching case:
		// doubled on tablets, 1.25 or 1.5 on large screens, 0.7 on compact screens at most 240dp
		// wide. Compound assignment truncates back to int, so 101 * 1.25 = 126.25 becomes 126.
		if (TarotNavigator.dataManager.isTabletScreen())
		{
			halfCardWidth *= 2;
			halfCardHeight *= 2;
		}
		else if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			if (TarotNavigator.dataManager.isCompact())
			{
				halfCardWidth *= 1.25;
				halfCardHeight *= 1.25;
			}
			else
			{
				halfCardWidth *= 1.5;
				halfCardHeight *= 1.5;
			}
		}
		// Handle narrow phone screens
		else if (TarotNavigator.dataManager.smallestWidthDp <= 240 && TarotNavigator.dataManager.isCompact())
		{
			halfCardWidth *= 0.7;
			halfCardHeight *= 0.7;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (halfCardWidth, halfCardHeight);

		button.setLayoutParams (lp);

		return button;
	}

	@Override
	public int getImageResource (Context context, PreferenceOption spread, String value)
	{
		// Each style shows the fehu rune in its own variant; any other value returns 0.
		int imageResource = 0;

		if ("stone".equals (value))
			imageResource = R.drawable.rune_fehu;
		else if ("wood".equals (value))
			imageResource = R.drawable.rune_fehu_r2;
		else if ("black".equals (value))
			imageResource = R.drawable.rune_fehu_r4;
		else if ("seed".equals (value))
			imageResource = R.drawable.rune_fehu_r3;

		return imageResource;
	}

	@Override
	public List getAllNames()
	{
		List allNames = new ArrayList (3);
		allNames.add ("stone");
		allNames.add ("wood");
		allNames.add ("black");
		allNames.add ("seed");

		return allNames;
	}

	@Override
	public void applyName (Context context, PreferenceOption currentValue, String newValue)
	{
		// Dont allow regular users to change rune style
		boolean locked = !PreferenceStore.isPro (context) && !"stone".equals (newValue);

		// Opening the upgrade screen casts context to Activity, so a locked choice needs an
		// Activity context.
		if (locked)
		{
			TarotNavigator.openUpgrade ((Activity)context, (byte)8);
		}
		else
		{
			// The value is stored first, then cached bitmaps drawn with the old suffix are cleared
			// and widgets refreshed, so later renders read the new style.
			super.applyName (context, currentValue, newValue);

			// Clear the card cache
			TarotDatabase.cardManager.clearBitmaps();

			// Update the widgets if they are in use
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance (context.getApplicationContext());

			ComponentName widget = new ComponentName (context, DayCard.class);

			// Every DayCard widget instance gets the same rebuilt views; when buildViews returns
			// null, no widget is updated.
			int[] thisWidgetId = appWidgetManager.getAppWidgetIds (widget);

			RemoteViews views = DayCard.buildViews (context.getApplicationContext());

			if (views != null)
			{
				appWidgetManager.updateAppWidget (thisWidgetId, views);
			}
		}
	}

	@Override
	public String getName()
	{
		return "Stone";
	}
}
