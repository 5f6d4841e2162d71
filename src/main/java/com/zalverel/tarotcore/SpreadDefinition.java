/*
 * Abstract base for picking among named choices of a theme preference; subclasses supply the
 * names, the image for each name and their own name. It builds an equal-width ImageButton per name
 * and resolves the theme's PreferenceOption with a default fallback. It also filters an option's
 * choices down to known names and writes a chosen name back onto the option.
 */
package com.zalverel.tarotcore;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SpreadDefinition
{
	
	protected String spreadName;
	protected PreferenceOption spreadDefinition;
	
	
	public abstract int getImageResource(Context context, PreferenceOption option, String currentName);
	
	public ImageButton createButton(Context context, PreferenceOption option, String currentName)
	{
		
		ImageButton button = new ImageButton(context);
		
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		button.setImageResource(getImageResource(context, option, currentName));
		button.setPadding(2,2,2,2);
		button.setTag(currentName);
		// Zero width with weight 1 lets buttons in a horizontal LinearLayout split the row width
		// equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		
		Resources res = context.getResources();
		lp.leftMargin = DisplayUtils.dpToPx(res, 2);
		lp.rightMargin = DisplayUtils.dpToPx(res, 2);
		
		button.setLayoutParams(lp);
		return button;
	}
	
	
	public PreferenceOption getSpread(Theme theme)
	{
		
		PreferenceOption option = theme.getPreference(spreadName);
		
		if (option == null)
		{
			// The fallback returns the shared default object itself with its theme set to the
			// requested theme, so every fallback call changes that same instance.
			option = spreadDefinition;
			option.theme = theme;
		}
		
		return option;
		
	}
	
	
	public PreferenceOption createSpread(int order, Theme theme, String code, String choices, String currentName)
	{
		return new PreferenceOption(order, theme, code, choices, currentName);
	}
	
	
	public abstract List getAllNames();
	
	public List getAvailableNames(Context context, PreferenceOption option)
	{
		List allOptions = getAllNames();
		String[] choices = option.getChoices();
		
		List list;
		
		// Keeps the order of choices and drops names that getAllNames does not contain. For
		// example, choices a and x against all names a and b give just a. With null choices, the
		// full list is returned as is.
		if (choices != null)
		{
			list = new ArrayList(choices.length);
			for (int i=0; i<choices.length; i++)
			{
				if (allOptions.contains(choices[i]))
				{
					list.add(choices[i]);
				}
			}
		} else
		{
			list = allOptions;
		}
		
		return list;
	}
	
	
	public void applyName(Context context, PreferenceOption option, String name)
	{
		option.setValue(context, name);
	}
	
	
	public abstract String getName();
	
	
}
