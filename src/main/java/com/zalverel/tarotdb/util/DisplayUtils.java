package com.zalverel.tarotdb.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;

import com.zalverel.tarotdb.TarotDatabase;

import java.text.DateFormatSymbols;

/**
 * Static helpers for screen units, logging, display text and device checks.
 */
public final class DisplayUtils {

    private static final String TAG = "TarotDB";

    /**
     * Index 0 is position 1. Past the last entry formatPosition uses digits with a suffix.
     */
    private static final String[] POSITION_NAMES = {
        "First", "Second", "Third", "Fourth", "Fifth", "Sixth", "Seventh", "Eighth", "Ninth",
        "Tenth", "Eleventh", "Twelfth"
    };

    private DisplayUtils() {
    }

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Resources res, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    /** Converts pixels back to density-independent pixels, rounded to the nearest dp. */
    public static int pixelsToDip(Resources res, int px) {
        // Divides as float before rounding, e.g. 301 px at density 2.0 gives 150.5, which rounds
        // to 151 dp.
        return Math.round(px / res.getDisplayMetrics().density);
    }

    /**
     * Returns the largest size with the source's proportions that fits in maxWidth by maxHeight. A
     * bound of 0 or less leaves that side free, e.g. 100x160 into 0x320 gives 200x320.
     */
    public static Dimensions scaleToFit(int width, int height, int maxWidth, int maxHeight) {
        // Starts from the bounds, so the early returns give back the bounds unchanged when the
        // source size or both bounds are unusable.
        Dimensions d = new Dimensions(maxWidth, maxHeight);
        if (width <= 0 || height <= 0 || (maxWidth <= 0 && maxHeight <= 0)) {
            return d;
        }
        if (maxWidth <= 0) {
            d.width = (int) ((long) width * maxHeight / height);
            return d;
        }
        if (maxHeight <= 0) {
            // Only the width is bounded, so the height follows the source ratio, e.g. 100x160 into
            // 50x0 gives height 80.
            d.height = (int) ((long) height * maxWidth / width);
            return d;
        }
        // long arithmetic avoids overflow on large sizes
        if ((long) width * maxHeight > (long) height * maxWidth) {
            // Source is wider than the box, so the width stays at maxWidth and the height shrinks,
            // e.g. 200x100 into 100x100 gives 100x50.
            d.height = (int) ((long) height * maxWidth / width);
        } else {
            // Otherwise the height stays at maxHeight. Equal ratios also land here and give
            // exactly the bounds.
            d.width = (int) ((long) width * maxHeight / height);
        }
        return d;
    }

    /**
     * A String owner is used as the tag as it is. Any other object gives its simple class name,
     * and null gives the app tag.
     */
    private static String tag(Object owner) {
        if (owner == null) return TAG;
        if (owner instanceof String) return (String) owner;
        return owner.getClass().getSimpleName();
    }

    /**
     * Read on every call, so a change to TarotDatabase.logEnabled takes effect at once.
     */
    private static boolean enabled() {
        return TarotDatabase.logEnabled;
    }

    public static void log(Object owner, String message) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        if (enabled()) Log.i(tag(owner), String.valueOf(message));
    }

    public static void log(Object owner, String method, String message) {
        if (enabled()) Log.i(tag(owner), method + ": " + message);
    }

    public static void log(Object owner, String method, Throwable t) {
        if (enabled()) Log.e(tag(owner), method, t);
    }

    public static void logDebug(Object owner, String method, String message) {
        if (enabled()) Log.d(tag(owner), method + ": " + message);
    }

    public static void logWarning(Object owner, String method, String message) {
        if (enabled()) Log.w(tag(owner), method + ": " + message);
    }

    public static void logError(Object owner, String method, String message) {
        if (enabled()) Log.e(tag(owner), method + ": " + message);
    }

    public static void logError(Object owner, String method, Throwable t) {
        if (enabled()) Log.e(tag(owner), method, t);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so other Unicode spaces count as content.
        return s == null || s.trim().length() == 0;
    }

    /** Capitalises each word and lower-cases the rest, e.g. "CELTIC CROSS" gives "Celtic Cross". */
    public static String toDisplayText(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder(s.length());
        boolean start = true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Any whitespace, including tabs and line breaks, starts a new word and is kept as it
            // is.
            if (Character.isWhitespace(c)) {
                start = true;
                b.append(c);
            } else {
                // toTitleCase differs from toUpperCase for digraph characters that have a separate
                // title form.
                b.append(start ? Character.toTitleCase(c) : Character.toLowerCase(c));
                start = false;
            }
        }
        return b.toString();
    }

    /** Ordinal name of a 1-based position, e.g. 3 gives "Third"; past twelve it gives "13th". */
    public static String formatPosition(int position) {
        // Positions 1 to 12 use words. Zero, negatives and larger numbers fall through to digits
        // with a suffix.
        if (position >= 1 && position <= POSITION_NAMES.length) {
            return POSITION_NAMES[position - 1];
        }
        // 11 to 13 take "th" in every hundred (11th, 112th). Others follow the last digit, e.g. 22
        // gives "22nd" and 101 gives "101st".
        int mod100 = position % 100;
        String suffix = "th";
        if (mod100 < 11 || mod100 > 13) {
            switch (position % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: break;
            }
        }
        return position + suffix;
    }

    /** Month name for a Calendar.MONTH value (0 = January). */
    public static String getMonthName(int month) {
        // Names follow the default locale at call time. A month outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * The code hides some of its strings in encoded form. No decoder is part of this source, so
     * nothing is decoded and null is returned.
     */
    public static String decode(String encoded, int key) {
        return null;
    }

    private static int screenSize(Context context) {
        // The mask keeps only the size bits of screenLayout. The size constants rise with screen
        // size, so the >= checks also accept larger sizes.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** True on large and extra-large screens. */
    public static boolean isLargeScreen(Context context) {
        return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLargeScreen(Context context) {
        return screenSize(context) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null, which counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null and the result is false.
        return info != null && info.isConnected();
    }

    /** Installed version code of the named package, or -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        if (packageName == null) return -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int field. From API 28 it is deprecated in favour of
            // getLongVersionCode.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Multiplies the red, green and blue parts by factor, keeping alpha. */
    public static int darkenColor(int color, float factor) {
        // A factor below 1 darkens, e.g. 200 at 0.8 gives 160. Above 1 it lightens, and each
        // channel is capped at 255.
        return Color.argb(Color.alpha(color),
                Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)),
                Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    /** Gradient from the colour to fully transparent, in the given direction. */
    public static GradientDrawable createGradient(int color, GradientDrawable.Orientation orientation) {
        // Clearing the top byte keeps the same RGB at alpha 0, so the fade does not pass through
        // grey as it would towards transparent black.
        return new GradientDrawable(orientation, new int[] { color, color & 0x00FFFFFF });
    }

    /**
     * Gives a dialog a transparent window background and, when fullWidth is set, the full width
     * of the screen.
     */
    public static void setupDialog(Dialog dialog, Context context, boolean fullWidth) {
        Window window = dialog.getWindow();
        // With no window there is nothing to style, so the call does nothing.
        if (window == null) return;
        // Replaces the default framed window background with a transparent one.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (fullWidth) {
            // Pixel width of the current display; the height wraps the content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
