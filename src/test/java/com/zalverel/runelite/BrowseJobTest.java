/*
 * Drives rune browsing, association filtering, a rune's swipeable detail pages and pack purchases
 * the way a user does, tapping real views from the home screen and opening each screen the app
 * starts. `next(Class)` takes the next requested intent, checks its target class and sets that
 * activity up. `settle` then runs the main looper forward until `AsyncTask`'s shared pool has
 * stayed idle for ten rounds, because several screens load their content in the background.
 * Lookups go through `find`, `row`, `only` and `currentPage` on the live view tree, and store
 * answers come from `BillingHelper` marks, which are cleared after each test.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BrowseAssociationsActivity;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotcore.activity.PurchaseSchemaActivity;
import com.zalverel.tarotcore.activity.ShowSchemaListActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.activity.WebViewActivity;
import com.zalverel.tarotdb.TarotDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 (a rune's detail pages) and 7 (browsing runes and associations), entered from the home
 * screen the way a user does: taps on the real views, following each screen the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseJobTest {

    /**
     * Clears the store marks after each test so a bought item never unlocks anything in a later
     * one.
     */
    @After
    public void forgetPurchases() {
        BillingHelper.clearBoughtForTest();
    }

    @Test
    public void browseShowsTheRunesAsGridListAndEncyclopediaAndChangesColumns() throws Exception {
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        // `only` asserts that the card layout holds exactly one child, here the grid.
        GridView grid = (GridView) only(browse.findViewById(ViewIds.card_layout));
        // all 24 runes, the blank rune left out while it is switched off
        assertEquals(24, ((com.zalverel.tarotcore.view.AbstractSpreadAdapter) grid.getAdapter()).getCardCount());
        assertEquals(3, grid.getNumColumns());
        save(browse, "browse-grid");

        tap(browse.findViewById(ViewIds.button_plus));          // bigger runes: fewer columns
        // The layout's child is looked up again after each tap, so the assertion reads whatever
        // the layout holds after the tap.
        assertEquals(2, ((GridView) only(browse.findViewById(ViewIds.card_layout))).getNumColumns());
        tap(browse.findViewById(ViewIds.button_minus));
        tap(browse.findViewById(ViewIds.button_minus));          // smaller runes: more columns
        // From 2 columns, the two smaller steps are expected to reach 5.
        assertEquals(5, ((GridView) only(browse.findViewById(ViewIds.card_layout))).getNumColumns());

        tap(browse.findViewById(ViewIds.button_titles));
        // The titles button turns the single child into a list.
        assertTrue(only(browse.findViewById(ViewIds.card_layout)) instanceof ListView);
        List<String> list = texts(browse.findViewById(ViewIds.card_layout));
        assertTrue(list.toString(), list.contains("I. Fehu") && list.contains("Wealth, earnings, abundance"));
        assertBetweenTheBars(browse);

        tap(browse.findViewById(ViewIds.button_schema));
        List<String> encyclopedia = texts(browse.getWindow().getDecorView());
        assertTrue(encyclopedia.toString(), encyclopedia.contains("Encyclopedia") && encyclopedia.contains("Aett")
                && encyclopedia.contains("Element") && encyclopedia.contains("Deity"));
        assertBetweenTheBars(browse);
    }

    /** The list or encyclopedia lies below the title bar and above the button bar, so neither hides it. */
    static void assertBetweenTheBars(Activity browse) {
        View layout = browse.findViewById(ViewIds.card_layout);
        View title = browse.findViewById(ViewIds.title_view);
        // The layout's top must be at or below the title bar's bottom, and its bottom at or above
        // the button bar's top, all in window coordinates.
        assertTrue(top(layout) >= top(title) + title.getHeight());
        assertTrue(top(layout) + layout.getHeight() <= top(browse.findViewById(ViewIds.button_bar)));
    }

    static int top(View view) {
        int[] at = new int[2];
        // `getLocationInWindow` fills x then y, so index 1 is the top edge.
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aRuneOpensOnSwipeablePagesWithItsTextAssociationsAnalysisAndWikipedia() throws Exception {
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        GridView grid = (GridView) only(browse.findViewById(ViewIds.card_layout));
        tap(grid.getChildAt(grid.getNumColumns() + 1));         // the second rune, after the row of top cells
        CardViewPagerActivity pager = next(CardViewPagerActivity.class);
        // The title bar shows the rune's number and name, here "II Uruz" for the tapped cell.
        assertEquals("II Uruz", title(pager));

        // Tapping the rune's card view shows its text on the current page.
        tap(currentPage(pager).findViewById(ViewIds.cardView)); // the rune's text: keywords, interpretation
        List<String> text = texts(currentPage(pager));
        assertTrue(text.toString(), text.contains("Strength, health, endurance"));
        assertTrue(text.toString(), text.contains("Uruz is raw strength and vitality. You have the power to take on a hard task and to heal."));
        assertTrue(top(currentPage(pager).findViewById(ViewIds.overlayView))     // the text starts below the title
                >= top(pager.findViewById(ViewIds.title_view)) + pager.findViewById(ViewIds.title_view).getHeight());
        save(pager, "rune-text");

        tap(pager.findViewById(ViewIds.association_button));
        List<String> associations = texts(currentPage(pager));
        assertTrue(associations.toString(), associations.contains("Freyr's Aett") && associations.contains("Earth"));
        tap(pager.findViewById(ViewIds.analysis_button));
        List<String> analysis = texts(pager.getWindow().getDecorView());
        assertTrue(analysis.toString(), analysis.contains("In Your Journal"));

        ((ViewPager) pager.findViewById(ViewIds.viewPager)).setCurrentItem(2);   // swipe on
        // Lets the page change land, so the title names the new rune.
        settle();
        assertEquals("III Thurisaz", title(pager));

        // overflow > Rune information > Wikipedia: the rune's article
        menuItem(pager, 8);
        Dialog show = ShadowDialog.getLatestDialog();
        // The tap goes to the list row holding the "Wikipedia" text, not to the text view itself.
        tap(row(find(show.getWindow().getDecorView(), "Wikipedia")));
        WebViewActivity web = next(WebViewActivity.class);
        // The shadow of the `WebView` records the last URL it loaded, which must be the shown
        // rune's article.
        assertEquals("http://en.m.wikipedia.org/wiki/Thurisaz",
                shadowOf((WebView) web.findViewById(ViewIds.web_holder)).getLastLoadedUrl());
    }

    @Test
    public void runePagesStartedWithoutExtrasCloseAtOnce() throws Exception {
        // The app is launched first, so its start-up has run before the bare activity is built.
        AppHost.startFromLauncher();
        org.robolectric.android.controller.ActivityController<CardViewPagerActivity> pager =
                Robolectric.buildActivity(CardViewPagerActivity.class).create();
        assertTrue(pager.get().isFinishing());
        pager.destroy();
    }

    @Test
    public void personalNotesAndAnalysisOfARuneAskFreeUsersToUpgrade() throws Exception {
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        GridView grid = (GridView) only(browse.findViewById(ViewIds.card_layout));
        // The first cell after the top row is tapped.
        tap(grid.getChildAt(grid.getNumColumns()));
        CardViewPagerActivity pager = next(CardViewPagerActivity.class);
        // For a free user the notes button is GONE.
        assertEquals(View.GONE, pager.findViewById(ViewIds.notes_button).getVisibility());

        menuItem(pager, 14);                                    // Add notes
        // Each menu choice starts the upgrade screen, which the test reads straight from the
        // shadow application without opening it.
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // `getByteExtra` gives 0 when the extra is missing, so 5 shows that the extra was set.
        assertEquals(5, upgrade.getByteExtra("position", (byte) 0));
        menuItem(pager, 235);                                   // Analyse
        upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(6, upgrade.getByteExtra("position", (byte) 0));
    }

    @Test
    public void anAssociationListsItsEntriesAndAnEntryFiltersTheRunes() throws Exception {
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        tap(browse.findViewById(ViewIds.button_schema));
        // The cell is the parent of the "Aett" label; a free user sees no lock on it.
        View aett = (View) find(browse.getWindow().getDecorView(), "Aett").getParent();
        assertEquals(View.GONE, aett.findViewById(ViewIds.lock_image).getVisibility());
        tap(aett.findViewById(ViewIds.image_view));
        BrowseAssociationsActivity association = next(BrowseAssociationsActivity.class);
        List<String> entries = texts(association.getWindow().getDecorView());
        assertTrue(entries.toString(), entries.contains("Freyr's Aett") && entries.contains("Tyr's Aett"));

        // Taps the row that holds the entry's label, which opens the runes filtered to that entry.
        tap(row(find(association.getWindow().getDecorView(), "Heimdall's Aett")));
        BrowseCardsActivity filtered = next(BrowseCardsActivity.class);
        assertEquals("Aett", title(filtered));
        // The filtered layout shows the entry's header above its runes.
        List<String> header = texts(filtered.findViewById(ViewIds.card_layout));    // the entry above its runes
        assertTrue(header.toString(), header.contains("Runes 9 to 16")
                && header.contains("The second aett, of Heimdall: the forces of nature and of fate."));
        save(filtered, "browse-filtered");
        // Only cells that hold a card are read, so the header is not in the names.
        List<String> shown = runeNames((ViewGroup) only(filtered.findViewById(ViewIds.card_layout)));
        assertEquals("Hagalaz", shown.get(0));                  // runes 9 to 16 only
        assertTrue(shown.toString(), shown.contains("Isaz") && !shown.contains("Fehu") && !shown.contains("Tiwaz"));
    }

    @Test
    public void aLockedPackStaysUnpaidAndOpensOnceTheStoreSellsIt() throws Exception {
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        tap(browse.findViewById(ViewIds.button_schema));
        View deityCell = (View) find(browse.getWindow().getDecorView(), "Deity").getParent();
        // The Deity pack shows its lock, so tapping it leads to the offer rather than to the pack.
        assertEquals(View.VISIBLE, deityCell.findViewById(ViewIds.lock_image).getVisibility());
        tap(deityCell.findViewById(ViewIds.image_view));
        PurchaseSchemaActivity offer = next(PurchaseSchemaActivity.class);
        save(offer, "pack-offer");
        tap(offer.findViewById(ViewIds.purchase_button));       // the store answers: not paid
        assertFalse(offer.isFinishing());
        // The pack's id comes from the offer's intent; 0 would mean the extra was missing.
        long deity = offer.getIntent().getLongExtra("schema", 0);
        assertFalse(TarotDatabase.dbHelper.getSchema(deity).isPurchased());

        BillingHelper.markBoughtForTest("schema_deities");      // now the store sells it
        tap(offer.findViewById(ViewIds.purchase_button));
        assertTrue(offer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(offer).getResultCode());
        assertTrue(TarotDatabase.dbHelper.getSchema(deity).isPurchased());
        // Hands RESULT_OK back to the browse screen against the offer's own intent, as if the user
        // had returned from it.
        shadowOf(browse).receiveResult(offer.getIntent(), Activity.RESULT_OK, null);
        settle();                                               // back in the encyclopedia: unlocked
        // The cell is looked up again because the encyclopedia is redrawn after the result.
        deityCell = (View) find(browse.getWindow().getDecorView(), "Deity").getParent();
        assertEquals(View.GONE, deityCell.findViewById(ViewIds.lock_image).getVisibility());
    }

    @Test
    public void proUsersOpenTheAssociationsListFromTheEncyclopediaMenu() throws Exception {
        // The pro mark is set before launch, so start-up restores pro before the menu is built.
        BillingHelper.markBoughtForTest("package_galaxyrunespro");
        BrowseCardsActivity browse = openBrowse(AppHost.startFromLauncher());
        tap(browse.findViewById(ViewIds.button_schema));
        menuItem(browse, 890);
        ShowSchemaListActivity list = next(ShowSchemaListActivity.class);
        List<String> schemas = texts(list.getWindow().getDecorView());
        assertTrue(schemas.toString(), schemas.contains("Aett") && schemas.contains("Element"));
    }

    // ---- helpers

    static String title(Activity screen) {
        // The text lives inside the title bar's own text view.
        return ((TextView) screen.findViewById(ViewIds.title_view).findViewById(ViewIds.title_text)).getText().toString();
    }

    /** The runes whose cells are on screen, in order. */
    static List<String> runeNames(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        // Children that are not card views, or that hold no card, are skipped; the order is the
        // on-screen child order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell instanceof com.zalverel.tarotcore.view.CardView
                    && ((com.zalverel.tarotcore.view.CardView) cell).getCard() != null) {
                names.add(((com.zalverel.tarotcore.view.CardView) cell).getCard().getName());
            }
        }
        return names;
    }

    static BrowseCardsActivity openBrowse(Activity home) {
        tap(home.findViewById(ViewIds.browse_card_button));
        return next(BrowseCardsActivity.class);
    }

    static <T extends Activity> T next(Class<T> type) {
        // The intent is consumed here and its class must match before the activity is built, so a
        // wrong screen fails early.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    /** A finger down and up on the view, then the press animation and any loading run out. */
    static void tap(View view) {
        // Unlike a check-first tap, this sends the touch to any view, shown or not.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /**
     * Runs the main looper on, 100 ms of its clock at a time, until no background load (AsyncTask)
     * has run for 10 rounds in a row (1 s of that clock, at least 200 ms of real time); at most 20 s.
     */
    static void settle() {
        // `AsyncTask`'s shared executor is a `ThreadPoolExecutor`, which exposes its active count
        // and queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        // Any round with an active or queued task resets `quiet` to 0; for example, a task busy
        // for three rounds is followed by ten idle rounds before the loop stops.
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads time to run, since moving the looper's
                // clock does not advance them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
        }
        // A final idle runs anything already due without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menuItem(Activity screen, int id) {
        // The overflow button is clicked directly, and the popup's listener then receives the item
        // with the given id.
        screen.findViewById(ViewIds.overflow_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("menu item " + id, menu.getMenu().findItem(id));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        settle();
    }

    static View only(View layout) {
        // More than one child fails here, before the cast picks the first one.
        assertEquals(1, ((ViewGroup) layout).getChildCount());
        return ((ViewGroup) layout).getChildAt(0);
    }

    static View currentPage(CardViewPagerActivity pager) {
        ViewPager viewPager = (ViewPager) pager.findViewById(ViewIds.viewPager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view; the
            // other pages lie beside it, off screen.
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) return viewPager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(view, texts);
        return texts;
    }

    static View find(View view, String text) {
        // Hidden subtrees, INVISIBLE or GONE, are not searched, and the text must match exactly,
        // not by prefix.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list or table that holds the view: what the finger lands on. */
    static View row(View view) {
        assertNotNull(view);
        View v = view;
        // Climbs until the parent is an `AdapterView` or a `TableRow`; if no such ancestor exists,
        // the climb reaches the root, whose parent is not a view, and the cast throws.
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof android.widget.TableRow)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static void save(Activity screen, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            // `AppHost.picture` supplies the bitmap, and the file goes to target/<name>.png, so
            // the target directory must exist.
            AppHost.picture(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
