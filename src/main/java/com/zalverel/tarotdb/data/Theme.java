/*
 * Describes one visual theme: fields copied from its database row, a string property map and a map
 * of PreferenceOption settings. loadSettings turns the properties into typed fields once, and each
 * property present overrides the field's built-in default. The background methods resolve
 * drawables by name in the package given by TarotDatabase.packageName. getBackgroundBitmap keeps
 * one decoded bitmap cached per theme and card aspect. getSharedBackgroundBitmap and
 * getSwatchBitmap build new bitmaps on each call. Properties must be loaded before loadSettings,
 * or every field keeps its default.
 */
package com.zalverel.tarotdb.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;

import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Theme {
    public long themeId;
    /**
     * Holds one of the BACKGROUND_TYPE_* constants; BACKGROUND_TYPE_COLOR makes
     * getBackgroundBitmap skip decoding and getSharedBackgroundBitmap return a solid fill.
     */
    public int type = BACKGROUND_TYPE_BITMAP;
    public String title;
    public String subtitle;
    public String backgroundName;
    public String backgroundCardName;
    public Bitmap backgroundBitmap;
    /**
     * The cardAspect the cached backgroundBitmap was decoded for; a different aspect drops the
     * cache when a card background name is set.
     */
    protected byte backgroundStyle;
    public String cardBackName = "cardback";
    public String resource;
    public String galaxyBackgroundName;
    public int apiVersion;
    public boolean pro;
    public boolean sizesScaled = false;
    public boolean darkTheme = false;
    public boolean darkOverlay = false;
    public boolean supportDarkSpreadIcons = false;
    public String spreadIcons = null;
    public boolean showHomeLabel = true;
    public boolean capitalizeAll = false;
    public boolean useLowercase = false;
    public boolean capitalizeTitles = false;
    public String homeTitleName = "home_title";
    public String homeDividerName = "home_divider";
    public float lineSpaceMultiplier = 0f;
    public boolean textSpaced = false;
    public boolean fadeTitle = false;
    public int themeType = 0;

    public static final int BACKGROUND_TYPE_BITMAP = 1;
    public static final int BACKGROUND_TYPE_COLOR = 2;
    public static final int BACKGROUND_TYPE_WALLPAPER = 3;

    public int primaryTextSize = 20;
    public int secondaryTextSize = 19;
    public int listSize1 = 24;
    public int listSize2 = -9999999;
    public int buttonSize = 20;
    public int largeSize = 32;
    public int schemaButtonSize = 18;
    public int header1Size = 26;
    public int header2Size = 24;
    public int header3Size = 18;
    public int normalSize = 23;
    public int compactButtonSize = 16;
    public int smallActionSize = 12;
    public int schemaSize = 24;
    public int schemaSmallSize = 16;
    public int keywordsSize = 25;
    public int shareKeywordsSize = 36;
    public int accentLargeSize = 25;
    public int homeTextSize = 38;
    public int homeTextLandscapeSize = 38;
    public int homeTextSmallSize = 38;
    public int homeTextSmallLandscapeSize = 38;

    public int homeDayCardId = 0;
    public int homeSpreadsId = 0;
    public int homeEncyclopediaId = 0;
    public int homeProfileId = 0;
    public int homeAboutId = 0;
    public int homeSettingsId = 0;

    public int textColor = 0;
    public int textOverlayColor = 0;
    public int listColor = 0;
    public int homeColor = 0;
    public int listOverlayColor = 0;
    public int h1Color = 0;
    public int h1OverlayColor = 0;
    public int h2Color = 0;
    public int h2OverlayColor = 0;
    public int packageHeaderColor = 0;
    public int keywordsColor = 0;
    public int indicatorColor = 0;
    public int indicatorSelectedColor = 0;
    public int buttonColor = 0;
    public int buttonOverlayColor = 0;
    public int buttonLineColor = 0;
    public int buttonLineOverlayColor = 0;
    public int linkColor = 0;
    public int linkOverlayColor = 0;
    public int tabColor = 0;
    public int tabSelectedColor = 0;
    public int dividerColor = 0;
    public int dividerOverlayColor = 0;
    public int hintColor = 0;
    public int selectorColor = 0;
    public int cardSelectionColor = 0;
    public int itemSelectionColor = 0;
    public int borderColor = 0;
    /**
     * Opaque black in ARGB; this is the fill used for color-type shared backgrounds unless
     * backgroundColor is set from properties.
     */
    public int backgroundColor = 0xFF000000;
    public int alphaColor = 0xFF000000;
    public int titleAlphaColor = 0xFFFFFFFF;
    public int spareColor = 0xFFFFFFFF;

    public int titleAlpha = 200;
    public int titlePadding = 4;
    public int listOverlayAlpha = 0;
    public int labelAlpha = 50;

    public int sectionAlpha = 180;

    private boolean purchased = false;
    public String fontName; //Base of file's name in assets
    public String normalFontName;
    public String listFontName;
    public String sku;
    /**
     * transient excludes the price from Java serialization.
     */
    public transient String price;
    /**
     * Zero means not yet resolved; because getIdentifier also returns 0 for a missing name, a
     * missing drawable is looked up again on each call.
     */
    private int cachedBackgroundId;
    private int cachedCardBackgroundId;
    public Typeface typeface;
    public Typeface labelTypeface;
    public Typeface listTypeface;
    /**
     * Raw map from property name to string value, filled by loadProperties or lazily by
     * setProperty; null until then.
     */
    public Map properties;
    /**
     * Maps a setting name to its PreferenceOption; null until loadPreferences or setPreference.
     */
    public Map preferences;

    public boolean hasPurchased() { return isPurchased(); }

    public void setPurchased(boolean value) { purchased = value; }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean setPurchasedIfChanged(boolean value) {
        // Returns true only when the flag actually changes, so callers can skip persisting when
        // nothing changed.
        if(purchased != value) {
            purchased = value;
            return true;
        }
        else return false;
    }

    public boolean setPriceIfChanged(String value) {
        // A null value never replaces the price. Setting "1.99" when the price is already "1.99"
        // returns false.
        if(value != null && !value.equals(price)) {
            price = value;
            return true;
        }
        return false;
    }

    public void loadSettings(Context context) {
        // A non-null typeface marks the theme as already loaded, so every later call returns at
        // once. loadTypeface below sets it on the first pass.
        if(typeface == null) {   //initialize all data
            Resources resources = context.getResources();

            darkTheme = readBoolean("darkTheme", darkTheme);
            darkOverlay = readBoolean("darkOverlay", darkOverlay);

            // The main typeface loads from fontName before normalFont and listFont are read; the
            // label and list typefaces need those names, so they load only afterwards.
            loadTypeface(context);

            normalFontName = getProperty("normalFont");
            listFontName = getProperty("listFont");

            loadLabelTypeface(context);
            loadListTypeface(context);

            String property = getProperty("cardback");
            // A blank or missing cardback property keeps the "cardback" default.
            if(!DisplayUtils.isBlank(property)) cardBackName = property;

            themeType = readInt("themeType", 0);

            backgroundCardName = getProperty("cardBackground");
            homeTitleName = getPropertyOrDefault("homeTitle", homeTitleName);
            galaxyBackgroundName = getPropertyOrDefault("galaxyBackground", null);

            // readColor takes the property's value, not its key, unlike readInt and readBoolean; a
            // missing key keeps the current field value.
            backgroundColor = readColor(getProperty("backgroundColor"), backgroundColor);
            textColor = readColor(getProperty("textColor"), textColor);
            textOverlayColor = readColor(getProperty("textOverlayColor"), textOverlayColor);
            listColor = readColor(getProperty("listColor"), listColor);
            homeColor = readColor(getProperty("homeColor"), homeColor);
            listOverlayColor = readColor(getProperty("listOverlayColor"), listOverlayColor);
            h1Color = readColor(getProperty("h1Color"), h1Color);
            h1OverlayColor = readColor(getProperty("h1OverlayColor"), h1OverlayColor);
            h2Color = readColor(getProperty("h2Color"), h2Color);
            h2OverlayColor = readColor(getProperty("h2OverlayColor"), h2OverlayColor);
            packageHeaderColor = readColor(getProperty("packageHeaderColor"), packageHeaderColor);
            keywordsColor = readColor(getProperty("keywordsColor"), keywordsColor);
            indicatorColor = readColor(getProperty("indicatorColor"), indicatorColor);
            indicatorSelectedColor = readColor(getProperty("indicatorSelectedColor"), indicatorSelectedColor);
            buttonColor = readColor(getProperty("buttonColor"), buttonColor);
            buttonOverlayColor = readColor(getProperty("buttonOverlayColor"), buttonOverlayColor);
            buttonLineColor = readColor(getProperty("buttonLineColor"), buttonLineColor);
            buttonLineOverlayColor = readColor(getProperty("buttonLineOverlayColor"), buttonLineOverlayColor);
            linkColor = readColor(getProperty("linkColor"), linkColor);
            linkOverlayColor = readColor(getProperty("linkOverlayColor"), linkOverlayColor);
            tabColor = readColor(getProperty("tabColor"), tabColor);
            tabSelectedColor = readColor(getProperty("tabSelectedColor"), tabSelectedColor);
            dividerColor = readColor(getProperty("dividerColor"), dividerColor);
            dividerOverlayColor = readColor(getProperty("dividerOverlayColor"), dividerOverlayColor);
            hintColor = readColor(getProperty("hintColor"), hintColor);
            selectorColor = readColor(getProperty("selectorColor"), selectorColor);
            cardSelectionColor = readColor(getProperty("cardSelectionColor"), cardSelectionColor);
            itemSelectionColor = readColor(getProperty("itemSelectionColor"), itemSelectionColor);
            borderColor = readColor(getProperty("borderColor"), borderColor);
            alphaColor = readColor(getProperty("alphaColor"), alphaColor);
            titleAlphaColor = readColor(getProperty("titleAlphaColor"), titleAlphaColor);

            titlePadding = readInt("titlePadding", titlePadding);
            // Falls back to 0 rather than the field's current value.
            listOverlayAlpha = readInt("listOverlayAlpha", 0);
            labelAlpha = readInt("labelAlpha", labelAlpha);

            sectionAlpha = readInt("sectionAlpha", sectionAlpha);
            titleAlpha = readInt("titleAlpha", titleAlpha);
            lineSpaceMultiplier = readFloat("lineSpaceMultiplier", lineSpaceMultiplier);

            // Property keys differ from field names: medLabel fills primaryTextSize, sizeSmall
            // fills compactButtonSize and sizeHighlight fills accentLargeSize.
            primaryTextSize = readInt("medLabel", primaryTextSize);
            secondaryTextSize = readInt("medLabelLandscape", secondaryTextSize);
            listSize1 = readInt("sizeList1", listSize1);
            listSize2 = readInt("sizeList2", listSize2);
            header1Size = readInt("sizeHeader1", header1Size);
            header2Size = readInt("sizeHeader2", header2Size);
            header3Size = readInt("sizeHeader3", header3Size);
            buttonSize = readInt("sizeButton", buttonSize);
            largeSize = readInt("sizeButtonLarge", largeSize);
            schemaButtonSize = readInt("sizeSchemaButton", schemaButtonSize);
            compactButtonSize = readInt("sizeSmall", compactButtonSize);
            smallActionSize = readInt("sizeSmallAction", smallActionSize);
            schemaSize = readInt("sizeSchema", schemaSize);
            schemaSmallSize = readInt("sizeSchemaSmall", schemaSmallSize);
            normalSize = readInt("sizeNormal", normalSize);
            keywordsSize = readInt("sizeKeywords", keywordsSize);
            shareKeywordsSize = readInt("sizeShareKeywords", shareKeywordsSize);
            accentLargeSize = readInt("sizeHighlight", accentLargeSize);

            homeTextSize = readInt("sizeHomeText", homeTextSize);
            homeTextLandscapeSize = readInt("sizeHomeTextLandscape", homeTextLandscapeSize);
            homeTextSmallSize = readInt("sizeHomeTextSmall", homeTextSmallSize);
            homeTextSmallLandscapeSize = readInt("sizeHomeTextSmallLandscape", homeTextSmallLandscapeSize);

            homeDividerName = getPropertyOrDefault("homeDivider", homeDividerName);
            // Each home icon uses its named drawable property or the listed default name; the id
            // is 0 when neither resolves.
            homeDayCardId = getDrawableId(resources, "homeDayCard", "home_daycard");
            homeSpreadsId = getDrawableId(resources, "homeSpreads", "home_spreads");
            homeEncyclopediaId = getDrawableId(resources, "homeEncyclopedia", "home_encyclopedia");
            homeProfileId = getDrawableId(resources, "homeProfile", "home_profile");
            homeAboutId = getDrawableId(resources, "homeAbout", "home_about");
            homeSettingsId = getDrawableId(resources, "homeSettings", "home_settings");

            useLowercase = readBoolean("useLowercase", useLowercase);
            capitalizeAll = readBoolean("capitalizeAll", false);
            capitalizeTitles = readBoolean("capitalizeTitles", false);
            showHomeLabel = readBoolean("showHomeLabel", true);
            supportDarkSpreadIcons = readBoolean("supportDarkSpreadIcons", supportDarkSpreadIcons);
            spreadIcons = getPropertyOrDefault("spreadIcons", spreadIcons);

            String s = getProperty("textSpace");
            // Parsed inline but with the same rule as readBoolean: a missing key keeps the field's
            // current value.
            if(s!=null) textSpaced = Boolean.parseBoolean(s);
            s = getProperty("fadeTitle");
            if(s!=null) fadeTitle = Boolean.parseBoolean(s);

            // Runs last, after every field has been set from properties.
            TarotDatabase.defaultFilter.applyDefaults(context, this);
            // Freshly read sizes are not yet scaled to the screen (see ThemeStyler.scaleThemeSizes).
            sizesScaled = false;
        }
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        String property = getProperty(key);
        // Boolean.parseBoolean yields true only for "true" in any case, so a value such as "yes"
        // gives false rather than the default.
        return property!=null? Boolean.parseBoolean(property) : defaultValue;
    }

    private int readInt(String key, int defaultValue) {
        String property = getProperty(key);
        // A value that is not a plain integer throws NumberFormatException, which leaves
        // loadSettings before it finishes.
        return property!=null? Integer.parseInt(property) : defaultValue;
    }

    private float readFloat(String key, float defaultValue) {
        String property = getProperty(key);
        return property!=null? Float.parseFloat(property) : defaultValue;
    }

    private int readColor(String property, int defaultValue) {
        int color = defaultValue;
        if(property!=null) {
            // "NULL" in any case maps to 0, a fully transparent color. Otherwise Color.parseColor
            // accepts #RRGGBB or #AARRGGBB, so "#80FF0000" gives 0x80FF0000, and it throws
            // IllegalArgumentException for an unknown string.
            if("NULL".equalsIgnoreCase(property)) color = 0;
            else color = Color.parseColor(property);
        }
        return color;
    }

    public int getDrawableId(Resources resources, String property, String defaultName) {
        String name = getProperty(property);
        if(name == null) name = defaultName;
        // Builds "<package>:drawable/<name>"; getIdentifier returns 0 when no such drawable
        // exists.
        return resources.getIdentifier(TarotDatabase.packageName + ":drawable/" +
                name, null, null);
    }

    /**
     * Return the resourceID for the background image of this theme
     */
    private int getBackgroundId(Resources resources, byte cardAspect) {
        // Aspect 0, or no card background name, selects backgroundName; any other aspect selects
        // backgroundCardName. Each id is cached once per theme and not per aspect, so aspects 1
        // and 2 share the card id.
        int backgroundID;
        //Get background image.
        if(cardAspect == 0 || backgroundCardName == null) {
            // A null backgroundName leaves the id at 0, and the method returns 0.
            if(cachedBackgroundId == 0 && backgroundName!=null) {
                cachedBackgroundId = resources.getIdentifier(TarotDatabase.packageName + ":drawable/" +
                        backgroundName, null, null);
            }
            backgroundID = cachedBackgroundId;
        }
        else {
            if(cachedCardBackgroundId == 0) {
                cachedCardBackgroundId = resources.getIdentifier(TarotDatabase.packageName + ":drawable/" +
                        backgroundCardName, null, null);
            }
            backgroundID = cachedCardBackgroundId;
        }
        if(backgroundID == 0) { //Note: there IS a fallback to backgroundName
            DisplayUtils.log(this, "getBackground",
                    "no background backgroundCardName=" + backgroundCardName +
                            ", backgroundName=" + backgroundName + ", style=" + cardAspect +
                            ", theme=" + themeId);
        }
        return backgroundID;
    }

    public Bitmap getBackgroundBitmap(Resources resources, int requestWidth, int requestHeight,
                                      byte cardAspect) {
        Bitmap tempBitmap;
        tempBitmap = null;

        // Aspect 4 returns null.
        if(cardAspect != 4) { //4 skips the background
            // The galaxy image is decoded fresh on every call and never cached. If its drawable is
            // not found the result is null; the call does not fall back to the normal background.
            if(cardAspect == 2 && galaxyBackgroundName!=null) {
                int galaxyId = resources.getIdentifier(TarotDatabase.packageName + ":drawable/" +
                        galaxyBackgroundName, null, null);
                if(galaxyId>0) {
                    if(requestWidth>requestHeight)
                        tempBitmap = BitmapUtils.decodeRotatedRecycled(resources,
                                galaxyId, false, requestWidth, requestHeight);
                    else tempBitmap = BitmapUtils.decodeSampledBounded(resources, galaxyId, requestWidth,
                            requestHeight, null);
                }
            }
            else {
                // Without a card background every aspect resolves to the same image, so the cache
                // is kept; with one, an aspect change means a different drawable, so the old
                // bitmap is freed first.
                if(backgroundCardName!=null && backgroundBitmap!=null && backgroundStyle!=cardAspect) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                    System.gc();
                }
                // Recorded before decoding so the next call can detect an aspect change.
                backgroundStyle = cardAspect;

                // Color-type themes decode nothing and return whatever bitmap is already cached,
                // normally null.
                if(type!=BACKGROUND_TYPE_COLOR && backgroundBitmap==null) {
                    try {
                        int imageId = getBackgroundId(resources, cardAspect);
                        // An unresolved id leaves the cache null, so the next call tries again.
                        if(imageId > 0) {
                            if(requestWidth>requestHeight) backgroundBitmap = BitmapUtils.decodeRotatedRecycled(
                                    resources, imageId, false, requestWidth, requestHeight);
                            else backgroundBitmap = BitmapUtils.decodeSampledBounded(resources,
                                    imageId, requestWidth, requestHeight, null);
                        }
                    } catch (Exception e) {
                        // Decode failures are logged and the method returns the cache unchanged,
                        // null if nothing was cached.
                        DisplayUtils.logError(this, "getBackgroundBitmap", e);
                    }
                }
                // This is the shared cached bitmap: a caller that recycles it leaves the cache
                // holding a recycled bitmap, so release goes through recycleBackground.
                tempBitmap = backgroundBitmap;
            }
        }
        return tempBitmap;
    }

    /**
     * Crops a requestWidth by requestHeight region starting at offset (10,10) of the full decoded
     * image; a 40x40 swatch needs an image at least 50x50, else createBitmap throws and the result
     * is null.
     */
    public Bitmap getSwatchBitmap(Resources resources, int requestWidth, int requestHeight, byte cardAspect) {
        Bitmap tempBitmap = null;
        try {
            int imageId = getBackgroundId(resources, cardAspect);
            if(imageId>0) {
                tempBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(
                        resources, imageId), 10, 10, requestWidth, requestHeight);
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "getSwatchBitmap", e);
        }
        return tempBitmap;
    }

    /**
     * Returns a new bitmap that the caller owns and that is separate from the cached
     * backgroundBitmap.
     */
    public Bitmap getSharedBackgroundBitmap(Resources resources, int requestWidth, int requestHeight, byte cardAspect) {
        Bitmap tempBitmap = null, scaledBitmap;
        try {
            if(type==BACKGROUND_TYPE_COLOR) {
                // A color theme gets an exact-size ARGB_8888 bitmap filled with backgroundColor.
                tempBitmap = Bitmap.createBitmap(requestWidth, requestHeight, Bitmap.Config.ARGB_8888);
                tempBitmap.eraseColor(backgroundColor);
            }
            else {
                int id = getBackgroundId(resources, cardAspect);
                if(id <= 0) { //Note: there IS a fallback to backgroundName
                    DisplayUtils.log(this, "getSharedBackgroundBitmap",
                            "no imageID for theme " + themeId + " -" + backgroundName);
                }
                else {
                    if(requestWidth>requestHeight)
                        tempBitmap = BitmapUtils.decodeRotatedScaled(resources, id, false, requestWidth, requestHeight);
                    else tempBitmap = BitmapUtils.decodeSampledBounded(resources, id, requestWidth, requestHeight, null);

                    // A decode narrower or taller than requested is center-cropped to the
                    // requested size, and the intermediate bitmap is recycled once the crop
                    // exists.
                    if(tempBitmap.getWidth()<requestWidth || tempBitmap.getHeight()>requestHeight) {
                        scaledBitmap = BitmapUtils.centerCrop(tempBitmap, requestWidth, requestHeight);
                        Bitmap sourceBitmap = tempBitmap;
                        tempBitmap = scaledBitmap;
                        sourceBitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a decode that returned null, is logged and yields the bitmap
            // built so far or null.
            DisplayUtils.logError(this, "getShareBackgroundBitmap", e);
        }
        return tempBitmap;
    }

    public void recycleBackground() {
        // Frees the cached bitmap so the next getBackgroundBitmap call decodes it again; System.gc
        // is only a hint to collect.
        if(backgroundBitmap!=null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
            System.gc();
        }
    }

    public void setBackgroundType(String textBackgroundType) {
        // Matching ignores case; an unrecognized string or null leaves type unchanged.
        if("bitmap".equalsIgnoreCase(textBackgroundType)) type = BACKGROUND_TYPE_BITMAP;
        else if("color".equalsIgnoreCase(textBackgroundType)) type = BACKGROUND_TYPE_COLOR;
        else if("wallpaper".equalsIgnoreCase(textBackgroundType)) type = BACKGROUND_TYPE_WALLPAPER;
    }

    public String getProperty(String key) {
        // Null when no map has been loaded or the key is absent; a non-String value throws
        // ClassCastException.
        return properties!=null? (String)properties.get(key) : null;
    }

    public String getPropertyOrDefault(String key, String defaultString) {
        if(properties!=null) {
            String property = (String) properties.get(key);
            // Only a present, non-null value replaces the default; with no map the default is
            // returned unchanged.
            if(property!=null) defaultString = property;
        }
        return defaultString;
    }

    public Set getPropertyNames() {
        return properties!=null? properties.keySet() : null;
    }

    public void loadProperties() {
        // Replaces the whole map by themeId, discarding any values added by setProperty; it must
        // run before loadSettings for properties to take effect.
        properties = TarotDatabase.dbHelper.getThemeVariables(themeId);
    }

    public void setProperty(String key, String value) {
        // The map is created on first use, so properties can be set on a theme that was never
        // loaded.
        if(properties==null) properties = new HashMap<String, String>();
        properties.put(key, value);
    }

    /**
     * Invoked after loading the initial Theme
     */
    public void loadPreferences() {
        // Replaces the whole preference map; the helper receives this theme, whose fields are
        // already filled in.
        preferences = TarotDatabase.dbHelper.getThemeSettings(this);
    }

    public Collection getPreferences() {
        return preferences!=null? preferences.values() : null;
    }

    public PreferenceOption getPreference(String name) {
        return preferences!=null? (PreferenceOption)preferences.get(name) : null;
    }

    public void setPreference(String name, PreferenceOption option) {
        if(preferences==null) preferences = new HashMap<String, PreferenceOption>();
        // Replaces any existing option under the same name.
        preferences.put(name, option);
    }

    public Typeface loadTypeface(Context context) {
        if(typeface==null) {
            // A null fontName gives Typeface.DEFAULT and "android" gives SERIF; any other name
            // loads "<fontName>.ttf" from assets. The first result is kept for later calls.
            if(fontName == null) typeface = Typeface.DEFAULT;
            else if("android".equalsIgnoreCase(fontName)) typeface = Typeface.SERIF;
            else typeface = Typeface.createFromAsset(context.getAssets(), fontName + ".ttf");
        }
        return typeface;
    }

    public Typeface loadLabelTypeface(Context context) {
        if(labelTypeface==null) {
            // Falls back to SERIF when no normalFont property is set.
            if(normalFontName!=null) labelTypeface = Typeface.createFromAsset(
                    context.getAssets(), normalFontName + ".ttf");
            else labelTypeface = Typeface.SERIF;
        }
        return labelTypeface;
    }

    public Typeface loadListTypeface(Context context) {
        if(listTypeface==null) {
            if(listFontName!=null) listTypeface = Typeface.createFromAsset(
                    context.getAssets(), listFontName + ".ttf");
            else listTypeface = loadLabelTypeface(context);
        }
        return listTypeface;
    }
}
