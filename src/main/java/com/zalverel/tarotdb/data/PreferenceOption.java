/*
 * Holds one per-theme setting stored in the app's default SharedPreferences: a key, a default,
 * optional choices parsed from a comma-separated list, and a cached value. The stored key joins
 * the owning theme's title with the option key. So getValue and setValue need theme set, which
 * only the five-argument constructor does. After the first read, getValue serves the cache, and
 * setValue refreshes the cache and commits at once.
 */
package com.zalverel.tarotdb.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceOption {
    public String key;
    public String defaultValue;
    /**
     * Null means the store has not been read yet. Once set, getValue returns it without touching
     * SharedPreferences again.
     */
    public String cachedValue;
    public String[] choices;
    public String group;
    public Theme theme;
    public int index;

    /**
     * Leaves theme, choices and index unset, so getStorageKey, getValue and setValue cannot be
     * used on an option built this way until theme is assigned.
     */
    public PreferenceOption(String labelKey, String labelGroup, String resourceDefault) {
        key = labelKey;
        group = labelGroup;
        defaultValue = resourceDefault;
    }

    public PreferenceOption(int sourceIndex, Theme creatorTheme, String sourceKey, String properties,
                            String resourceDefault) {
        index = sourceIndex;
        theme = creatorTheme;
        key = sourceKey;
        // normalize returns its input unchanged here; the default and every parsed choice pass
        // through it.
        defaultValue = normalize(resourceDefault);
        choices = splitChoices(properties);
    }

    public String[] getChoices() {
        return choices;
    }

    public String normalize(String value) {
        return value;
    }

    private String[] splitChoices(String properties) {
        String[] choices = null;
        if(properties != null) {
            // Commas and the whitespace around them are dropped, so "red , green,blue" gives three
            // choices; null properties leave choices null.
            choices = properties.split("\\s*,\\s*");
            for (int i = 0; i < choices.length; i++) {
                choices[i] = normalize(choices[i]); //Apply normalization
            }
        }
        return choices;
    }

    public String getStorageKey() {
        // For a theme titled "Classic" and key "deck" this gives "Classic--deck", so the same key
        // under different themes is stored separately.
        return theme.title + "--" + key;
    }

    public String getValue(Context context) {
        // A stored value wins; the default is used only when the storage key is absent.
        if(cachedValue==null) {
            cachedValue = normalize(PreferenceManager.getDefaultSharedPreferences(
                    context).getString(getStorageKey(), defaultValue));
            if(cachedValue!=defaultValue) cachedValue = normalize(cachedValue);
        }
        return cachedValue;
    }

    public void setValue(Context context, String value) {
        cachedValue = value;
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(getStorageKey(), value);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }
}
