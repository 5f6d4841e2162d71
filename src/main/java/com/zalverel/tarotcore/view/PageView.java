package com.zalverel.tarotcore.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's content (layout home): the logo, a grid of the main jobs (a single card, the
 * spreads, browsing the cards, the profile) and a bar with the card of the day, the journal, the
 * settings and the about menu. The publisher's logo opens the publisher's page.
 * <p>
 * The journal shows only where the app turns it on (TarotNavigator.journalEnabled), the profile
 * only where the extras are on (TarotNavigator.extrasEnabled).
 */
public class PageView extends FrameLayout implements ActivityHook, View.OnClickListener {

    // Ids of the settings menu's items
    static final long SETTINGS_APP = 1;
    /**
     * These ids are only compared with each other in SettingsItemClickListener, so any two
     * distinct values will do.
     */
    static final long SETTINGS_THEME = 2;

    ThemedActivity activity;
    ScrollView scrollView;
    Dialog menuDialog;

    ImageView titleImage;
    ImageView publisherLogo;

    View singleCardButton;
    View spreadsButton;
    View browseCardButton;
    View profileButton;

    TextView dayCardButton;
    TextView journalButton;
    TextView settingsButton;
    TextView aboutButton;

    public PageView(ThemedActivity activity) {
        super(activity);
        this.activity = activity;

        // Inflating with this as the root attaches the layout's views to this frame, so the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(LayoutIds.home, this);

        titleImage = (ImageView) findViewById(ViewIds.home_title);
        publisherLogo = (ImageView) findViewById(ViewIds.galaxy_tone_logo);

        singleCardButton = findViewById(ViewIds.single_card_button);
        spreadsButton = findViewById(ViewIds.spreads_button);
        browseCardButton = findViewById(ViewIds.browse_card_button);
        profileButton = findViewById(ViewIds.profile_button);

        dayCardButton = (TextView) findViewById(ViewIds.day_card_button);
        journalButton = (TextView) findViewById(ViewIds.journal_button);
        settingsButton = (TextView) findViewById(ViewIds.settings_button);
        aboutButton = (TextView) findViewById(ViewIds.about_button);

        // Every id here must be in the layout: a missing one gives null, and setting the listener
        // then throws. Hidden buttons get listeners too.
        View[] buttons = {publisherLogo, singleCardButton, spreadsButton, browseCardButton, profileButton,
                dayCardButton, journalButton, settingsButton, aboutButton};
        for (View button : buttons) {
            button.setOnTouchListener(new ViewClickTouchListener(this));
        }

        // The style is applied here and again on each attach, so a changed theme restyles the
        // page.
        applyStyle();
    }

    /**
     * Styles the page with the current theme and shows the parts the app turns on.
     */
    void applyStyle() {
        TarotNavigator.dataManager.applyLogo(activity, titleImage);

        TarotNavigator.dataManager.styleHeading((TextView) findViewById(ViewIds.single_card_label), false);
        TarotNavigator.dataManager.styleHeading((TextView) findViewById(ViewIds.spreads_label), false);
        TarotNavigator.dataManager.styleHeading((TextView) findViewById(ViewIds.browse_card_label), false);
        TarotNavigator.dataManager.styleHeading((TextView) findViewById(ViewIds.profile_label), false);

        TarotNavigator.dataManager.styleHeading(dayCardButton, true);
        TarotNavigator.dataManager.styleHeading(journalButton, true);
        TarotNavigator.dataManager.styleHeading(settingsButton, true);
        TarotNavigator.dataManager.styleHeading(aboutButton, true);

        TarotNavigator.dataManager.styleDivider((ImageView) findViewById(ViewIds.divider_1));
        TarotNavigator.dataManager.styleDivider((ImageView) findViewById(ViewIds.divider_2));
        TarotNavigator.dataManager.styleDivider((ImageView) findViewById(ViewIds.divider_3));

        // The icon and label are hidden along with the button, so no empty space or stray label is
        // left in the grid.
        int profileVisibility = TarotNavigator.extrasEnabled ? View.VISIBLE : View.GONE;
        profileButton.setVisibility(profileVisibility);
        findViewById(ViewIds.profile_icon).setVisibility(profileVisibility);
        findViewById(ViewIds.profile_label).setVisibility(profileVisibility);

        // The journal and the divider before it go together.
        int journalVisibility = TarotNavigator.journalEnabled ? View.VISIBLE : View.GONE;
        journalButton.setVisibility(journalVisibility);
        findViewById(ViewIds.divider_2).setVisibility(journalVisibility);
    }

