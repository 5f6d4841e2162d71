/*
 * Preference holding the chosen rune style, with a back-reference to the StoneRuneSet that created
 * it.
 */
package com.zalverel.runeapp;

import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;

class StoneRuneStyle extends PreferenceOption
{
	final StoneRuneSet stoneSet;

	public StoneRuneStyle (StoneRuneSet stoneSet, String defaultValue, String normalBackResource, String reversedBackResource)
	{
		super (defaultValue, normalBackResource, reversedBackResource);
		this.stoneSet = stoneSet;
	}

	public StoneRuneStyle (StoneRuneSet stoneSet, int id, Theme theme, String name, String normalBackResource, String reversedBackResource)
	{
		super (id, theme, name, normalBackResource, reversedBackResource);
		this.stoneSet = stoneSet;
	}

	@Override
	public String normalize (String inputValue)
	{
		// Accepts the four style names in any letter case and returns the lower-case form, so
		// "Wood" becomes "wood"; any other input, including null, yields null.
		String normalizedValue = null;

		if ("stone".equalsIgnoreCase (inputValue))
			normalizedValue = "stone";
		else if ("wood".equalsIgnoreCase (inputValue))
			normalizedValue = "wood";
		else if ("black".equalsIgnoreCase (inputValue))
			normalizedValue = "black";
		else if ("seed".equalsIgnoreCase (inputValue))
			normalizedValue = "seed";

		return normalizedValue;
	}
}
