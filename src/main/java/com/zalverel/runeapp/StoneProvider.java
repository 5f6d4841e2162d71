/*
 * Extends the base view factory with a stone rune style and this flavor's custom screens. One
 * StoneRuneSet, held in stoneProvider, backs the style size, the "stone" style lookup and the
 * filter strip for the "stone" option. The "stone" name is also appended to the style list. The
 * remaining methods build the artist pages, the upgrade screen, the spread header upsell and the
 * credits page, plus a static helper that opens a social page and prefers the installed app.
 */
package com.zalverel.runeapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.zalverel.rune.UpgradeView;
import com.zalverel.runelite.R;
import com.zalverel.tarotcore.BaseViewFactory;
import com.zalverel.tarotcore.SpreadDefinition;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.view.ActivityHook;
import com.zalverel.tarotcore.view.ArtistPageView;
import com.zalverel.tarotcore.view.CreditsLayout;
import com.zalverel.tarotcore.view.FilterButtonStrip;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.SkinView;
import com.zalverel.tarotcore.view.UpgradeAdView;
import com.zalverel.tarotdb.data.PreferenceOption;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * This class provides access to customized views and behavior for this
 * application flavor.
 */
public class StoneProvider extends BaseViewFactory {

    /**
     * Created once per factory and returned by getStyleFor for "stone", so every lookup of that
     * style gets this same instance.
     */
    public StoneRuneSet stoneProvider = new StoneRuneSet();

    @Override
    public int getStyleSize(Context context, Theme theme, String style, int page) {
        // Size choice is delegated to the rune set with every argument unchanged.
        return stoneProvider.chooseRuneImage(context, theme, style, page);
    }

    @Override
    public List getItems() {
        // The base list is changed in place, so it must be mutable, and "stone" is appended at the
        // end.
        List<String> styles = super.getItems();
        styles.add("stone");
        return styles;
    }

    @Override
    public SpreadDefinition getStyleFor(String style) {
        SpreadDefinition styleObject = super.getStyleFor(style);

        // A style the base knows takes precedence. Only an unknown "stone" falls back to the local
        // rune set, and any other unknown name stays null.
        if (styleObject == null) {
            if ("stone".equals(style)) {
                styleObject = stoneProvider;
            }
        }
        return styleObject;
    }

    @Override
    public SkinView createAdView(Context context, PreferenceOption option, boolean pageDown) {
        SkinView customizedView = super.createAdView(context, option, pageDown);

        // Attempt to create a custom view for the stone style.
        if ((customizedView == null) && ("stone".equals(option.key))) {
            // Follows the same precedence as getStyleFor: a base view is kept, and the strip is
            // built only for the "stone" key and bound to the shared rune set. A null key simply
            // fails the equals test.
            customizedView = new FilterButtonStrip(context);
            customizedView.bind(stoneProvider, option, pageDown);
        }

        return customizedView;
    }

    // -----------------------------------------------------------------------------------------
    // Methods for customized views.
    // -----------------------------------------------------------------------------------------

    @Override
    public ActivityHook createArtistView(ArtistActivity activity, int position) {
        // Stays null when the item id at this position is not 0, 1 or 2, and items.get throws if
        // the position lies outside the list.
        ArtistPageView artistView = null;

        // Get a reference to the resources for loading artist text.
        Resources res = activity.getResources();
        DisplayUtils.dpToPx(res, 5);
        List<MenuListItem> items = TarotNavigator.tutorialLauncher.artistItems();

        // The long id is narrowed to a byte before the switch, so only its low eight bits count;
        // for example, an id of 256 would act like 0.
        switch ((byte) items.get(position).id) {

            case 0: {
                artistView = new ArtistPageView(activity);
                artistView.setPosition(position);
                artistView.addInfoLine(res.getString(R.string.runes_introduction), 3);
                break;
            }
            case 1: {
                artistView = new ArtistPageView(activity);
                artistView.setPosition(position);
                artistView.addInfoLine(res.getString(R.string.runes_what_are), 3);
                break;
            }
            case 2: {
                artistView = new ArtistPageView(activity);
                artistView.setPosition(position);
                artistView.addInfoLine(res.getString(R.string.runes_getting_to_know), 3);
                break;
            }
        }

        return artistView;
    }

    @Override
    public View createUpgradeView(UpgradeActivity context, byte upgradeType) {
        // The upgrade screen is fixed to the pro package id, and the requested type decides which
        // panels show.
        UpgradeView upgradeView = new UpgradeView(context, "package_galaxyrunespro");
        upgradeView.showPanels(upgradeType);
        return upgradeView;
    }

