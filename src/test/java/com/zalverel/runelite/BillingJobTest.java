/*
 * Drives the app under Robolectric from its launch screen through upgrading, restoring pro, buying
 * spreads and themes, ad visibility and sharing, by tapping real views and opening each activity
 * the app asks for. The shared helpers follow one pattern: `tap` sends a finger down and up and
 * then runs the main looper for two seconds, `started` polls the shadow application for the next
 * requested intent, and `next` and `open` build and set up that activity. Store answers come from
 * `BillingHelper`'s test marks, and purchase state is read straight from the `purchased` column of
 * the database. `forgetTheApp` resets the marks and the static database and navigator state after
 * each test, so no test sees another's purchases or open database.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.TarotDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 and 9 from the launcher: sharing a rune and the Facebook screen (nobody signed in); upgrading, restoring
 * pro, buying a spread or theme (the store answers unpaid unless a test marks an item bought); ads for free users.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingJobTest {

    /**
     * Product id that tests mark as bought to make the store report a pro user; the launcher's
     * start-up reads the store's answer for it.
     */
    static final String PRO = "package_galaxyrunespro";

    /**
     * Runs after every test, including failed ones, so a mark or an open database never carries
     * into the next test.
     */
    @After
    public void forgetTheApp() {
        // The database facade, its helper and the library setup are static: the next test starts afresh.
        BillingHelper.clearBoughtForTest();
        // The helper is closed before its reference is dropped, so its open database is released;
        // the null check covers tests that never opened it.
        if (TarotDatabase.dbHelper != null) TarotDatabase.dbHelper.close();
        TarotDatabase.dbHelper = null;
        // Nulling the singleton makes the next launch build a new helper rather than reuse the
        // closed one.
        TarotDbHelper.instance = null;
        TarotNavigator.packageName = null;
    }

    @Test
    public void upgradeStaysLockedUnpaidAndUnlocksProOnceBought() throws Exception {
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.about_button));
        // `text` matches by prefix, so any about-menu entry whose text begins with "remove ads" is
        // tapped.
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "remove ads"));
        Activity upgrade = next();
        // The PNG goes under target; that directory must already exist or the file stream throws.
        save(upgrade, "upgrade.png");
        List<String> texts = texts(upgrade.getWindow().getDecorView());
        assertEquals("AD FREE", texts.get(1)); // the topic the about menu asked for comes first
        assertTrue(texts.contains("MORE RUNES"));

        View buy = text(upgrade.getWindow().getDecorView(), "Click Here to Upgrade Now");
        // With no mark the store answers unpaid: the screen stays open and the pro flag stays
        // false.
        tap(buy);
        assertFalse(upgrade.isFinishing());
        assertFalse(PreferenceStore.isPro(upgrade));

        // The same button view is tapped again once the store reports the product; the purchase
        // then completes, the screen finishes with RESULT_OK and pro is stored.
        BillingHelper.markBoughtForTest(PRO);
        tap(buy);
        assertTrue(upgrade.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        assertTrue(PreferenceStore.isPro(upgrade));
    }

    @Test
    public void startRestoresProFromTheStoreAndAdsShowOnlyForFreeUsers() throws Exception {
        // A pro flag that the store does not back is taken back when the app starts.
        PreferenceStore.setPro(RuntimeEnvironment.getApplication(), true);
        Activity home = AppHost.startFromLauncher();
        // The start-up check cleared the flag set just above, because the store reports nothing
        // bought.
        assertFalse(PreferenceStore.isPro(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        assertTrue(aboutMenu(home).contains("remove ads"));

        BillingHelper.markBoughtForTest(PRO);
        // A second launch after the mark restores pro, and the ad view is GONE rather than merely
        // invisible.
        home = AppHost.startFromLauncher();
        assertTrue(PreferenceStore.isPro(home));
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertFalse(aboutMenu(home).contains("remove ads"));
    }

    @Test
    public void spreadStaysLockedUnpaidAndOpensOnceBought() throws Exception {
        // `openSpreadList` scrolls to the last row, so that rows near the end of the list are laid
        // out before the test looks for them.
        Activity list = openSpreadList(AppHost.startFromLauncher());
        tap(text(list.getWindow().getDecorView(), "Odin's Nine"));
        Activity spread = next();
        View buy = spread.findViewById(ViewIds.purchase_button);
        tap(buy);
        assertTrue(spread.findViewById(ViewIds.purchase_button).isShown());
        // Reads the `purchased` column of row 5 in the spread table; the unpaid tap leaves it at
        // 2.
        assertEquals(2, purchased("spread", 5)); // 2 = not bought

        BillingHelper.markBoughtForTest("spread_nine");
        tap(buy);
        assertNull(spread.findViewById(ViewIds.purchase_button)); // the reading layout replaced it
        // After the bought tap the same row holds 1, the value the other tests also read as
        // bought.
        assertEquals(1, purchased("spread", 5));
    }

    @Test
    public void spreadListRestoresTheSpreadAndPackageTheStoreSaysAreBought() throws Exception {
        // Both marks are set before the list opens, so the list's own check against the store
        // writes them to the database.
        BillingHelper.markBoughtForTest("spread_nine");
        BillingHelper.markBoughtForTest("spreads_deeper");
        Activity list = openSpreadList(AppHost.startFromLauncher());
        assertEquals(1, purchased("spread", 5));
        // Row 1 of spread_package is written to 1 in the same load.
        assertEquals(1, purchased("spread_package", 1));
        tap(text(list.getWindow().getDecorView(), "Odin's Nine"));
        // With the spread already bought, opening it goes straight to the reading and no purchase
        // button exists.
        assertNull(next().findViewById(ViewIds.purchase_button));
    }

    @Test
    public void themeStaysLockedUnpaidAndUnlocksOnceBought() throws Exception {
        Activity themes = openThemes(AppHost.startFromLauncher());
        // Tapping the locked cell starts the purchase screen for a result.
        tap(lockedCell(themes));
        // This keeps the intent, because `receiveResult` below must hand the result back against
        // that same request.
        Intent purchase = shadowOf(themes).getNextStartedActivityForResult().intent;
        Activity buy = open(purchase);
        tap(buy.findViewById(ViewIds.purchase_button));
        assertFalse(buy.isFinishing());
        assertEquals(2, purchased("theme", 1));

        BillingHelper.markBoughtForTest("theme_parchment");
        tap(buy.findViewById(ViewIds.purchase_button));
        assertTrue(buy.isFinishing());
        assertEquals(1, purchased("theme", 1));
        // Feeds the purchase screen's result code back to the theme screen; the idle then lets it
        // rebuild the strip so that no locked cell is left.
        shadowOf(themes).receiveResult(purchase, shadowOf(buy).getResultCode(), null);
        idle();
        assertNull(lockedCell(themes));
    }

    @Test
    public void themeSettingsShowTheirOptionsAndRestoreAThemeTheStoreSaysIsBought() throws Exception {
        Activity home = AppHost.startFromLauncher();
        Activity themes = openThemes(home);
        assertNotNull(lockedCell(themes));
        assertTrue(optionsShown(themes));

        // The store's check runs while the screen loads its options, and must not be closed before it answers.
        BillingHelper.markBoughtForTest("theme_parchment");
        // A second visit from the same home screen, after the mark, so this load is the one that
        // asks the store.
        themes = openThemes(home);
        assertNull(lockedCell(themes));
        assertEquals(1, purchased("theme", 1));
        assertTrue(optionsShown(themes));
    }

    @Test
    public void shareTheDayRuneToFacebookAsAnImageAndByEmail() throws Exception {
        // Registers the two packages with the shadow package manager so the share dialog offers
        // their buttons.
        installed("com.facebook.katana");
        installed("com.instagram.android");
        Activity rune = dayRune(AppHost.startFromLauncher());
        String heading = texts(rune.getWindow().getDecorView()).get(0);
        // Takes the text after the last space; a heading ending in " Fehu" gives "Fehu", which the
        // email text must contain.
        String name = heading.substring(heading.lastIndexOf(' ') + 1); // the heading ends with the rune's name

        Dialog share = shareDialog(rune);
        save(share, "share.png");
        // The exact visible texts in order: the facebook and image buttons appear only because
        // both packages were installed above.
        assertEquals(List.of("Share Your Day Card", "Show Keywords", "facebook", "image", "email"),
                texts(share.getWindow().getDecorView()));
        tap(share.findViewById(ViewIds.facebook_button));
        // `started(0)` checks once, so the login intent must be requested synchronously by the
        // tap.
        Intent login = started(0);
        assertEquals("rune_of_the_day", login.getStringExtra("object"));
        assertEquals(2L, login.getLongExtra("spread_id", 0));
        Activity facebook = open(login);
        // Nobody is signed in: the screen asks to log in and shares nothing yet.
        assertTrue(texts(facebook.getWindow().getDecorView()).contains("Log in to Facebook to post your readings."));
        // The login screen requested no further activity, so nothing was posted.
        assertNull(started(0));

        // Each share goes through a freshly opened dialog from the overflow menu.
        share = shareDialog(rune);
        tap(share.findViewById(ViewIds.instagram_button));
        Intent image = started(0);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/*", image.getType());
        assertEquals("com.instagram.android", image.getPackage());
        // The streamed file must already hold bytes when the intent goes out, so the image was
        // written before the send.
        assertTrue(new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        share = shareDialog(rune);
        tap(share.findViewById(ViewIds.email_button));
        // The chooser comes from a background thread, so this polls for up to ten seconds, idling
        // the looper every 50 ms.
        Intent chooser = started(10000); // the email is written on a background thread
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Today's Card from "));
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(name));
        assertNotNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
        // Finds the share thread among all live threads by class name and gives it five seconds to
        // end; if none is alive any more, the loop checks nothing.
        for (Thread sharer : Thread.getAllStackTraces().keySet()) {   // the share's thread ends
            if (sharer.getClass().getSimpleName().equals("ShareSpreadThread")) {
                sharer.join(5000);
                assertFalse(sharer.isAlive());
            }
        }
    }

    @Test
    public void shareOffersOnlyTheInstalledAppsAndNeedsANetwork() throws Exception {
        Activity rune = dayRune(AppHost.startFromLauncher());
        Dialog share = shareDialog(rune);
        // With no other packages installed, email is the only way offered.
        assertEquals(List.of("Share Your Day Card", "Show Keywords", "email"), texts(share.getWindow().getDecorView()));
        share.dismiss();

        ConnectivityManager network = (ConnectivityManager) rune.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the share attempt report no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        // `shareDialog` returns the latest dialog, so getting back the dismissed one shows that no
        // new dialog was opened.
        assertSame(share, shareDialog(rune)); // no new dialog
        assertEquals(List.of("No network connection."), texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void facebookScreenFromTheSettingsAsksToLogInAndOffersThePage() throws Exception {
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.settings_button));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Settings"));
        // The settings entry opens a `PreferenceActivity`, so the cast lets the test look up
        // preferences by key.
        PreferenceActivity settings = (PreferenceActivity) next();
        Preference facebookPref = settings.findPreference("socialnetworking");
        // The preference's listener is called directly; it must be set, or this throws a
        // NullPointerException.
        facebookPref.getOnPreferenceClickListener().onPreferenceClick(facebookPref);
        Activity facebook = next();
        save(facebook, "facebook.png");
        assertTrue(facebook.findViewById(ViewIds.connection_layout).isShown());
        View login = facebook.findViewById(ViewIds.login_button);
        login.performClick(); // the stand-in's login ends in an error: still nobody signed in
        // Lets the login outcome reach the main thread before the screen is checked.
        idle();
        assertFalse(facebook.isFinishing());
        assertTrue(texts(facebook.getWindow().getDecorView()).contains("Log in to Facebook to post your readings."));
    }

    @Test
    public void aSharedReadingLinkAsksToLogInToViewIt() throws Exception {
        // The app's own launch intent, to which an app-link bundle with a target URL is added as
        // if the reading link had been opened.
        Intent link = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.os.Bundle appLink = new android.os.Bundle();
        appLink.putString("target_url", "https://fb.me/reading?fb_object_id=1234");
        link.putExtra("al_applink_data", appLink);
        Activity screen = null;
        while (link != null) { // the launcher, then each screen the app opens, until none follows for 3 s
            screen = open(link);
            // `started(3000)` returns null once three seconds pass with no request, which ends the
            // loop with the last screen opened.
            link = started(3000);
        }
        assertEquals("ZalverelFacebookActivity", screen.getClass().getSimpleName());
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Log in to Facebook to view this shared reading."));
        // Entered through a link, the screen keeps its connection layout hidden and shows the
        // view-reading prompt instead.
        assertFalse(screen.findViewById(ViewIds.connection_layout).isShown());
    }

    static Activity dayRune(Activity home) throws Exception {
        tap(home.findViewById(ViewIds.day_card_button));
        Activity rune = next();
        // The overflow button that `shareDialog` taps is on this title bar, so this tap must come
        // first.
        tap(rune.findViewById(ViewIds.card_flipper)); // turn the rune over; the title bar shows
        return rune;
    }

    static Activity openSpreadList(Activity home) throws Exception {
        tap(home.findViewById(ViewIds.spreads_button));
        Activity list = next();
        ListView rows = list.findViewById(android.R.id.list);
        // The idle after the selection lets the list lay out the rows near its end.
        rows.setSelection(rows.getCount() - 1); // scroll down to the last package
        idle();
        return list;
    }

    static Activity openThemes(Activity home) throws Exception {
        tap(home.findViewById(ViewIds.settings_button));
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose theme"));
        return next();
    }

    /** Whether the theme's options appear, which a background task loads, within 10 s. */
    static boolean optionsShown(Activity themes) throws Exception {
        ViewGroup options = themes.findViewById(ViewIds.theme_layout);
        // The loading task runs on a real thread, so the loop sleeps in wall-clock time and idles
        // the looper each round; after ten seconds it stops and the count decides.
        for (long end = System.currentTimeMillis() + 10000; options.getChildCount() == 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle();
        }
        return options.getChildCount() > 0;
    }

    /** The first cell of the theme strip that carries a lock, or null. */
    static View lockedCell(Activity themes) {
        ViewGroup strip = themes.findViewById(ViewIds.select_theme_layout);
        // Only a child that is itself a `ViewGroup` is taken as a locked cell; plain single-view
        // children are passed over.
        for (int i = 0; i < strip.getChildCount(); i++) if (strip.getChildAt(i) instanceof ViewGroup) return strip.getChildAt(i);
        return null;
    }

    static List<String> aboutMenu(Activity home) throws Exception {
        tap(home.findViewById(ViewIds.about_button));
        Dialog menu = ShadowDialog.getLatestDialog();
        List<String> texts = texts(menu.getWindow().getDecorView());
        // The menu is dismissed so it does not cover the next view the test taps.
        menu.dismiss();
        return texts;
    }

    /** The title bar's overflow menu, then its Share item (6). */
    static Dialog shareDialog(Activity screen) throws Exception {
        tap(screen.findViewById(ViewIds.overflow_button));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // `findItem` returns null when the menu lacks id 6, and the assertion names that case.
        MenuItem item = menu.getMenu().findItem(6);
        assertNotNull("no Share in the menu", item);
        // The item is passed straight to the popup's click listener instead of being clicked on
        // screen.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
        // If the app opened no dialog, this is still the previous one, which the no-network test
        // relies on.
        return ShadowDialog.getLatestDialog();
    }

    static void installed(String packageName) {
        // A minimal `PackageInfo` with an empty `ApplicationInfo` is enough for the shadow package
        // manager to list the package.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static int purchased(String table, long id) {
        // The table name is joined into the SQL and the id is bound as an argument; the try block
        // closes the cursor, and `moveToFirst` asserts that the row exists.
        try (Cursor c = TarotDatabase.getReadableDb().rawQuery(
                "SELECT purchased FROM " + table + " WHERE _id=?", new String[] {String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    /** The next screen the app asked for, waiting up to the given time for a background thread's. */
    static Intent started(long millis) throws Exception {
        // The sleep sits in the loop's update part, so the first check has no delay; with 0 ms the
        // first miss already meets the deadline and returns null.
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(50)) {
            idle();
            // Each intent is handed out once, so a second call sees only later requests.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null || System.currentTimeMillis() >= end) return intent;
        }
    }

    static Activity next() throws Exception {
        Intent intent = started(0);
        assertNotNull("no screen opened", intent);
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Moves the paused looper's clock on two seconds, running everything due in that time,
        // such as the press animation's delayed click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger down and up on a shown view; the app's touch listeners click once the press animation ends. */
    static void tap(View view) {
        assertNotNull("nothing to tap", view);
        // A hidden view would take the touch without the user being able to, so tapping one fails
        // at once.
        assertTrue("not shown: " + view, view.isShown());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event comes 50 ms after the down at the same point (1,1), which completes a
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The first shown text view under view whose text starts with start. */
    static View text(View view, String start) {
        // Depth first: a shown `TextView` with the prefix wins before its siblings' subtrees are
        // searched; non-groups end the search.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(start)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), start);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(root, texts);
        return texts;
    }

    static void save(Object screen, String name) throws Exception {
        // Anything other than a `Dialog` is cast to `Activity`, so other types throw.
        View root = (screen instanceof Dialog ? ((Dialog) screen).getWindow() : ((Activity) screen).getWindow()).getDecorView();
        // Using at least 1 pixel keeps `createBitmap` valid for a view that has not been laid out
        // and has zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
