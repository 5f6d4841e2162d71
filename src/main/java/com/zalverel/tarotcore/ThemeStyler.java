package com.zalverel.tarotcore;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.CardAnimations;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotcore.view.SkinView;
import com.zalverel.tarotcore.view.drawable.BorderDrawable;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies all style and formatting to various elements throughout the app based
 * on the currently selected theme
 */
@SuppressWarnings("deprecation")
public class ThemeStyler
{
    public int densityDpi;

    public int screenWidth;
    public int screenHeight;
    public int screenWidthDp;
    public int smallestWidthDp;

    public boolean landscape = false;
    public boolean metricsDirty = true;
    public boolean hasSoftKeys = true;

    public int sizeClass;

    public ViewFactory skinProvider = null;

    Context appContext;
    private Theme theme;

    // Alpha map
    public static int alphaNone = 0;
    public static int alphaLight = 80;
    public static int alphaMedium = 160;
    public static int alphaDark = 235;

    int baseMargin;
    int basePadding;

    public ThemeStyler(Context context)
    {
        appContext = context;

        // Pull alpha values from resources
        Resources r = context.getResources();
        // These assignments overwrite static fields, so every ThemeStyler instance and every other
        // user of these alphas sees the values from the latest construction.
        alphaNone = r.getInteger(DimenIds.alpha_none);
        alphaLight = r.getInteger(DimenIds.alpha_light);
        alphaMedium = r.getInteger(DimenIds.alpha_medium);
        alphaDark = r.getInteger(DimenIds.alpha_dark);

        // Query all sound id values and initialize the structure
        TarotNavigator.tutorialLauncher.registerAnimations(context, soundEffects);

        // Determine if this device has physical or software buttons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (!vc.hasPermanentMenuKey())
                hasSoftKeys = false;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            hasSoftKeys = false;
        }
    }

    /**
     * Scales the size and width of a given dialog box based on the device screen size and orientation.
     *
     * @param dialog The dialog to scale.
     * @param context The activity context.
     */
    public void setDialogSize(Dialog dialog, Context context)
    {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int scale;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Orientation and screen size come from dataManager here, while setDialogWidth works them
        // out from the display itself.
        if (TarotNavigator.dataManager.isLandscape())
        {
            // Large screen landscape devices
            if (TarotNavigator.dataManager.isLargeScreen())
            {
                scale = 6;
            }
            else
            {
                scale = 7;
            }

            // Width is a tenth-based share of the display, for example 1280 px at scale 7 gives
            // 896 px; landscape also caps height at 70% of the display height.
            width = width * scale / 10;
            height = size.y * 7 / 10;
        }
        else
        {
            // Large screen devices
            if (TarotNavigator.dataManager.isLargeScreen())
            {
                scale = 8;
            }
            else
            {
                scale = 9;
            }
            width = width * scale / 10;
        }

        dialog.getWindow().setLayout(width, height);
    }

    /**
     * Calculates the dialog size based just on the current display screen width.
     *
     * @param dialog The dialog to scale.
     * @param context The activity context.
     * @param wide Flag indicating that the dialog should be wide.
     */
    public void setDialogWidth(Dialog dialog, Context context, boolean wide)
    {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int scale;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Landscape
        if (size.x > size.y)
        {
            if (isLargeScreen())
            {
                scale = 6;
            }
            else
            {
                scale = 7;
            }
        }
        // Portrait
        else
        {
            if (isLargeScreen())
            {
                scale = 8;
            }
            else
            {
                scale = 9;
            }
        }

        // Forced wide dialogs - a bit more space
        if (wide && isLargeScreen()) scale += 2;
        width = width * scale / 10;

        dialog.getWindow().setLayout(width, height);
    }

    public void setTheme(Theme newTheme)
    {
        theme = newTheme;
        if (theme == null)
        {
            DisplayUtils.log(this, "setTheme", "no theme");
        }
    }

    public Theme getTheme()
    {
        return theme;
    }

    List themeCache = null;
    Theme previousTheme = null;

    /**
     * The list is cached until clearThemeCache, so a change in pro or purchase state changes the
     * order only after the cache is cleared.
     */
    public synchronized List loadThemes(Context context)
    {
        // Load from database and cache the result.
        if (themeCache == null)
        {
            // Pro users get the database order unchanged, with no reordering of pro themes.
            if (PreferenceStore.isPro(context))
            {
                themeCache = TarotDatabase.dbHelper.getAllThemes();
            }
            else
            {
                themeCache = new ArrayList();

                // Move pro themes to the end
                List queryThemes = TarotDatabase.dbHelper.getAllThemes();
                Iterator iter = queryThemes.iterator();
                while (iter.hasNext())
                {
                    Theme theme = (Theme) iter.next();
                    // Pro themes not yet purchased stay in queryThemes and are skipped here; every
                    // other theme keeps its database order at the front of the list.
                    if (theme.pro && !theme.hasPurchased()) continue;

                    themeCache.add(theme);
                    // Removing the added themes leaves queryThemes holding only the locked pro
                    // themes, which are then appended in their original order.
                    iter.remove();
                }
                if (!queryThemes.isEmpty())
                {
                    iter = queryThemes.iterator();
                    while (iter.hasNext())
                    {
                        Theme theme = (Theme) iter.next();
                        themeCache.add(theme);
                    }
                }
            }

            // Settings are loaded once per cache fill, for every theme, whether or not it is
            // locked.
            Iterator iter = themeCache.iterator();
            while (iter.hasNext())
            {
                Theme theme = (Theme) iter.next();
                theme.loadSettings(context);
            }

        }

        return themeCache;
    }

    public synchronized void clearThemeCache()
    {
        themeCache = null;
    }

    /**
     * Returns specific theme by it's index. Returns null if id is not found.
     *
     * @param context Application context.
     * @param id ID of theme which needs to be loaded
     * @return The requested theme, or null.
     */
    public Theme getThemeById(Context context, long id)
    {
        List themes = loadThemes(context);
        Iterator iter = themes.iterator();
        Theme item, returnValue = null;
        while (iter.hasNext())
        {
            item = (Theme) iter.next();
            // Returns the first theme with a matching id, or null when none match, including when
            // the list is empty.
            if (item.themeId == id)
            {
                returnValue = item;
                break;
            }
        }
        return returnValue;
    }

    public SpreadDefinition findStyle(String key)
    {
        if (skinProvider != null)
        {
            return skinProvider.getStyleFor(key);
        }
        else return null;
    }

    public SkinView createSkinView(Context context, PreferenceOption card, boolean reversed)
    {
        SkinView returnValue = null;
        if (skinProvider != null)
        {
            returnValue = skinProvider.createAdView(context, card, reversed);
        }
        return returnValue;
    }

    /**
     * Returns an empty list, never null, when there is no skin provider or no card names.
     */
    public synchronized List loadDeck()
    {
        List deck = new ArrayList();
        if (skinProvider != null)
        {
            List cardNames = skinProvider.getItems();

            if (cardNames != null)
            {
                Iterator iter = cardNames.iterator();
                PreferenceOption card;
                while (iter.hasNext())
                {
                    String cardName = (String) iter.next();
                    // Card names with no preference in the current theme are skipped, so the deck
                    // can be shorter than the name list; theme must be set when a provider exists.
                    card = theme.getPreference(cardName);
                    if (card != null) deck.add(card);
                }
            }
        }
        return deck;
    }

    /**
     * Returns card by its string key. Returns null if key is not found.
     *
     * @param toFind Key of card to load.
     * @return The requested card, or null.
     */
    public PreferenceOption getCardByKey(String toFind)
    {
        PreferenceOption card = null;
        // Only available with a current theme selected
        if (theme != null)
        {
            SpreadDefinition style = findStyle(toFind);
            if (style != null) card = style.getSpread(theme);
        }
        return card;
    }


    public boolean isDarkTheme()
    {
        return theme.darkTheme;
    }

    /**
     * True for large and extra large, so every large screen counts as medium; callers test
     * isLargeScreen first.
     */
    public boolean isMediumScreen()
    {
        boolean returnValue = false;
        if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) returnValue = true;
        return returnValue;
    }

    public boolean isLargeScreen()
    {
        boolean returnValue = false;
        if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) returnValue = true;
        return returnValue;
    }

    /**
     * A phone below the large size class at high density or less (240 dpi is the border line for
     * small devices, as in updateScreenMetrics).
     */
    public boolean isCompact()
    {
        return sizeClass < Configuration.SCREENLAYOUT_SIZE_LARGE && densityDpi <= DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * Extra large always counts; a large screen counts only below 320 dpi, so large high-density
     * screens are not tablets.
     */
    public boolean isTabletScreen()
    {
        boolean returnValue = false;
        if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
            returnValue = true;
        else if (sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE && densityDpi < DisplayMetrics.DENSITY_XHIGH)
            returnValue = true;
        return returnValue;
    }

    /**
     * Scales the theme's text sizes once, based on the screen size and density.
     *
     * @param context The context.
     * @param target Theme whose sizes are scaled.
     */
    public synchronized void scaleThemeSizes(Context context, Theme target)
    {
        // The flag is set before scaling, so a theme is scaled at most once even if this is called
        // again after a theme change or new activity; sizes are cast back to int, so 14 at 1.5
        // becomes 21, and 15 at 1.3 becomes 19 because 19.5 is truncated.
        if (!target.sizesScaled)
        {
            target.sizesScaled = true;
            // Extra large screens scale every size; large screens scale only a subset, leaving
            // normal, schema, large, action, keyword and accent sizes unchanged.
            if (sizeClass == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            {
                target.primaryTextSize = (int) (target.primaryTextSize * 1.5);
                target.secondaryTextSize = (int) (target.secondaryTextSize * 1.5);
                target.header1Size = (int) (target.header1Size * 1.7);
                target.header2Size = (int) (target.header2Size * 1.7);
                target.header3Size = (int) (target.header3Size * 1.7);
                target.listSize1 = (int) (target.listSize1 * 1.6);
                target.listSize2 = (int) (target.listSize2 * 1.6);
                target.homeTextSize = (int) (target.homeTextSize * 1.9);
                target.homeTextSmallSize = (int) (target.homeTextSmallSize * 1.9);
                target.homeTextLandscapeSize = (int) (target.homeTextLandscapeSize * 1.9);
                target.homeTextSmallLandscapeSize = (int) (target.homeTextSmallLandscapeSize * 1.9);
                target.normalSize = (int) (target.normalSize * 1.6);
                target.compactButtonSize = (int) (target.compactButtonSize * 1.6);
                target.schemaButtonSize = (int) (target.schemaButtonSize * 1.8);
                target.buttonSize = (int) (target.buttonSize * 1.6);
                target.schemaSize = (int) (target.schemaSize * 1.6);
                target.schemaSmallSize = (int) (target.schemaSmallSize * 1.6);
                target.largeSize = (int) (target.largeSize * 1.6);
                target.smallActionSize = (int) (target.smallActionSize * 1.6);
                target.keywordsSize = (int) (target.keywordsSize * 1.8);
                target.accentLargeSize = (int) (target.accentLargeSize * 1.8);
            }
            else if (sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE)
            {
                target.primaryTextSize = (int) (target.primaryTextSize * 1.3);
                target.secondaryTextSize = (int) (target.secondaryTextSize * 1.3);
                target.header1Size = (int) (target.header1Size * 1.6);
                target.header2Size = (int) (target.header2Size * 1.6);
                target.header3Size = (int) (target.header3Size * 1.6);
                target.listSize1 = (int) (target.listSize1 * 1.5);
                target.listSize2 = (int) (target.listSize2 * 1.5);
                target.homeTextSize = (int) (target.homeTextSize * 1.5);
                target.homeTextSmallSize = (int) (target.homeTextSmallSize * 1.5);
                target.homeTextLandscapeSize = (int) (target.homeTextLandscapeSize * 1.5);
                target.homeTextSmallLandscapeSize = (int) (target.homeTextSmallLandscapeSize * 1.5);
                target.compactButtonSize = (int) (target.compactButtonSize * 1.5);
                target.schemaButtonSize = (int) (target.schemaButtonSize * 1.6);
                target.buttonSize = (int) (target.buttonSize * 1.5);
            }
            else if (densityDpi != DisplayMetrics.DENSITY_XHIGH && densityDpi <= DisplayMetrics.DENSITY_HIGH)
            {
                target.primaryTextSize = (int) (target.primaryTextSize * 0.8);
                target.secondaryTextSize = (int) (target.secondaryTextSize * 0.8);
                target.listSize1 = (int) (target.listSize1 * 0.85);
                // Button size is not scaled here but replaced by the compact size plus one, for
                // example 12 gives 13.
                target.buttonSize = target.compactButtonSize + 1;
            }
        }
    }

    /**
     * Switches to another theme if it differs from the current one.
     *
     * @param activity The current activity.
     * @param newTheme Theme to switch to.
     */
    public void changeTheme(Activity activity, Theme newTheme)
    {
        // Nothing happens when the same theme is chosen again; theme must already be set, because
        // its id is read without a null check.
        if (newTheme.themeId != theme.themeId)
        {
            // The outgoing theme is kept so that applyBackground can recycle its background bitmap
            // after the new background is in place.
            previousTheme = theme;
            AppPreferences.setTheme(activity, newTheme);
            setTheme(newTheme);
            scaleThemeSizes(activity, theme);
            // Cards cached for the old theme are invalidated so they are rebuilt with the new
            // theme.
            TarotDatabase.cardManager.clearBitmaps();
        }
    }

    /**
     * Prepares the styler for an activity; loads the saved theme and sounds on first use.
     *
     * @param activity The activity being created.
     */
    public void initialize(Activity activity)
    {
        Context applicationContext = activity.getApplicationContext();
        activity.setVolumeControlStream(AudioManager.STREAM_SYSTEM);
        updateScreenMetrics(activity);
        // The saved theme, its settings, scaling and sounds are loaded only once, on the first
        // activity; later activities reuse them.
        if (theme == null)
        {
            setTheme(AppPreferences.getTheme(activity));
            // loadTheme must return a theme, since settings are loaded on it right away.
            theme.loadSettings(activity);
            scaleThemeSizes(activity, theme);
            if (AppPreferences.isPlayAudio(activity))
            {
                loadSounds(activity);
            }
            TarotNavigator.tutorialLauncher.applyTheme(activity, theme);
            Thread thread = new SoundLoadThread(this, applicationContext);
            // The background initialisation thread runs at the lowest priority so it competes as
            // little as possible with the user interface.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
        // Runs for every activity, so each one receives the wallpaper or light action bar style.
        applyActivityTheme(activity);
    }

    public boolean isLandscape()
    {
        return landscape;
    }

    public int getDefaultColor()
    {
        return theme.backgroundColor;
    }

    /**
     * Calculate some general metrics regarding the current resolution
     */
    public void updateScreenMetrics(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Recalculation is keyed only on a change of screen height; a change of width alone, with
        // the same height, leaves every metric below untouched.
        if (screenHeight != metrics.heightPixels)
        {
            Resources r = activity.getResources();

            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;

            Configuration config = r.getConfiguration();
            boolean newLandscape;

            if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                newLandscape = true;
            }
            else
            {
                newLandscape = false;
            }

            if (newLandscape != landscape)
            {
                landscape = newLandscape;

                // Invalidate the background for the theme -
                // it needs to be recalculated
                if (!metricsDirty && theme.backgroundBitmap != null)
                    theme.backgroundBitmap = null;
            }
            densityDpi = r.getDisplayMetrics().densityDpi;
            screenWidthDp = config.screenWidthDp;
            smallestWidthDp = config.smallestScreenWidthDp;
            // Masking keeps only the size bits of screenLayout, so sizeClass can be compared with
            // the SCREENLAYOUT_SIZE constants as the size helpers do.
            sizeClass = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

            // Determine if action bar is currently shown
            boolean hasActionBar = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                ActionBar ab = activity.getActionBar();
                if (ab != null && ab.isShowing()) hasActionBar = true;
            }

            // Base margin and padding depend on layout mode, action bar and density
            if (TarotNavigator.layoutMode == 2)
            {
                if (TarotDatabase.cacheEnabled)
                {
                    // DENSITY_HIGH is 240 dpi, so screens at or below it get the smaller 20dp
                    // values.
                    if (densityDpi <= DisplayMetrics.DENSITY_HIGH)
                    {
                        baseMargin = DisplayUtils.dpToPx(r, 20);
                        basePadding = DisplayUtils.dpToPx(r, 20);
                    }
                    else
                    {
                        baseMargin = DisplayUtils.dpToPx(r, 30);
                        basePadding = DisplayUtils.dpToPx(r, 30);
                    }
                }
                else
                {
                    baseMargin = DisplayUtils.dpToPx(r, 15);
                    basePadding = DisplayUtils.dpToPx(r, 20);
                }
            }
            else
            {
                if (hasActionBar)
                {
                    baseMargin = DisplayUtils.dpToPx(r, 20);
                    basePadding = DisplayUtils.dpToPx(r, 25);
                }
                // 240 is border line for small devices
                else if (densityDpi <= DisplayMetrics.DENSITY_HIGH)
                {
                    baseMargin = DisplayUtils.dpToPx(r, 20);
                    basePadding = DisplayUtils.dpToPx(r, 25);
                }
                else
                {
                    baseMargin = DisplayUtils.dpToPx(r, 30);
                    basePadding = DisplayUtils.dpToPx(r, 30);
                }
            }
        }
        // Cleared on every call, including calls where the height did not change, so later
        // orientation changes may drop the cached background.
        metricsDirty = false;
    }

    /**
     * Applies theme information to the global Window object.
     *
     * @param activity Activity whose theme is set.
     */
    public void applyActivityTheme(Activity activity)
    {
        // Theme type 3 is the wallpaper theme that isNotWallpaper tests for; a light theme then
        // sets the light action bar style, replacing the wallpaper style when both apply.
        if (theme.type == Theme.BACKGROUND_TYPE_WALLPAPER) activity.setTheme(android.R.style.Theme_Wallpaper);

        if (!theme.darkTheme) activity.setTheme(StyleResources.CustomActionBarThemeLight);
    }

    public void applyBackground(
            final ImageView backgroundView,
            final int width, final int height,
            final byte originalSize, final int originalColor,
            final boolean rounded)
    {
        // A local color specified - override the theme background color
        if (originalColor != 0)
        {
            if (rounded)
                backgroundView.setBackgroundColor(originalColor);
            else
                backgroundView.setBackgroundColor(originalColor);
        }
        else
        {
            final Bitmap backgroundBitmap = theme.getBackgroundBitmap(backgroundView.getResources(), width, height, originalSize);

            // With no bitmap available for the given size, the plain theme background color is
            // used instead.
            if (backgroundBitmap != null)
            {
                backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundView.getResources(), backgroundBitmap));
            }
            else
            {
                backgroundView.setBackgroundColor(getDefaultColor());
            }
        }
        // The previous theme's bitmap is recycled only after the new background has been set, so
        // the view never draws a recycled bitmap.
        if (previousTheme != null)
        {
            previousTheme.recycleBackground();
            previousTheme = null;
        }
    }

    public boolean isNotWallpaper()
    {
        return theme == null || theme.type != Theme.BACKGROUND_TYPE_WALLPAPER;
    }

    public void styleView(View view)
    {
        stylePanel(view, true, true);
    }
    
    public void styleBorderedPanel(View view, boolean invert, boolean indentPadding, boolean dim)
    {
        Resources r = view.getResources();

        // Values are in dp and converted to pixels later; small screens use a thinner 1dp border.
        int bufferSize = 10;
        int borderSize = 4;
        // Large screen
        if (isLargeScreen())
        {
            bufferSize = 20;
        }
        // Medium screen
        else if (isMediumScreen())
        {
            bufferSize = 10;
        }
        // Small screen
        else
        {
            bufferSize = 8;
            borderSize = 1;
        }

        // Padding is optional
        if (indentPadding)
        {
            int padding = DisplayUtils.dpToPx(r, bufferSize);
            view.setPadding(padding, padding, padding, padding);
        }

        final BorderDrawable bg;

        int borderPx = DisplayUtils.dpToPx(r, borderSize);

        int border = theme.borderColor;

        // Light themes asked to invert get a black fill at alpha 220; otherwise the theme fill
        // uses either the dark alpha or the theme title alpha.
        if (!isDarkTheme() && invert)
        {
            bg = new BorderDrawable(Color.BLACK, border, borderPx);
            bg.setFillAlpha(220);
        }
        else
        {
            bg = new BorderDrawable(theme.titleAlphaColor, border, borderPx);
            if (dim)
                bg.setFillAlpha(alphaDark);
            else
                bg.setFillAlpha(theme.titleAlpha);
        }

        view.setBackgroundDrawable(bg);
        view.invalidate();
    }

    public void stylePanel(View view, boolean invert, boolean indentPadding)
    {
        int bufferZone = 10;
        int border = 4;
        Resources r = view.getResources();

        // Large screen
        if (isLargeScreen())
        {
            // Unlike styleBorderedPanel, the sizes here are converted to pixels in each branch, so
            // the defaults of 10 and 4 are never used raw.
            bufferZone = DisplayUtils.dpToPx(r, 30);
            border = DisplayUtils.dpToPx(view.getResources(), 4);
        }
        // Medium screen
        else if (isMediumScreen())
        {
            bufferZone = DisplayUtils.dpToPx(r, 20);
            border = DisplayUtils.dpToPx(view.getResources(), 4);
        }
        // Small screen
        else
        {
            bufferZone = DisplayUtils.dpToPx(r, 10);
            // Small screens keep a 4dp border only for the light, non-inverted white panel; other
            // panels use 1dp.
            if (!isDarkTheme() && !invert)
                border = DisplayUtils.dpToPx(view.getResources(), 4);
            else
                border = DisplayUtils.dpToPx(view.getResources(), 1);
        }

        // Padding is optional for panels
        if (indentPadding) view.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);

        final BorderDrawable bg;
        int borderColor = Color.BLACK;
        int fillColor = Color.WHITE;

        // Light, non-inverted panels are white with a black border; all other combinations are
        // black with the theme border color.
        if (!isDarkTheme() && !invert)
        {
            fillColor = Color.WHITE;
            borderColor = Color.BLACK;
        }
        else
        {
            fillColor = Color.BLACK;
            borderColor = theme.borderColor;
        }

        bg = new BorderDrawable(fillColor, borderColor, border);
        view.setBackgroundDrawable(bg);
        view.invalidate();
    }

    /**
     * Applies panel background to a view. Alpha depends on the theme and supports inversion.
     *
     * @param view View which should apply the background
     * @param invert Should invert the usual theme colors
     */
    public void setPanelBackground(View view, boolean invert)
    {
        final GradientDrawable bg;
        // Inverted must force to black
        if (invert)
        {
            bg = LabelView.createGradient(Color.BLACK, GradientDrawable.Orientation.TOP_BOTTOM);
            bg.setAlpha(alphaDark);
        }
        else
        {
            bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
            bg.setAlpha(theme.titleAlpha);
        }
        view.setBackgroundDrawable(bg);
    }

    /**
     * Applies panel background to a view. Alpha depends on the theme and supports inversion.
     *
     * @param view View which should apply the background
     * @param invert Should invert the usual theme colors
     */
    public void setPanelBackgroundAlt(View view, boolean invert)
    {
        final GradientDrawable bg;
        // Inverted must force to black
        if (invert)
        {
            bg = LabelView.createGradient(Color.BLACK, GradientDrawable.Orientation.TOP_BOTTOM);
            bg.setAlpha(alphaDark);
        }
        else
        {
            bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
            bg.setAlpha(theme.titleAlpha);
        }
        view.setBackgroundDrawable(bg);
    }

    /**
     * Apply background colored based on current theme to the provided View.
     *
     * @param target View to color.
     */
    public void setDimBackground(View target)
    {
        GradientDrawable bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
        bg.setAlpha(alphaMedium);
        target.setBackgroundDrawable(bg);
    }

    /**
     * Fades a panel in or out, with the timings the spread description uses for its position
     * panel: 500ms in, 200ms out.
     *
     * @param panel Panel to animate.
     * @param visible True fades the panel in, false fades it out.
     */
    public void animatePanel(View panel, boolean visible)
    {
        if (visible)
            CardAnimations.fadeIn(panel, 500);
        else
            CardAnimations.fadeOut(panel, 200);
    }

    /**
     * Hides the background view by making it fully transparent.
     *
     * @param target Background view to hide.
     */
    public void hideBackground(BackgroundView target)
    {
        target.setAlpha(0);
    }

    /**
     * Applies the theme's overlay color and alpha to the background view.
     *
     * @param target Background view to style.
     */
    public void applyBackgroundView(BackgroundView target){
        target.setColorGradient(theme.titleAlphaColor, theme.listOverlayAlpha);
    }

    public void styleButton(Button target)
    {
        styleButtonWithState(target, theme.darkTheme);
    }

    /**
     * Style method for standard buttons.
     *
     * @param target Button to style.
     * @param invert Invert the theme colors
     */
    public void styleButtonWithState(Button target, boolean invert)
    {
        if (theme.capitalizeAll)
        {
            // Text is always changed: upper case when the theme capitalises everything, otherwise
            // lower case.
            target.setText(target.getText().toString().toUpperCase());
        }
        else
        {
            target.setText(target.getText().toString().toLowerCase());
        }

        target.setTextColor(invert ? theme.buttonOverlayColor : theme.buttonColor);
        target.setTypeface(theme.typeface);
        // Size is applied in dip, so buttons keep their relative size across densities.
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.compactButtonSize);
        if (theme.textSpaced) padText(target);
        int bufferZone = DisplayUtils.dpToPx(target.getResources(), 10);
        target.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);

        StateListDrawable states = new StateListDrawable();

        int bufferColor;

        if (invert)
        {
            bufferColor = Color.BLACK;
        }
        else
        {
            bufferColor = theme.titleAlphaColor;
        }

        int pressedColor = invert ? theme.buttonLineOverlayColor : theme.buttonLineColor;

        // Pressed and normal states share fill and line colors and differ only in fill alpha, 150
        // against 100, so a press looks darker.
        BorderDrawable bPress = new BorderDrawable(bufferColor, pressedColor, 3);
        bPress.setFillAlpha(150);

        BorderDrawable bNorm = new BorderDrawable(bufferColor, pressedColor, 3);
        bNorm.setFillAlpha(100);

        // The pressed state must be added before the empty state, which matches every state and
        // would hide any state added after it.
        states.addState(new int[] { android.R.attr.state_pressed }, bPress);
        states.addState(new int[] { }, bNorm);

        target.setBackgroundDrawable(states);
    }

    public void styleAltButton(Button target)
    {
        styleAltButtonWithState(target, false);
    }

    /**
     * Style method for alternative buttons, using the label typeface when available.
     *
     * @param target Button to style.
     * @param invert Invert the theme colors
     */
    public void styleAltButtonWithState(Button target, boolean invert)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        else
        {
            target.setText(target.getText().toString().toLowerCase());
        }
        
        target.setTextColor(invert ? theme.buttonOverlayColor : theme.buttonColor);

        // Falls back to the main typeface when the theme has no label typeface.
        if (theme.labelTypeface == null)
            target.setTypeface(theme.typeface);
        else
            target.setTypeface(theme.labelTypeface);

        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.compactButtonSize);
        if (theme.textSpaced) padText(target);
        int bufferZone = DisplayUtils.dpToPx(target.getResources(), 10);
        target.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);

        StateListDrawable states = new StateListDrawable();

        int bufferColor;

        if (invert)
        {
            bufferColor = Color.BLACK;
        }
        else
        {
            bufferColor = theme.titleAlphaColor;
        }

        int pressedColor = invert ? theme.buttonLineOverlayColor : theme.buttonLineColor;

        BorderDrawable bPress = new BorderDrawable(bufferColor, pressedColor, 3);
        bPress.setFillAlpha(150);

        BorderDrawable bNorm = new BorderDrawable(bufferColor, pressedColor, 3);
        bNorm.setFillAlpha(100);

        states.addState(new int[] { android.R.attr.state_pressed }, bPress);
        states.addState(new int[] { }, bNorm);

        target.setBackgroundDrawable(states);
    }

    /**
     * Styling method for more streamlined buttons. Translucent black background, overlay text color.
     *
     * @param target Button to style.
     */
    public void styleFlatButton(Button target)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        else
        {
            target.setText(target.getText().toString().toLowerCase());
        }

        target.setTextColor(theme.h2OverlayColor);
        if (theme.labelTypeface == null)
            target.setTypeface(theme.typeface);
        else
            target.setTypeface(theme.labelTypeface);

        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.schemaButtonSize);
        if (theme.textSpaced) padText(target);
        int bufferZone = DisplayUtils.dpToPx(target.getResources(), 8);
        target.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);

        StateListDrawable states = new StateListDrawable();

        int fillColor = Color.BLACK;
        int lineColor = theme.buttonLineOverlayColor;

        BorderDrawable bPress = new BorderDrawable(fillColor, lineColor, 3);
        bPress.setFillAlpha(150);

        BorderDrawable bNorm = new BorderDrawable(fillColor, lineColor, 3);
        bNorm.setFillAlpha(100);

        // Pressed must come first, because the empty state set matches everything.
        states.addState(new int[] { android.R.attr.state_pressed }, bPress);
        states.addState(new int[] { }, bNorm);

        target.setBackgroundDrawable(states);
    }

    /**
     * Method for horizontal dividers. Normal height for tablets.
     *
     * @param target ImageView to style.
     */
    public void styleDivider(ImageView target)
    {
        target.setBackgroundColor(theme.dividerColor);
        ViewGroup.LayoutParams params = target.getLayoutParams();

        // Both branches give 1dp, so the line stays thin whatever the screen size.
        if (isMediumScreen())
        {
            // Still keep it thin
            params.height = DisplayUtils.dpToPx(target.getResources(), 1);
        }
        else
        {
            // Still keep it thin
            params.height = DisplayUtils.dpToPx(target.getResources(), 1);
        }
    }

    /**
     * Method for vertical dividers. Normal height for tablets.
     *
     * @param target ImageView to style.
     */
    public void styleVerticalDivider(ImageView target)
    {
        target.setBackgroundColor(theme.dividerColor);
        ViewGroup.LayoutParams params = target.getLayoutParams();

        if (isMediumScreen())
        {
            // Still keep it thin
            params.width = DisplayUtils.dpToPx(target.getResources(), 1);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        else
        {
            // Still keep it thin
            params.width = DisplayUtils.dpToPx(target.getResources(), 1);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void styleThickDivider(ImageView target)
    {
        target.setBackgroundColor(theme.dividerColor);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = DisplayUtils.dpToPx(target.getResources(), 4);
    }

    public void styleSeparator(ImageView target, boolean border)
    {
        if (border)
            target.setBackgroundColor(theme.borderColor);
        else
            target.setBackgroundColor(theme.dividerColor);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = DisplayUtils.dpToPx(target.getResources(), 1);
    }

    public void sizeImageLayout(ImageView target)
    {
        if (isLargeScreen())
        {
            Resources r = target.getResources();
            // The cast requires the image to sit inside a LinearLayout; small screens keep their
            // existing layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
            params.topMargin = DisplayUtils.dpToPx(r, 40);
            params.bottomMargin = params.topMargin;
            params.width = DisplayUtils.dpToPx(r, 300);

        }
        else if (isMediumScreen())
        {
            Resources r = target.getResources();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
            params.topMargin = DisplayUtils.dpToPx(r, 30);
            params.bottomMargin = params.topMargin;
            params.width = DisplayUtils.dpToPx(r, 250);
        }
    }

    public void sizeIcon(ImageView target)
    {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // All three branches set pixels, so the raw 30 is never used; large and medium screens
        // both get 60dp.
        int desired = 30;

        Resources r = target.getResources();
        // 60dp for larger screens
        if (isLargeScreen())
        {
            desired = DisplayUtils.dpToPx(r, 60);
        }
        // Medium screen - do the same
        else if (isMediumScreen())
        {
            desired = DisplayUtils.dpToPx(r, 60);
        }
        // 30dp for small screens
        else
        {
            desired = DisplayUtils.dpToPx(r, 30);
        }

        params.height = desired;
        params.width = desired;
    }

    public boolean isDarkThemeActive()
    {
        return theme.darkTheme;
    }

    public int resolveSkinValue(String key, int backup)
    {
        // Requires a skin provider, since no null check is made here.
        return skinProvider.getStyleSize(appContext, theme, key, backup);
    }

    public void styleIndicator(LinePageIndicator indicator)
    {
        // -9999999 marks an unset color; each color is applied only when the other one is set, so
        // a theme must set both for either to show.
        if (theme.indicatorColor != -9999999)
            indicator.setSelectedColor(theme.indicatorSelectedColor);

        if (theme.indicatorSelectedColor != -9999999)
            indicator.setUnselectedColor(theme.indicatorColor);
    }

    /**
     * Styling method for default heading.
     *
     * @param target TextView to style.
     * @param smaller Should use smaller size for text
     */
    public void styleHeading(TextView target, boolean smaller)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(theme.homeColor);
        applyOrientationTextSize(target, smaller);
    }

    public void applyLogo(Context context, ImageView target)
    {
        // Logo image - home screen, about
        if (TarotNavigator.logoEnabled)
        {
            if (theme.homeDividerName != null)
            {
                // Picks the light or dark variant of the named drawable to match the theme.
                final int imageId = BitmapUtils.getDrawableIdVariant(context.getResources(), theme.homeDividerName, theme.darkTheme);
                target.setImageResource(imageId);
            }
            
            // Margins around logo aren't always needed
            if (TarotNavigator.logoMarginsEnabled)
            {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
                params.bottomMargin = baseMargin;
                params.topMargin = baseMargin;
            }
        }
        else
            target.setVisibility(View.GONE);
    }

    /**
     * Styling method for text that appears on the home screen.
     *
     * @param target TextView to style.
     * @param invert Use the overlay color
     */
    public void styleBodyText(TextView target, boolean invert)
    {
        if (theme.capitalizeTitles || theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }

        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.h1OverlayColor : theme.h1Color);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header1Size);

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            // Spaced themes pad non-empty text with a space on each side; the text is capitalised
            // first, so the padding comes after any case change.
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                sb.append(" ").append(text).append(" ");
                target.setText(sb.toString());
            }
        }
    }

    public void styleAltText(TextView target)
    {
        styleText(target, false);
    }

    public void styleDefaultText(TextView target)
    {
        styleBodyText(target, false);
    }
    
    public void styleText(TextView target, boolean invert)
    {
        styleLabelText(target, invert, false);
    }

    /**
     * Styling method for default text/labels.
     *
     * @param target TextView to style.
     */
    public void styleLabelText(TextView target, boolean invert, boolean caps)
    {
        // When caps is true the text keeps its case, whatever capitalizeAll says.
        if (!caps && theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }

        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.h2OverlayColor : theme.h2Color);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header2Size);

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                sb.append(" ").append(text).append(" ");
                target.setText(sb.toString());
            }
        }
    }

    /**
     * Styling method for labels placed on colored overlays.
     *
     * @param target LabelView to style.
     */
    public void styleLabel(LabelView target)
    {
        if (theme.capitalizeAll || theme.capitalizeTitles)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        // Medium and larger screens get 10dp padding; smaller ones get 5dp.
        int bufferZone = DisplayUtils.dpToPx(target.getResources(), isMediumScreen() ? 10 : 5);
        target.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);
        target.setTypeface(theme.typeface);
        target.setTextColor(theme.h2OverlayColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header2Size);
    }

    public void styleSubtitle(TextView target, boolean invert)
    {
        styleSubtitleBase(target, invert,false);
    }

    public void styleSubtitleBase(TextView target, boolean invert,boolean overrideCaps)
    {
        if (!overrideCaps && theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.textOverlayColor : theme.textColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header2Size);

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                sb.append(" ").append(text).append(" ");
                target.setText(sb.toString());
            }
        }
    }

    /**
     * Utility for applying the desired text size for labels on the home screen, based on device orientation.
     *
     * @param target TextView to size.
     * @param smaller Should use smaller size for text
     */
    public void applyOrientationTextSize(TextView target, boolean smaller)
    {
        int desiredSize;

        // The landscape flag from updateScreenMetrics chooses between the landscape and portrait
        // home text sizes.
        if (landscape)
        {
            desiredSize = smaller ? theme.homeTextSmallLandscapeSize : theme.homeTextLandscapeSize;
        }
        else
        {
            desiredSize = smaller ? theme.homeTextSmallSize : theme.homeTextSize;
        }

        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, desiredSize);
    }

    /**
     * Styling method for labels drawn over a gradient background.
     *
     * @param target TextView to style.
     */
    public void styleGradientLabel(TextView target, boolean invert)
    {
        if (theme.capitalizeAll || theme.capitalizeTitles)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        GradientDrawable bg;

        if (invert)
        {
            bg = LabelView.createGradient(theme.spareColor, GradientDrawable.Orientation.TOP_BOTTOM);
        }
        else
        {
            bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
        }
        bg.setAlpha(theme.sectionAlpha);
        target.setBackgroundDrawable(bg);
        target.setTextColor(theme.packageHeaderColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header2Size);

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                sb.append(" ").append(text).append(" ");
                target.setText(sb.toString());
            }
        }
    }

    /**
     * Styling method for general, non-label text in the smaller size.
     *
     * @param target TextView to style.
     */
    public void styleCompactText(TextView target, boolean invert)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.textOverlayColor : theme.textColor);
        setSmallTextSize(target);

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                sb.append(" ").append(text).append(" ");
                target.setText(sb.toString());
            }
        }
    }

    /**
     * Styling method for EditText fields that appear as input options.
     *
     * @param target EditText to style.
     */
    public void styleEditText(EditText target)
    {
        target.setTypeface(theme.labelTypeface);
        target.setTextColor(theme.textOverlayColor);
        // The plain setTextSize call uses scaled pixels, unlike the dip sizes used by the heading
        // styles.
        target.setTextSize(theme.normalSize);

        // A hint color of 0 means the theme sets none, and the default hint color is kept.
        if (theme.hintColor != 0)
            target.setHintTextColor(theme.hintColor);
    }

    /**
     * Method for styling edittext hints in a text field that has an overridden background.
     *
     * @param target EditText to style.
     */
    public void styleEditTextHint(EditText target)
    {
        styleEditText(target);

        // Light themes override the colors with fixed grey and black, since styleEditText uses the
        // overlay text color.
        if (!theme.darkTheme)
        {
            target.setHintTextColor(Color.DKGRAY);
            target.setTextColor(Color.BLACK);
            target.setBackgroundColor(Color.LTGRAY);
        }
    }

    public void setSmallTextSize(TextView target)
    {
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header3Size);
    }

    /**
     * Apply background colored based on current theme to the provided View.
     *
     * @param target View to color.
     * @param alphaValue Alpha of the background.
     * @param cornerRadius Corner radius of the background.
     */
    public Drawable createRoundedBackground(View target, int alphaValue, int cornerRadius, boolean invert)
    {
        GradientDrawable bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
        // The radius is in pixels, as GradientDrawable expects.
        bg.setCornerRadius(cornerRadius);
        bg.setAlpha(alphaValue);
        target.setBackgroundDrawable(bg);
        return bg;
    }

    /**
     * Styles body text using the theme's line spacing.
     *
     * @param target TextView to style.
     */
    public void styleLineSpaced(TextView target, boolean inverted)
    {
        target.setTypeface(theme.labelTypeface);

        applyTextColor(target, inverted);

        target.setTextSize(theme.normalSize);
        // The multiplier is passed as the extra spacing in pixels, with a multiplier of 1; zero or
        // less leaves the spacing unchanged.
        if (theme.lineSpaceMultiplier > 0) target.setLineSpacing(theme.lineSpaceMultiplier, 1.0f);
    }

    public void applyTextColor(TextView target, boolean inverted)
    {
        // Black text only for light themes without inversion; every other case gets white.
        if (!inverted && !theme.darkTheme)
            target.setTextColor(Color.BLACK);
        else
            target.setTextColor(Color.WHITE);
    }

    public void styleSansWhite(TextView target)
    {
        target.setTypeface(Typeface.SANS_SERIF);
        target.setTextColor(0xFFFFFFFF);
        target.setTextSize(theme.normalSize);
    }

    public void styleSansGray(TextView target)
    {
        target.setTypeface(Typeface.SANS_SERIF);
        target.setTextColor(0xFFCCCCCC);
        target.setTextSize(theme.smallActionSize);
    }

    /**
     * Method that styles bold text - usually for small headers.
     *
     * @param target TextView to style.
     */
    public void styleBoldText(TextView target, boolean inverted)
    {
        target.setTypeface(theme.labelTypeface, Typeface.BOLD);
        // Override default color
        if (!inverted && !theme.darkTheme)
            target.setTextColor(Color.BLACK);
        else
            target.setTextColor(Color.WHITE);
        target.setTextSize(theme.normalSize);
    }

    /**
     * Styling for links.
     *
     * @param target TextView to style.
     */
    public void setLinkColor(TextView target, boolean inverted)
    {
        target.setLinkTextColor(inverted ? theme.linkOverlayColor : theme.linkColor);
    }

    /**
     * Styling method for larger content text.
     *
     * @param target TextView to style.
     */
    public void styleLargeText(TextView target, boolean inverted)
    {
        target.setTypeface(theme.labelTypeface);
        if (!theme.darkTheme && !inverted)
            target.setTextColor(Color.BLACK);
        else
            target.setTextColor(Color.WHITE);
        target.setTextSize(theme.largeSize);
    }

    /**
     * Method that styles italicized text - usually of the lighter variety, whether for small headers or just shaded explanatory text.
     *
     * @param target TextView to style.
     */
    public void styleItalicText(TextView target, boolean inverted)
    {
        target.setTypeface(theme.labelTypeface, Typeface.ITALIC);

        if (!theme.darkTheme && !inverted)
            target.setTextColor(Color.BLACK);
        else
            target.setTextColor(Color.WHITE);

        target.setTextSize(theme.largeSize);
    }

    /**
     * Styling method for text that is lowercased when the theme asks for it.
     *
     * @param target TextView to style.
     */
    public void styleLowercaseText(TextView target, boolean overlay)
    {
        if (theme.useLowercase)
        {
            target.setText(target.getText().toString().toLowerCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(overlay ? theme.textOverlayColor : theme.textColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.schemaSize);
    }

    /**
     * Styling for subtitles or small header text.
     *
     * @param target TextView to style.
     */
    public void styleLowercaseSmall(TextView target, boolean invert)
    {
        if (theme.useLowercase)
        {
            target.setText(target.getText().toString().toLowerCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.textOverlayColor : theme.textColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.schemaSmallSize);
    }


    public void styleAccentText(TextView target)
    {
        target.setTypeface(theme.labelTypeface);
        target.setTextColor(theme.keywordsColor);
        target.setTextSize(theme.keywordsSize);
    }

    public void styleCenteredAccent(TextView target)
    {
        target.setTypeface(theme.labelTypeface);
        target.setTextColor(theme.keywordsColor);
        target.setTextSize(theme.shareKeywordsSize);
        target.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    /**
     * Method that styles list primary values.
     *
     * @param target TextView to style.
     */
    public void styleAltFontText(TextView target, boolean legible)
    {
        target.setTypeface(theme.listTypeface);
        target.setTextColor(legible ? theme.listOverlayColor : theme.listColor);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.listSize1);
    }

    /**
     * Styling method for text showing up below headers. Adds left padding on large screens.
     *
     * @param target TextView to style.
     */
    public void styleHeaderText(TextView target)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(theme.listColor);
        if (isLargeScreen()) target.setPadding(DisplayUtils.dpToPx(target.getResources(), 20), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom());

        // -9999999 marks an unset secondary list size, in which case the primary list size is
        // used.
        if (theme.listSize2 != -9999999)
            target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.listSize2);
        else
            target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.listSize1);

    }

    /**
     * Method that styles list secondary values.
     *
     * @param target TextView to style.
     */
    public void styleSecondaryText(TextView target, boolean invert)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setTypeface(theme.typeface);
        target.setTextColor(invert ? theme.listOverlayColor : theme.listColor);
        if (isLargeScreen()) target.setPadding(DisplayUtils.dpToPx(target.getResources(), 20), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom());

        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header2Size);
    }

    /**
     * Method that styles text in the label typeface, indented on large screens.
     *
     * @param target TextView to style.
     */
    public void styleFontText(TextView target, boolean inverted)
    {
        target.setTypeface(theme.labelTypeface);

        applyTextColor(target, inverted);

        target.setTextSize(theme.normalSize);
        if (isLargeScreen()) target.setPadding(DisplayUtils.dpToPx(target.getResources(), 20), target.getPaddingTop(), target.getPaddingRight(), target.getPaddingBottom());
    }

    /**
     * Styles centered black text over a translucent banner gradient.
     *
     * @param target TextView to style.
     */
    public void styleBannerText(TextView target)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        target.setGravity(Gravity.CENTER_HORIZONTAL);
        target.setTypeface(theme.typeface);
        target.setTextColor(Color.BLACK);
        GradientDrawable bg = LabelView.createGradient(theme.titleAlphaColor, GradientDrawable.Orientation.TOP_BOTTOM);
        bg.setAlpha(alphaMedium);
        target.setBackgroundDrawable(bg);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.header3Size);
    }

    /**
     * Styling method for TextView objects that have text spacing
     *
     * @param target TextView to style.
     */
    public void styleSpacedText(TextView target)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }

        if (theme.textSpaced)
        {
            CharSequence text = target.getText();
            if (!DisplayUtils.isEmpty(text))
            {
                StringBuilder sb = new StringBuilder();
                // Two trailing spaces are added here, unlike the single space the other spaced
                // styles add.
                sb.append(" ").append(text).append("  ");
                target.setText(sb.toString());
            }
        }
    }

    private void padText(TextView target)
    {
        CharSequence text = target.getText();
        // Empty text is left as is, so no padding turns it into visible spaces.
        if (!DisplayUtils.isEmpty(text))
        {
            StringBuilder sb = new StringBuilder();
            // Trailing padding grows with density: four spaces from xhigh density up, two
            // otherwise; one leading space always.
            if (densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                sb.append(" ").append(text).append("    ");
            else if (densityDpi == DisplayMetrics.DENSITY_HIGH)
                sb.append(" ").append(text).append("  ");
            else
                sb.append(" ").append(text).append("  ");
            target.setText(sb.toString());
        }
    }

    /**
     * Styling method for the ImageButton objects for top level buttons. Ensures relative dp for all resolutions.
     *
     * @param target ImageButton to style.
     */
    public void sizeImageButton(ImageButton target)
    {
        // Large and larger screens get 65dp buttons, low-density smaller screens 50dp, and the
        // rest keep their layout sizes.
        if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            int size = DisplayUtils.dpToPx(target.getResources(), 65);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = size;
            params.width = size;
        }
        else if (densityDpi <= DisplayMetrics.DENSITY_HIGH)
        {
            int size = DisplayUtils.dpToPx(target.getResources(), 50);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = size;
            params.width = size;
        }
    }

    /**
     * Styling method for the ImageButton objects for top level buttons. Ensures relative dp for all resolutions.
     *
     * @param target ImageButton to style.
     */
    public void setButtonMargins(ImageButton target)
    {
        Resources r = target.getResources();
        // The cast requires the button to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();

        if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            params.width = params.height = DisplayUtils.dpToPx(r, 45);
            int bufferZone = DisplayUtils.dpToPx(r, 2);
            params.leftMargin = bufferZone;
            params.rightMargin = bufferZone;
            params.topMargin = bufferZone;
            params.bottomMargin = bufferZone;
        }
        else if (sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            params.width = params.height = DisplayUtils.dpToPx(r, 40);
            int bufferZone = DisplayUtils.dpToPx(r, 2);
            params.leftMargin = bufferZone;
            params.rightMargin = bufferZone;
            params.topMargin = bufferZone;
            params.bottomMargin = bufferZone;
        }
        else
        {
            params.width = params.height = DisplayUtils.dpToPx(r, 25);
            int bufferZone = DisplayUtils.dpToPx(r, 1);
            params.leftMargin = bufferZone;
            params.rightMargin = bufferZone;
            params.topMargin = bufferZone;
            params.bottomMargin = bufferZone;
        }
    }

    public void setLockIcon(ImageView target)
    {
        // Black or white?
        if (theme.darkTheme)
            target.setImageResource(DrawableIds.btn_locked);
        else
            target.setImageResource(DrawableIds.btn_locked_dark);

        ViewGroup.LayoutParams params = target.getLayoutParams();

        // Large screen
        if (isLargeScreen())
        {
            params.width = params.height = DisplayUtils.dpToPx(target.getResources(), 40);
        }
        // Medium screen
        else if (isMediumScreen())
        {
            params.width = params.height = DisplayUtils.dpToPx(target.getResources(), 30);
        }
        // Small screen
        else
        {
            params.width = params.height = DisplayUtils.dpToPx(target.getResources(), 25);
        }
    }

    public void setContainerPadding(View target)
    {
        // Large screen
        if (isLargeScreen())
        {
            // Large screens pad all four sides; smaller screens pad only left and right.
            int buffer = DisplayUtils.dpToPx(target.getResources(), 20);
            target.setPadding(buffer, buffer, buffer, buffer);
        }
        // Medium screen
        else if (isMediumScreen())
        {
            int buffer = DisplayUtils.dpToPx(target.getResources(), 5);
            target.setPadding(buffer, 0, buffer, 0);
        }
        // Small screen
        else
        {
            int buffer = DisplayUtils.dpToPx(target.getResources(), 2);
            target.setPadding(buffer, 0, buffer, 0);
        }
    }

    public void styleSecondaryLink(TextView target, boolean inverted)
    {
        if (theme.capitalizeAll)
        {
            target.setText(target.getText().toString().toUpperCase());
        }
        else
        {
            target.setText(target.getText().toString().toLowerCase());
        }
        target.setTextColor(inverted ? theme.linkOverlayColor : theme.linkColor);
        if (theme.labelTypeface == null)
            target.setTypeface(theme.typeface, Typeface.BOLD);
        else
            target.setTypeface(theme.labelTypeface, Typeface.BOLD);
        target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, theme.compactButtonSize);
        if (theme.textSpaced) padText(target);

        int bufferZone = DisplayUtils.dpToPx(target.getResources(), 5);
        target.setPadding(bufferZone, bufferZone, bufferZone, bufferZone);
    }

    public void drawBorder(Context context, Canvas target, int padding, float roundRadius)
    {

        Paint paint = new Paint();
        int colorVal = Color.YELLOW;
        // A spare color of 0 means none is set, and yellow is drawn instead.
        if (theme.spareColor != 0)
        {
            paint.setColor(theme.spareColor);
        }
        else
        {
            paint.setColor(colorVal);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The padding is used as the stroke width in pixels.
        paint.setStrokeWidth(padding);
        RectF clipBounds = new RectF(target.getClipBounds());

        // Insetting by 1dp keeps the stroke from being cut off at the clip edge.
        int workingBuffer = DisplayUtils.dpToPx(context.getResources(), 1);

        clipBounds.left += workingBuffer;
        clipBounds.top += workingBuffer;
        clipBounds.bottom -= workingBuffer;
        clipBounds.right -= workingBuffer;
        target.drawRoundRect(clipBounds, roundRadius, roundRadius, paint);
    }

    /**
     * Applies a translucent black bordered background to a view.
     *
     * @param target View to style.
     */
    public void setPressedBackground(View target)
    {
        target.getResources();
        BorderDrawable bg = new BorderDrawable(Color.BLACK, theme.buttonLineOverlayColor, 3);
        bg.setFillAlpha(100);
        target.setBackgroundDrawable(bg);
    }

    public void styleListSelector(ListView target)
    {
        // Render default selector if no explicit color is specified
        if (theme.selectorColor == 0)
        {
            final ColorDrawable fader = new ColorDrawable(0);
            target.setSelector(fader);
        }
        else if (theme.selectorColor != -9999999)
        {
            final StateListDrawable fader = new StateListDrawable();
            // Alpha is set on the state list and on the color, both at 180.
            fader.setAlpha(180);

            final ColorDrawable fade = new ColorDrawable(theme.selectorColor);
            fade.setAlpha(180);

            fader.addState(new int[] { android.R.attr.state_pressed }, fade);
            target.setSelector(fader);
        }
    }

    public void setListSelector(ListView target, int overrideColor)
    {
        final StateListDrawable fader = new StateListDrawable();
        fader.setAlpha(180);

        final ColorDrawable fade = new ColorDrawable(overrideColor);
        fade.setAlpha(180);

        fader.addState(new int[] { android.R.attr.state_pressed }, fade);
        target.setSelector(fader);
    }

    /**
     * Keyed by sound position; filled by registerSounds in the constructor, before loadSounds
     * reads it.
     */
    SparseArray soundEffects = new SparseArray(4);
    SoundPool soundPool = null;

    /**
     * Creates a set of unique samples and pairs each with it's unique resource identifier.
     */
    public void loadSounds(Context context)
    {
        // Unload current sounds if we have new ones to load
        if (soundPool != null) soundPool.release();
        SpreadSlot item;
        // Clear existing sound effects
        for (int i = 0; i < soundEffects.size(); i++)
        {
            item = (SpreadSlot) soundEffects.get(soundEffects.keyAt(i));
            item.reset();
        }

        // At most five streams play at the same time, on the system stream, which matches the
        // volume control stream chosen in initialize.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        // Loading is asynchronous; the listener is told as each sample finishes, so a sound played
        // before its load completes may not be heard.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        final Resources resources = context.getResources();
        String workingLabels;
        int workingIndex;
        // Load each sound from the raw resources
        for (int i = 0; i < soundEffects.size(); i++)
        {
            item = (SpreadSlot) soundEffects.get(soundEffects.keyAt(i));
            // Load identifier based on target value
            workingLabels = TarotDatabase.packageName + ":raw/" + item.label;
            // getIdentifier returns 0 when no raw resource has that name, and that 0 is passed
            // straight to load.
            workingIndex = resources.getIdentifier(workingLabels, null, null);
            // The sample id returned by load is what playSound later passes to play.
            item.index = soundPool.load(context, workingIndex, 1);
        }
    }

    /**
     * Plays a sound based on the type of sound requested. Calculates the percentage of volume by getting the sound level of the specific stream as well as the current maximum level.
     *
     * @param position Key of the sound to play.
     */
    public void playSound(Context context, byte position)
    {
        if (soundPool != null)
        {
            final AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Returns a float between 0 and 1.0
            final float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
            final float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            // Current and maximum stream levels are integers converted to float, so the division
            // gives a fraction, for example 5 of 15 gives about 0.33 rather than the 0 an integer
            // division would give.
            final float volume = streamVolumeCurrent / streamVolumeMax;

            // The byte key is widened to an int and looked up in the SparseArray; a key that
            // registerSounds never added yields null, and sound.selected is then read on it
            // without a check.
            final SpreadSlot sound = (SpreadSlot) soundEffects.get(position);
            if (sound.selected)
            {
                // Use special weight for scaling a particular sound
                float weightedVol = volume * sound.weight;
                // Store the stream id for the sound in order to halt
                sound.count = soundPool.play(sound.index, weightedVol, weightedVol, 1, 0, 1.0f);
            }
        }
        else
        {
            DisplayUtils.log(this, "playSnd", "sound unloaded: " + position);
        }
    }

    /**
     * Will halt the playback of the particular sound if it is currently playing.
     *
     * @param position Key of the sound to stop.
     */
    public void stopSound(byte position)
    {
        if (soundPool != null)
        {
            final SpreadSlot sound = (SpreadSlot) soundEffects.get(position);
            // Only the most recent stream id kept for this key is stopped; an earlier overlapping
            // playback of the same sound keeps playing.
            soundPool.stop(sound.count);
        }
    }

}
