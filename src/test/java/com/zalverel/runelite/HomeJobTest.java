/*
 * Robolectric tests that drive the app from its launcher as a user would, checking which screen
 * each action asks for. Each test starts the app with AppHost.startFromLauncher, presses views
 * with real touch events through tap, takes the intent that action started with next, and builds
 * that intent's activity with open when the chain has to go on. The splash opens its next screen
 * from a loading thread, so the one test that builds the splash itself uses awaitNext to poll for
 * it. The library keeps its purchases, navigator and database in statics, so forgetTheApp resets
 * them after each test.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.runeapp.activity.PouchActivity;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.AppPreferenceActivity;
import com.zalverel.tarotcore.activity.ArtistActivity;
import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.SectionSpreadListActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.activity.SplashActivity;
import com.zalverel.tarotcore.activity.ThemeSettingsActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.activity.ZalveRelActivity;
import com.zalverel.tarotcore.activity.ZalverelFacebookActivity;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.TarotDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the app starts from its launcher through GalaxyRunes and the splash screen, which loads the
 * database and opens the home screen (or the reading in progress); the home screen leads to every job; the
 * title bar and overflow menu; leaving a reading.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /** The library keeps its state in statics: let the next test's GalaxyRunes set it up afresh. */
    @After
    public void forgetTheApp() {
        // Runs after every test. The helper is closed before both static references to it are
        // cleared, so no open helper is left behind for the next test's start.
        BillingHelper.clearBoughtForTest();
        TarotNavigator.packageName = null;
        if (TarotDatabase.dbHelper != null) TarotDatabase.dbHelper.close();
        TarotDatabase.dbHelper = null;
        TarotDbHelper.instance = null;
    }

    @Test
    public void theAppStartsFromItsLauncherAndReachesTheHomeScreenWithItsContent() throws Exception {
        Activity home = AppHost.startFromLauncher();

        assertSame(HomeActivity.class, home.getClass());
        // texts gathers every visible string in the window, so each label check is a plain list
        // lookup, and a failure message prints the whole list.
        List<String> texts = texts(home.getWindow().getDecorView());
        for (String label : new String[] {"Draw a rune", "Spreads", "Encyclopedia", "Rune of the day", "Journal",
                "Settings", "About"}) {
            assertTrue(label + " in " + texts, texts.contains(label));
        }
        // the splash loaded the runes and the spreads from the XML data
        assertEquals(25, TarotDatabase.cardManager.getCardList().size());
        assertEquals("Fehu", TarotDatabase.cardManager.getCardById(1).getName());
        // Spread id 3 has three positions; other tests here list it as The Three Norns and deal it
        // as a several-rune reading.
        assertEquals(3, TarotDatabase.dbHelper.getSpread(3L).getPositionCount());
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        Activity home = AppHost.startFromLauncher();

        // The draw button does not open the single-rune screen directly: it asks for the pouch
        // with spread id 1. castOneRune shows the pouch's Go button leading on from there.
        tap(home.findViewById(ViewIds.single_card_button));
        Intent pouch = next();
        assertEquals(PouchActivity.class.getName(), pouch.getComponent().getClassName());
        assertEquals(1L, pouch.getLongExtra("spread_id", 0));

        tap(home.findViewById(ViewIds.day_card_button));
        // Rune of the day goes straight to the single-rune screen, but with spread id 2. The
        // default 0 given to getLongExtra makes a missing extra fail the check.
        Intent dayRune = next();
        assertEquals(SingleCardActivity.class.getName(), dayRune.getComponent().getClassName());
        assertEquals(2L, dayRune.getLongExtra("spread_id", 0));

        tap(home.findViewById(ViewIds.spreads_button));
        // Only this screen is actually built, because its spread list is checked. The other
        // buttons are checked only by the class their intent names.
        Activity spreads = open(next());
        assertSame(SectionSpreadListActivity.class, spreads.getClass());
        assertTrue(texts(spreads.getWindow().getDecorView()).contains("The Three Norns"));

        tap(home.findViewById(ViewIds.browse_card_button));
        assertEquals(BrowseCardsActivity.class.getName(), next().getComponent().getClassName());

        tap(home.findViewById(ViewIds.galaxy_tone_logo));
        assertEquals(ZalveRelActivity.class.getName(), next().getComponent().getClassName());
        // None of the home buttons finishes home, which is why one home activity can take all five
        // taps.
        assertFalse(home.isFinishing());
    }

    @Test
    public void theSettingsAndAboutMenusOpenTheirScreens() throws Exception {
        Activity home = AppHost.startFromLauncher();

        // Each row holds the button's resource name, the menu row text to tap, and the activity
        // class that row must start. The names are strings, so they are resolved with
        // getIdentifier.
        String[][] rows = {
                {"settings_button", "Settings", AppPreferenceActivity.class.getName()},
                {"settings_button", "Choose theme", ThemeSettingsActivity.class.getName()},
                {"about_button", "About the artist", ArtistActivity.class.getName()},
                {"about_button", "The publisher", ZalveRelActivity.class.getName()},
                {"about_button", "remove ads", UpgradeActivity.class.getName()}};
        for (String[] row : rows) {
            tap(home.findViewById(home.getResources().getIdentifier(row[0], "id", home.getPackageName())));
            // The button shows its menu as a dialog. getLatestDialog returns the most recent one,
            // which is why each pass dismisses it before the next button is tapped.
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            // rowOf climbs from the matching TextView to the ListView's child, so the tap lands on
            // the list row itself.
            tap(rowOf(menu.getWindow().getDecorView(), row[1]));
            Intent opened = next();
            // The row text is the assertion message, so a failure names the menu entry that opened
            // the wrong screen.
            assertEquals(row[1], row[2], opened.getComponent().getClassName());
            // Only the upgrade row carries a position byte, checked against 7; with the default 0,
            // a missing extra fails.
            if (row[1].equals("remove ads")) assertEquals(7, opened.getByteExtra("position", (byte) 0));
            menu.dismiss();
        }
    }

    @Test
    public void theJournalIsLockedForFreeUsersAndOpensOnceProIsRestoredAtStart() throws Exception {
        Activity home = AppHost.startFromLauncher();
        // forgetTheApp cleared all bought items, so this start is a free user, and the journal
        // button asks for the upgrade screen with position 4.
        assertFalse(PreferenceStore.isPro(home));
        tap(home.findViewById(ViewIds.journal_button));
        Intent upgrade = next();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(4, upgrade.getByteExtra("position", (byte) 0));

        // the store says pro was bought: the splash restores it, and the journal opens
        BillingHelper.markBoughtForTest("package_galaxyrunespro");
        // Starting from the launcher again runs the splash again, and pro is picked up there; the
        // first home activity is simply left behind.
        home = AppHost.startFromLauncher();
        assertTrue(PreferenceStore.isPro(home));
        tap(home.findViewById(ViewIds.journal_button));
        assertEquals(JournalActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aReadingInProgressIsResumedWhenTheAppIsStartedAgain() throws Exception {
        // castOneRune leaves a one-rune spread in the session manager. Its first rune id is kept
        // to compare after the restart.
        castOneRune(AppHost.startFromLauncher());
        Spread inProgress = TarotNavigator.sessionManager.getSpread();
        int rune = inProgress.getCard(0).getCardId();

        // With a session spread still set, a new launcher start does not stop at home. It returns
        // the screen of the reading in progress.
        Activity resumed = AppHost.startFromLauncher();

        // the single-rune screen shows the rune of the reading again
        assertSame(SingleCardActivity.class, resumed.getClass());
        CardFlipperView shown = (CardFlipperView) resumed.findViewById(ViewIds.card_flipper);
        assertEquals(rune, shown.getCard().getCardId());
        assertEquals(rune, TarotNavigator.sessionManager.getSpread().getCard(0).getCardId());

        // a reading of several runes comes back on the spread screen with the same runes
        Spread norns = TarotDatabase.dbHelper.getSpread(3L);
        // dealCards fills the spread's positions before it becomes the session reading. The next
        // start must then open the several-rune spread screen and keep the same card list.
        norns.dealCards(resumed, 5L);
        TarotNavigator.sessionManager.setSpread(norns);
        assertSame(BetaSpreadActivity.class, AppHost.startFromLauncher().getClass());
        assertEquals(norns.getCards(), TarotNavigator.sessionManager.getSpread().getCards());
    }

    @Test
    public void leavingAReadingAsksFirstWhileTheRuneOfTheDayGoesStraightHome() throws Exception {
        Activity home = AppHost.startFromLauncher();
        SingleCardActivity reading = castOneRune(home);

        // The back key goes straight to onKeyDown, so the activity's own handling chooses between
        // asking and leaving.
        reading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Are you sure you want to leave this reading?"));
        // No keeps both the session spread and the activity, so the second back press below must
        // show a new dialog.
        tap(ask.findViewById(ViewIds.no_button));
        assertNotNull(TarotNavigator.sessionManager.getSpread());
        assertFalse(reading.isFinishing());

        reading.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Yes clears the session spread, finishes the reading and asks for home, all checked
        // below.
        tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.yes_button));
        assertNull(TarotNavigator.sessionManager.getSpread());
        assertTrue(reading.isFinishing());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());

        tap(home.findViewById(ViewIds.day_card_button));
        Activity dayRune = open(next());
        // Clearing the dialog record first lets the null check prove that the day rune's back
        // press showed no dialog at all.
        ShadowDialog.reset();
        dayRune.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theTitleBarGoesHomeOrBackToTheReadingAndItsOverflowOffersTheScreensMenu() throws Exception {
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.spreads_button));
        // The intent is kept so the same spread list can be built twice: once with no reading in
        // progress, and once after castOneRune has started one.
        Intent spreadList = next();

        Activity spreads = open(spreadList);
        spreads.findViewById(ViewIds.home_button).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        // With no reading in progress, the title bar's home button both asks for home and finishes
        // the spread list.
        assertTrue(spreads.isFinishing());

        SingleCardActivity reading = castOneRune(home);
        reading.findViewById(ViewIds.overflow_button).performClick();
        // The overflow is a PopupMenu. Its titles are read from its Menu, and only Share is
        // required among them.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getMenu().size(); i++) items.add(menu.getMenu().getItem(i).getTitle().toString());
        assertTrue(items.toString(), items.contains("Share"));

        // with a reading in progress the home button of another screen leads back to it
        spreads = open(spreadList);
        spreads.findViewById(ViewIds.home_button).performClick();
        assertEquals(SingleCardActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFacebookAppLinkIsHandedFromTheSplashThroughHomeToTheFacebookScreenWhenNobodyIsSignedIn()
            throws Exception {
        // The app link data travels in a bundle under al_applink_data. The object id 1234 sits in
        // the fb_object_id query parameter of target_url, and home must receive it as
        // facebook_object_id.
        Bundle link = new Bundle();
        link.putString("target_url", "https://example.org/reading?fb_object_id=1234");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.putExtra("al_applink_data", link);
        // The splash is built directly, not through startFromLauncher, so that the launch intent
        // can carry the link extra. Its loading thread opens home later, hence awaitNext.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();

        Intent home = awaitNext();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1234", home.getStringExtra("facebook_object_id"));
        // Building home with that intent is enough for it to start the link screen with the same
        // id.
        open(home);
        Intent facebook = next();
        assertEquals(ZalverelFacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals("1234", facebook.getStringExtra("facebook_object_id"));
    }

    /** Draw a rune from home: the pouch, then Go, then the single-rune screen. */
    private static SingleCardActivity castOneRune(Activity home) throws Exception {
        // Each step builds the next screen from the intent the previous tap produced. The returned
        // single-rune screen is therefore a fully built activity with its reading in the session.
        tap(home.findViewById(ViewIds.single_card_button));
        Activity pouch = open(next());
        tap(pouch.findViewById(R.id.go_button));
        Intent reading = next();
        assertEquals(SingleCardActivity.class.getName(), reading.getComponent().getClassName());
        return (SingleCardActivity) open(reading);
    }

    /** A finger's tap: the app's buttons act on touch and click once their press animation ends. */
    static void tap(View view) {
        // Down and up share one down time, the up comes 10 ms later, and the touch point (1,1)
        // lies inside the view. Idling the main looper for 500 ms then runs any click the view
        // posts after its press, so callers can call next() straight away.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Intent next() {
        // Consumes one recorded start. The non-null assertion turns an action that opened nothing
        // into a failure at this point.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was opened", intent);
        return intent;
    }

    /** The next screen that the splash's loading thread opens, waiting for it at most 5 s. */
    static Intent awaitNext() throws InterruptedException {
        // Polls every 50 ms, idling the main looper each time so work posted from the loading
        // thread can run. After 5 s of wall-clock time it falls back to next(), whose assertion
        // then fails the test.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return next();
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name, so one helper builds any screen;
        // asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible. The 500
        // ms idle lets its posted work run before the caller looks at views.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(root, texts);
        return texts;
    }

    /** The menu row that shows the text. */
    static View rowOf(View root, String text) {
        // Depth-first search for the first TextView whose text matches exactly. From it the walk
        // climbs until the parent is a ListView, so the result is the list's own child row.
        // Returns null when nothing in the tree matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = rowOf(((ViewGroup) root).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }
}
