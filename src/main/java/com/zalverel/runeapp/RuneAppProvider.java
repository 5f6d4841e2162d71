/*
 * Supplies the flavor-specific hooks that the home menu framework calls: widget refresh on theme
 * change, billing flows, banner and interstitial ads, about and artist menus, card rendering and
 * detail views, animation slots, promoted decks, card text and settings reset. Ad state lives in
 * interstitialAd, which onHomeCreated creates only for non-pro users. loadInterstitial and
 * onHomeResumed depend on that field, and AdCloseListener calls loadInterstitial again after each
 * a() callback. The menu ids built here (7, 8, 11, 12) are the ones MenuItemClickListener switches
 * on, and the pro flag from PreferenceStore gates the ads and upgrade entries.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.ScrollView;

import com.zalverel.billing.BillingManager;
import com.zalverel.runelite.R;
import com.zalverel.runeapp.view.ReadingDetailView;
import com.zalverel.runeapp.view.RuneCreditsView;
import com.zalverel.tarotcore.DeckPromo;
import com.zalverel.tarotcore.HomeMenuProvider;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.SpreadSlot;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.CardViewHolder;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.MenuList;
import com.zalverel.tarotcore.widget.DayCard;
import com.zalverel.tarotdb.BitmapCache;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides access to customized views and behavior for this
 * application flavor.
 */
public class RuneAppProvider extends HomeMenuProvider {

    /**
     * Stays null for pro users because only the non-pro branch of onHomeCreated assigns it, so
     * onHomeResumed checks for null before using it.
     */
    InterstitialAd interstitialAd;

    // -----------------------------------------------------------------------------------------
    // Methods for updating application appearance.
    // -----------------------------------------------------------------------------------------

    // Updates the Day Card widgets of this application.
    @Override
    public void applyTheme(Context context, Theme theme) {

        Context appContext = context.getApplicationContext();

        AppWidgetManager mgr = AppWidgetManager.getInstance(appContext);
        ComponentName engine = new ComponentName(appContext, DayCard.class);
        // Every widget instance registered for DayCard is collected here and then refreshed with
        // the one shared RemoteViews below.
        int[] widgetIds = mgr.getAppWidgetIds(engine);

        // Create an updated image card view for the home screen.
        RemoteViews updateViews = DayCard.buildViews(appContext);

        // When buildViews returns null, the widgets are left as they were.
        if (updateViews != null) {
            mgr.updateAppWidget(widgetIds, updateViews);
        }
    }

    // Creates the billing manager for the pro upgrade.
    @Override
    public void openSite(Activity context) {
        new BillingManager(context.getApplicationContext(), "package_galaxyrunespro");
    }

    // Creates a billing flow for purchasing an upgrade.
    @Override
    public synchronized SelectionFlow createSelectionFlow(Activity context, SelectionListener spreadPanel,
                                                     byte upgradeId) {
        // Synchronized on this provider, so concurrent calls build their flows one at a time; the
        // listener and upgrade id pass straight to BillingManager.
        return new BillingManager(context.getApplicationContext(), spreadPanel, upgradeId);
    }

    @Override
    public void onHomeCreated(HomeActivity context) {

        // The home layout must contain R.id.adView, or the visibility and load calls below fail on
        // null.
        AdView adView = (AdView) context.findViewById(R.id.adView);

        // Pro users get the banner hidden and no interstitial, which leaves interstitialAd null.
        if (PreferenceStore.isPro(context)) {
            adView.setVisibility(View.GONE);
        } else {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("90FDC2E184EBDA1AF10507340E89323F")
                    .addTestDevice("192D85AB1FE0F3CF4EDBF485DA76C2F0")
                    .build();

            adView.loadAd(adRequest);

            // Create the interstitial.
            interstitialAd = new InterstitialAd(context);
            // The unit id is set before loadInterstitial issues the first request.
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));

            loadInterstitial();