    @Override
    public void onClick(View view) {
        if (view == singleCardButton) {
            TarotNavigator.selectSingleCard(activity);
        } else if (view == spreadsButton) {
            TarotNavigator.openTutorial(activity);
        } else if (view == browseCardButton) {
            TarotNavigator.openBrowseCards(activity);
        } else if (view == profileButton) {
            TarotNavigator.openProfile(activity);
        } else if (view == dayCardButton) {
            TarotNavigator.openHomeSpread(activity);
        } else if (view == journalButton) {
            TarotNavigator.openJournal(activity);
        } else if (view == settingsButton) {
            showSettingsMenu();
        } else if (view == aboutButton) {
            showAboutMenu();
        } else if (view == publisherLogo) {
            TarotNavigator.openPublisherInfo(activity);
        }
    }

    /**
     * The about menu (the app's about items) over the more menu (rating, feedback, newsletter,
     * Facebook), both filled by the app's HomeCallbacks.
     */
    void showAboutMenu() {
        MenuList aboutList = new MenuList(activity);
        aboutList.setStyle((byte) 1);
        TarotNavigator.tutorialLauncher.populateAboutMenu(activity, aboutList);

        MenuList moreList = new MenuList(activity);
        moreList.setStyle((byte) 1);
        TarotNavigator.tutorialLauncher.populateMoreMenu(activity, moreList);

        LinearLayout menus = new LinearLayout(activity);
        menus.setOrientation(LinearLayout.VERTICAL);
        menus.addView(aboutList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView divider = new ImageView(activity);
        menus.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TarotNavigator.dataManager.styleSeparator(divider, true);
        menus.addView(moreList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        showMenu(menus);
    }

    /**
     * The app's settings and the theme settings.
     */
    void showSettingsMenu() {
        List items = new ArrayList();
        items.add(new MenuListItem(SETTINGS_APP, getResources().getString(StringResources.app_settings)));
        items.add(new MenuListItem(SETTINGS_THEME, getResources().getString(StringResources.choose_theme)));

        MenuList settingsList = new MenuList(activity);
        settingsList.setStyle((byte) 1);
        settingsList.setItems(items, new SettingsItemClickListener());

        showMenu(settingsList);
    }

    void showMenu(View content) {
        // Only one menu is open at a time. The old one is closed before the new one is made, so
        // menuDialog always refers to the one showing.
        dismissMenu();
        menuDialog = new Dialog(activity, StyleResources.CustomDialog);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(content);
        menuDialog.setCancelable(true);
        TarotNavigator.dataManager.setDialogWidth(menuDialog, activity, true);
        TarotNavigator.dataManager.stylePanel(content, true, false);
        menuDialog.show();
    }

    void dismissMenu() {
        if (menuDialog != null) {
            // dismiss is called only on a showing dialog. The field is cleared either way, so a
            // menu closed by back or a tap outside is dropped as well.
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = null;
        }
    }

    /**
     * Opens what a settings menu row names; the row's tag is the MenuRowHolder that MenuList sets.
     */
    class SettingsItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each row's tag must be a MenuRowHolder. Any other tag throws ClassCastException, and
            // a null tag throws NullPointerException.
            long id = ((MenuRowHolder) view.getTag()).item.id;
            // The menu is closed before the next screen opens, so it is not showing when the user
            // comes back.
            dismissMenu();
            if (id == SETTINGS_APP) {
                TarotNavigator.openPreference(activity, null);
            } else if (id == SETTINGS_THEME) {
                TarotNavigator.tutorialLauncher.openThemeSettings(activity);
            }
        }
    }

    // ActivityHook

    /**
     * Called when the home screen starts and when its theme changed: a menu left open when another
     * screen was opened from it is closed, the page is styled again, and the home tutorial shows
     * where the app has tutorials.
     */
    @Override
    public void onAttachActivity(ThemedActivity activity) {
        // A new activity object can arrive here, for instance after a theme change. Menus and
        // navigation from then on use that one.
        this.activity = activity;
        dismissMenu();
        applyStyle();
        if (TarotNavigator.tutorialsEnabled) {
            TarotNavigator.sharePresenter.showTutorial(activity, null, null);
        }
    }

    @Override
    public void onDetachActivity(ThemedActivity activity) {
        // A dialog still showing when its activity goes away leaks its window, so any open menu is
        // closed here.
        dismissMenu();
    }

    @Override
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void release() {
        // Closes any open menu for the same reason as on detach.
        dismissMenu();
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // This page never consumes an activity result.
        return false;
    }
}
