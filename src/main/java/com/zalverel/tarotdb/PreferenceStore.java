/*
 * Offers static getters and setters over the default SharedPreferences, one key per setting.
 * Getters fall back to false when a key was never written. There are three exceptions: allowSave
 * falls back to TarotDatabase.initialized, pro falls back to a boolean resource, and price falls
 * back to null. Each setter opens its own editor and calls commit, which writes synchronously on
 * the calling thread. The boolean result of commit is not checked.
 */
package com.zalverel.tarotdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore
{
    /*
        Single source for settings information - keys and defaults.
     */

    private static final String REVERSE_CARD_KEY = "reverseCardPref";
    /**
     * These strings are the stored key names. Changing one makes previously saved values
     * unreachable.
     */
    private static final String REVERSE_DAY_KEY = "reverseDayPref";

    private static final String BLANK_CARD_KEY = "blankCardPref";
    private static final String BLANK_DAY_KEY = "blankDayPref";

    private static final String MAJORS_ONLY_KEY = "majorsOnlyPref";

    private static final String ALLOW_SAVE_KEY = "allowSavePref";

    private static final String IS_PRO_KEY = "isProPref";

    private static final String PRO_PRICE_KEY = "proPricePref";


    public static boolean isReverseCard(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(REVERSE_CARD_KEY,false);
    }

    public static void setReverseCard(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(REVERSE_CARD_KEY,set);
        // commit blocks until the value is written, so these setters should not run on a thread
        // that must stay responsive.
        edit.commit();
    }

    public static boolean isReverseDay(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(REVERSE_DAY_KEY,false);
    }

    public static void setReverseDay(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(REVERSE_DAY_KEY,set);
        edit.commit();
    }

    public static boolean isBlankCard(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(BLANK_CARD_KEY,false);
    }

    public static void setBlankCard(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(BLANK_CARD_KEY,set);
        edit.commit();
    }

    public static void setBlankDay(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(BLANK_DAY_KEY,set);
        edit.commit();
    }

    public static boolean isMajorsOnly(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(MAJORS_ONLY_KEY,false);
    }
    
    public static void setMajorsOnly(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(MAJORS_ONLY_KEY,set);
        edit.commit();
    }

    /**
     * The fallback is read on each call, so an unset preference follows whatever
     * TarotDatabase.initialized holds at that moment.
     */
    public static boolean isAllowSave(Context c)
    {
        // When never set, the default follows TarotDatabase.initialized rather than a fixed false.
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(ALLOW_SAVE_KEY,TarotDatabase.initialized);
    }

    public static void setAllowSave(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(ALLOW_SAVE_KEY,set);
        edit.commit();
    }

    public static boolean isPro(Context c)
    {
        // The resource value matters only until setPro first stores a value. After that, the
        // stored boolean always wins.
        boolean defaultPro = c.getResources().getBoolean(BoolResourceIds.hasMonkey);
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(IS_PRO_KEY,defaultPro);
    }

    public static void setPro(Context c, boolean set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        edit.putBoolean(IS_PRO_KEY,set);
        edit.commit();
    }

    public static String getProPrice(Context c)
    {
        // Returns null until a price has been stored.
        return PreferenceManager.getDefaultSharedPreferences(c).getString(PRO_PRICE_KEY,null);
    }

    public static void setProPrice(Context c, String set)
    {
        SharedPreferences.Editor edit =
                PreferenceManager.getDefaultSharedPreferences(c).edit();

        // Storing null through putString removes the key, so getProPrice then returns null again.
        edit.putString(PRO_PRICE_KEY,set);
        edit.commit();
    }
    

}