    /**
     * Static so that click listeners can call it with only an activity. Both branches build a VIEW
     * intent and differ only in the target URI.
     */
    public static void openFacebookPage(Activity context) {

        Intent intent;

        // getPackageInfo throws when the Facebook app is not installed, and that exception is what
        // sends control to the web fallback.
        try {
            // Prefer the Facebook app when it is installed.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
        } catch (Exception e) {
            // If Facebook app is not available, open up a url to the page.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/samplepage"));
        }

        // The fade animations are applied right after startActivity, which is when
        // overridePendingTransition takes effect.
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public View createHeaderView(ThemedActivity context, byte spreadId) {
        View customizedView = null;

        // The shared showUpgradeButtons flag chooses between a tappable upgrade button wired to
        // UpgradeClickListener and a passive ad view, both carrying this spread id.
        if (TarotNavigator.showUpgradeButtons) {

            // Display an upgrade button.
            Button upgrade = new Button(context);
            upgrade.setText("Or Upgrade to Pro for More!");
            TarotNavigator.dataManager.styleButton(upgrade);
            upgrade.setOnTouchListener(new ButtonTouchListener(new UpgradeClickListener(this, context, spreadId)));
            customizedView = upgrade;
        } else {

            UpgradeAdView adView = new UpgradeAdView(context);
            adView.setAd(spreadId, "... or get this spread and much more when you upgrade to Galaxy Tarot Pro edition.");
            customizedView = adView;

        }

        return customizedView;
    }

    @Override
    public ActivityHook createCreditsLayout(ThemedActivity context) {

        CreditsLayout credits = new CreditsLayout(context);

        credits.addLogo();

        credits.addCopyright();

        // The same trailing 3 is passed to every header and text entry on this page.
        credits.addSectionHeader("Sources & Credits", 3);

        // Rune info text.
        credits.addLinkText("The Galaxy Runes rune interpretations and keywords were written by Alex Sample.", 3, "Alex Sample", new FacebookClickListener(this, context));

        // Names and URLs are parallel arrays, and each name is matched with the URL at the same
        // index.
        credits.addLinkedText(context, "The rune associations were researched and provided by Sam Example", 3,
                new String[]{"Sam Example"}, new String[]{"http://www.sample.example/futhark/reading.shtml"});

        // Associate images with link text attributions.
        credits.addSectionHeader("Crystal Image Attributions", 3);

        // Both arrays hold 22 entries matched by position, so adding a stone means inserting its
        // name and image link at the same index in each.
        credits.addLinkNames(context, new String[]{"Amber", "Amethyst", "Beryl",
                "Bloodstone", "Carnelian", "Chrysoberyl", "Chrysoprase", "Diamond",
                "Emerald", "Garnet", "Iceland Spar", "Lapis Lazuli", "Moonstone", "Moss Agate",
                "Onyx", "Opal", "Pearl", "Spinel", "Ruby", "Sapphire", "Topaz", "Tourmaline"},
                new String[]{"http://en.wikipedia.org/wiki/File:Amber_hg.jpg",
                        "http://en.wikipedia.org/wiki/File:Amethyst._Magaliesburg,_South_Africa.jpg",
                        "http://en.wikipedia.org/wiki/File:Beryl-tu03b.jpg",
                        "http://en.wikipedia.org/wiki/File:Quarz_-_Heliotrop_(Blutjaspis).JPG",
                        "http://en.wikipedia.org/wiki/File:Carnelian_sard_(mineral_specimen).jpg",
                        "http://en.wikipedia.org/wiki/File:Chrysoberyl-282796.jpg",
                        "http://en.wikipedia.org/wiki/File:Chryzopras_Polsko.jpg",
                        "http://en.wikipedia.org/wiki/File:Apollo_synthetic_diamond.jpg",
                        "http://en.wikipedia.org/wiki/File:Beryl-130023.jpg",
                        "http://en.wikipedia.org/wiki/File:Garnet_cut.JPG",
                        "http://commons.wikimedia.org/wiki/File:Calcite_10(Chine).jpg",
                        "http://en.wikipedia.org/wiki/File:Lapis_Lazulis.jpg",
                        "http://commons.wikimedia.org/wiki/File:Moonstone.JPG",
                        "http://commons.wikimedia.org/wiki/File:Mossagate.pebble.750pix.jpg",
                        "http://en.wikipedia.org/wiki/File:Onyks_,Australia.jpg",
                        "http://en.wikipedia.org/wiki/File:Opal_from_Yowah,_Queensland,_Australia.jpg",
                        "http://en.wikipedia.org/wiki/File:White_pearl_necklace.jpg",
                        "http://en.wikipedia.org/wiki/File:Spinel-114546.jpg",
                        "http://en.wikipedia.org/wiki/File:Corundum-140544.jpg",
                        "http://en.wikipedia.org/wiki/File:Corundum-188152.jpg",
                        "http://commons.wikimedia.org/wiki/File:Topaz_red.jpg",
                        "http://en.wikipedia.org/wiki/File:Tourmaline.xtal.750pix.jpg"});

        credits.addText("All other association images in the public domain.", 3);
        // The open-source credits close the page, after the public-domain note.
        credits.addOpenSourceCredits();

        return credits;
    }
}