            // The listener is attached after the first load, and each of its a() callbacks
            // triggers another loadInterstitial.
            interstitialAd.setAdListener(new AdCloseListener(this));
        }
    }

    /**
     * Requires interstitialAd to be non-null, so it is only valid after onHomeCreated has taken
     * the non-pro branch. Each call builds a fresh request with the same test devices as the
     * banner.
     */
    final void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("90FDC2E184EBDA1AF10507340E89323F")
                .addTestDevice("192D85AB1FE0F3CF4EDBF485DA76C2F0")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onHomeResumed(HomeActivity context) {
        AdView adView = (AdView) context.findViewById(R.id.adView);

        if (PreferenceStore.isPro(context)) {
            adView.setVisibility(View.GONE);
        } else {
            // The shared TarotNavigator flag is cleared only after show(), so when a() returns
            // false the interstitial stays pending and is tried again on a later resume. The null
            // check covers sessions where onHomeCreated took the pro branch.
            if ((TarotNavigator.interstitialPending) && (interstitialAd != null)) {
                if (interstitialAd.a()) {
                    interstitialAd.show();
                    TarotNavigator.interstitialPending = false;
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // Methods for generating menus as needed.
    // -----------------------------------------------------------------------------------------

    /**
     * Returns the items of the about menu.
     */
    @Override
    protected List aboutItems(Activity context) {

        Resources res = context.getResources();
        List items = new ArrayList();


        // About the artist.
        MenuListItem artistItem = new MenuListItem(7L, res.getString(R.string.about_the_artist));
        // Only the artist row is set checked; the other rows keep their default state.
        artistItem.setChecked(true);
        items.add(artistItem);


        // More apps.
        items.add(new MenuListItem(11L, res.getString(R.string.gt_more_apps)));


        // Publisher page.
        items.add(new MenuListItem(8L, res.getString(R.string.gt_galaxy_tone)));


        // Remove ads, unless already pro.
        if (!PreferenceStore.isPro(context)) {
            // The remove-ads row (id 12) is added only for non-pro users, so pro users see three
            // rows and everyone else sees four.
            items.add(new MenuListItem(12L, "remove ads"));
        }

        return items;
    }

    /**
     * Applies the about menu items to the passed list view.
     */
    @Override
    public void populateAboutMenu(Activity context, MenuList list) {

        MenuItemClickListener clickListener = new MenuItemClickListener(this, context);
        // Each row id from aboutItems is routed through MenuItemClickListener, which switches on
        // the same ids.
        list.setItems(aboutItems(context), clickListener);
    }

    @Override
    public List artistItems() {
        // Ids 0, 1 and 2 match the cases StoneProvider.createArtistView switches on when it reads
        // artistItems from TarotNavigator.tutorialLauncher.
        List items = new ArrayList();
        items.add(new MenuListItem(0L, "Introduction"));
        items.add(new MenuListItem(1L, "What are Runes?"));
        items.add(new MenuListItem(2L, "Getting to Know the Runes"));
        return items;
    }

    /**
     * Renders a card with the stone style.
     */
    @Override
    public Bitmap loadCardBitmap(Context context, Card card, String tag, boolean reverse, boolean ghost, int width, int height, BitmapCache cache){

        // The style found under "stone" must be a StoneRuneSet or the cast fails. Rendering is
        // delegated with every argument unchanged.
        StoneRuneSet stoneProvider = (StoneRuneSet) TarotNavigator.dataManager.findStyle("stone");
        return stoneProvider.renderRune(context, card, tag, reverse, ghost, width, height, cache);
    }

    @Override
    public CardTextView createCardView(Context context) {
        return new ReadingDetailView(context);
    }

    @Override
    public View createDetailView(Context context, ScrollView scrollView, byte detailType) {
        // Stays null for any type other than 3 or 7, and also for type 3 when no button gets
        // built.
        View customView = null;

        if (detailType == 3) {

            // Determine what button should be created on the associations page.
            if (!PreferenceStore.isPro(context)) {
                // For non-pro users the associations button appears only when
                // getPurchasedSchemas(null, false) returns a non-empty list; pro users get no
                // button.
                List notes = TarotDatabase.dbHelper.getPurchasedSchemas(null, false);
                if (!notes.isEmpty()) {
                    Button button = new Button(context);
                    button.setText("Get more Associations");
                    // The touch listener wraps the click listener that opens the card browser.
                    button.setOnTouchListener(new ButtonTouchListener(new BrowseCardsClickListener(this, context)));
                    TarotNavigator.dataManager.styleButton(button);
                    customView = button;
                }
            }
        } else if (detailType == 7) {
            customView = new RuneCreditsView(context);
        }

        return customView;
    }

    /**
     * The view must be a CardViewHolder, or the cast fails. The padding is 20dp on compact tablet
     * screens, 80dp on other tablet screens and 30dp otherwise.
     */
    @Override
    public void applyImagePadding(Context context, View view) {

        // Calculate the number of pixels.
        Resources resources = context.getResources();
        // Each padding value is converted by DisplayUtils.dpToPx with this context's resources,
        // and isCompact is only consulted when isTabletScreen is true.
        int padding;

        if (TarotNavigator.dataManager.isTabletScreen()) {
            if (TarotNavigator.dataManager.isCompact()) {
                padding = DisplayUtils.dpToPx(resources, 20);
            } else {
                padding = DisplayUtils.dpToPx(resources, 80);
            }
        } else {
            padding = DisplayUtils.dpToPx(resources, 30);
        }

        ((CardViewHolder) view).setImagePadding(padding);
    }

    // -----------------------------------------------------------------------------------------
    // Methods for defining spread animations.
    // -----------------------------------------------------------------------------------------

    /**
     * Registers the named effects with their volumes.
     */
    @Override
    public void registerAnimations(Context context, SparseArray slotTypes) {

        // Each key matches its slot's byte id, and the float is the volume given in the method's
        // doc: shake plays at 1.0 and card_deal at 0.1. SparseArray.put overwrites any existing
        // entry under the same key.
        slotTypes.put(2, new SpreadSlot((byte) 2, "card_deal", 0.1f));
        slotTypes.put(4, new SpreadSlot((byte) 4, "single_card", 0.2f));
        slotTypes.put(1, new SpreadSlot((byte) 1, "shake", 1.0f));
    }

    // -----------------------------------------------------------------------------------------
    // Methods for displaying items available for Art Deck purchase.
    // -----------------------------------------------------------------------------------------

    // Promotions.
    @Override
    public List promoDecks(Context context) {

        // Build the definitions for available decks.
        List decks = new ArrayList();

        // Add Galaxy Tarot
        decks.add(new DeckPromo("Galaxy Tarot", "com.hemisphere3.tarot",
                "more_galaxy_w01", "more_galaxy_08",
                "more_galaxy_19", 108, 176, true));

        // Add CBD Tarot de Marseille
        decks.add(new DeckPromo("CBD Tarot de Marseille", "com.zalverel.tarot.marseille.pro",
                "more_cbd_11", "more_cbd_w01",
                "more_cbd_09", 108, 209));

        // Add Illuminati Tarot
        decks.add(new DeckPromo("Tarot Illuminati", "com.zalverel.tarot.illuminati",
                "more_illuminati_p11", "more_illuminati_02",
                "more_illuminati_c01", 108, 178));

        // Add Wild Unknown Tarot
        decks.add(new DeckPromo("The Wild Unknown Tarot", "com.zalverel.tarot.wildunknown",
                "more_wild_w01", "more_wild_11",
                "more_wild_p01", 108, 186));

        // Add Darkana Tarot
        decks.add(new DeckPromo("Darkana Tarot", "com.zalverel.tarot.darkana",
                "more_darkana_22", "more_darkana_07",
                "more_darkana_p08", 108, 176));

        // Add Gypsy Palace Tarot
        decks.add(new DeckPromo("The Gypsy Palace Tarot", "com.zalverel.tarot.gypsypalace",
                "more_gypsy_01", "more_gypsy_w04",
                "more_gypsy_p08", 108, 185));

        // Returns six entries in a fixed order, and only the first uses the constructor that takes
        // a trailing boolean.
        return decks;
    }

    /**
     * Returns the description attribute for a specific card based on the passed type.
     */
    @Override
    public String getCardDescription(Context context, Card card, byte descriptionId, boolean tense) {

        String description = null;

        // Ids 1, 10, 12 and 13 all yield the keywords attribute, only 11 differs, and any other id
        // returns null.
        if (descriptionId == 10) {
            description = card.getAttribute("keywords");
        } else if (descriptionId == 1) {
            description = card.getAttribute("keywords");
        } else if (descriptionId == 11) {
            // For id 11, a true tense flag selects "interpReverse" and a false one selects
            // "interp".
            description = (tense) ? card.getAttribute("interpReverse") : card.getAttribute("interp");
        } else if (descriptionId == 12) {
            description = card.getAttribute("keywords");
        } else if (descriptionId == 13) {
            description = card.getAttribute("keywords");
        }

        return description;
    }

    // -----------------------------------------------------------------------------------------
    // Methods for managing the preferences store.
    // -----------------------------------------------------------------------------------------

    @Override
    public void resetSettings(Context context) {
        // The base settings are reset first, then both blank-card flags are forced off for this
        // flavor.
        super.resetSettings(context);
        PreferenceStore.setBlankCard(context, false);
        PreferenceStore.setBlankDay(context, false);
    }
}
