/*
 * Drives the spreads screens of the app end to end under Robolectric, from the launcher's home
 * screen to a saved reading. The framework never starts a screen here. Each helper takes the next
 * intent the app queued with nextStarted, follow builds that activity by hand, and results of
 * child screens are handed back with receiveResult. The current reading lives in the static
 * TarotNavigator.sessionManager, which later screens and cardAt read. Fake purchases go through
 * BillingHelper, and both outlive a test, so they are cleared after each one. Background work is
 * awaited with settle, which advances the main looper and real time together.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.zalverel.billing.BillingManager;
import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.*;
import com.zalverel.runeapp.activity.PouchActivity;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4, spreads: the spread list, a spread's introduction and the multi-rune reading, entered from the
 * home screen that the launcher opens. A tall screen keeps every row of the spread list on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class SpreadsJobTest {

    /** The process outlives each test here: forget the purchases and the reading left in progress. */
    @After
    public void endProcess() {
        // Clears what markBoughtForTest recorded, so each test starts as a free user, as the first
        // save in aReadingIsCastFlippedAndSaved expects.
        BillingHelper.clearBoughtForTest();
        if (TarotNavigator.sessionManager != null) {
            // Dropping the spread keeps the next test's reading from starting with this one's
            // runes and question.
            TarotNavigator.sessionManager.setSpread(null);
        }
    }

    /** Home, Spreads, The Three Norns, a question, Shuffle, Go, flip all, Save: the reading is in the journal. */
    @Test
    public void aReadingIsCastFlippedAndSaved() throws Exception {
        Activity list = openSpreadList();
        assertTrue(texts(list).containsAll(List.of("Rune Spreads", "The Three Norns", "Five Rune Cross")));
        // Writes target/spreads-list.png so the screen can be looked at; it asserts nothing.
        picture(list, "spreads-list");

        // The tap goes to the whole row, which row finds from its title.
        tap(row(list, "The Three Norns"));
        Activity intro = follow(SpreadDescriptionActivity.class);
        assertTrue(texts(intro).contains(
                "Ask your question and draw three runes, for what was, what is and what shall be."));
        ((EditText) intro.findViewById(ViewIds.question_text)).setText("Will the journey go well?");
        picture(intro, "spreads-introduction");
        tap(intro.findViewById(ViewIds.shuffle_button));

        // Shuffle leads to PouchActivity, whose Go button is found through this package's R ids
        // rather than ViewIds.
        Activity pouch = follow(PouchActivity.class);
        tap(pouch.findViewById(R.id.go_button));
        BetaSpreadActivity reading = follow(BetaSpreadActivity.class);
        // settle waits until the reading's zoomTouchListener reports loaded, which the taps and
        // picture below rely on.
        settle(() -> reading.zoomTouchListener.loaded);
        Spread spread = TarotNavigator.sessionManager.getSpread();
        assertEquals("Will the journey go well?", spread.question);
        List<Card> drawn = spread.getCards();
        // The Three Norns deals three runes, and none is marked before show all.
        assertEquals(3, drawn.size());
        for (Card card : drawn) {
            assertFalse(card.isMarked());
        }

        tap(reading.findViewById(ViewIds.button_show_all));
        // The marking is awaited with settle rather than asserted at once.
        settle(() -> drawn.stream().allMatch(Card::isMarked));
        picture(reading, "spreads-reading");

        // Saving is pro: a free user is sent to the upgrade screen.
        menu(reading, "Save Reading");
        // nextStarted takes this intent off the queue, so the next call sees the intent of the
        // second save instead.
        assertEquals(UpgradeActivity.class.getName(), nextStarted().getComponent().getClassName());

        BillingHelper.markBoughtForTest("package_galaxyrunespro");
        // The BillingManager is built and not kept. What counts is what its construction does with
        // the pro sku marked bought, and idle(100) lets any main-thread work it posted run before
        // the second save.
        new BillingManager(RuntimeEnvironment.getApplication(), "package_galaxyrunespro");
        idle(100);
        menu(reading, "Save Reading");
        Intent editIntent = nextStarted();
        // The edit screen is built from the very intent the reading started, so it sees what the
        // reading passed it, such as the question checked next.
        Activity edit = Robolectric.buildActivity(EditSavedSpreadActivity.class, editIntent).setup().get();
        assertEquals("Will the journey go well?",
                ((EditText) edit.findViewById(ViewIds.question_text)).getText().toString());
        ((EditText) edit.findViewById(ViewIds.title_text)).setText("Before the trip");
        tap(edit.findViewById(ViewIds.save_button));
        assertTrue(edit.isFinishing());
        // receiveResult matches the request by the same intent the reading started with. It then
        // delivers the edit screen's result code and data to the reading, as the framework would
        // on return.
        shadowOf(reading).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The title shows on the reading only after the result is handled, hence settle.
        settle(() -> texts(reading).contains("Before the trip"));

        // savedReadingOf finds the saved row by spread id, and 3 is the id of The Three Norns, the
        // spread just saved.
        SavedSpread saved = TarotDatabase.dbHelper.getSavedSpread(savedReadingOf(3L));
        assertEquals("Before the trip", saved.title);
        assertEquals("Will the journey go well?", saved.question);
        assertTrue(saved.loadCards());
        // List equality means the same runes in the same order as drawn.
        assertEquals(drawn, saved.getSpread().getCards());
    }

    /** Favourite, a rune chosen by hand and reversed (reversals off and on again), Go: the reading holds it. */
    @Test
    public void theIntroductionKeepsFavouritesAndRunesChosenByHand() throws Exception {
        SpreadDescriptionActivity intro = openIntro("Five Rune Cross");

        tap(intro.findViewById(ViewIds.favorite_button));
        // Five Rune Cross has spread id 4. The first argument of isSpreadFavourite is passed as
        // null here.
        assertTrue(TarotDatabase.dbHelper.isSpreadFavourite(null, 4L));
        assertTrue(intro.findViewById(ViewIds.favorite_button).isSelected());

        CheckBox reversals = intro.findViewById(ViewIds.reverse_checkbox);
        // Reversals are switched on before the rune is chosen, so its reverse link is shown once
        // choosePosition returns.
        reversals.setChecked(true);
        // Rune 8 goes into the cross's first position, whose name and meaning then show on the
        // introduction.
        choosePosition(intro, 0, 8);
        assertTrue(texts(intro).containsAll(List.of("The Present", "The heart of the matter as it stands today.")));
        tap(intro.findViewById(ViewIds.reverse_button));
        // The link names the change a tap would make. After reversing it offers Upright, and once
        // reversals come back on it offers Reverse.
        assertEquals("Upright", text(intro, ViewIds.reverse_button));
        // Turning reversals off sets the rune upright again and hides its link.
        reversals.setChecked(false);
        assertEquals(View.GONE, intro.findViewById(ViewIds.reverse_button).getVisibility());
        reversals.setChecked(true);
        assertEquals("Reverse", text(intro, ViewIds.reverse_button));
        // This second tap leaves the rune reversed, which the reading shows as isSelected on its
        // first card.
        tap(intro.findViewById(ViewIds.reverse_button));

        // auto_button goes on to the reading, which still holds five runes, with the hand-chosen
        // one in the first position.
        tap(intro.findViewById(ViewIds.auto_button));
        follow(BetaSpreadActivity.class);
        Card first = cardAt(0);
        assertEquals(8, first.getCardId());
        assertTrue(first.isSelected());
        assertEquals(5, TarotNavigator.sessionManager.getSpread().getCards().size());

        // A fresh list screen, built directly, lists the favourite under its own header at the
        // top.
        Activity again = Robolectric.buildActivity(SectionSpreadListActivity.class).setup().get();
        idle(100);
        List<String> rows = texts(again);
        assertEquals("My Favorite Spreads", rows.get(0));
        assertEquals("Five Rune Cross", rows.get(1));
    }

    /** A locked spread offers its purchase or the upgrade; a cancelled purchase keeps it locked, a bought one opens it. */
    @Test
    public void aLockedSpreadAsksToBeBought() throws Exception {
        Activity list = openSpreadList();
        // Odin's Nine is spread id 5 and is not bought by this free user, so its introduction
        // shows the purchase offer and no question field.
        tap(row(list, "Odin's Nine"));
        Activity intro = follow(SpreadDescriptionActivity.class);
        assertTrue(texts(intro).contains("Purchase Spread"));
        assertNull(intro.findViewById(ViewIds.question_text));
        picture(intro, "spreads-locked");

        // No purchase of spread_nine is recorded yet, so the tap leaves the screen and spread 5
        // locked.
        tap(intro.findViewById(ViewIds.purchase_button));
        assertNull(intro.findViewById(ViewIds.question_text));
        assertFalse(TarotDatabase.dbHelper.getSpread(5L).isAccessible(false));

        // The spread comes with pro too, so the screen also offers the upgrade, at its spreads panel.
        tap(find(intro.getWindow().getDecorView(), "or upgrade to pro for more!"));
        Intent upgrade = nextStarted();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // The panel index travels as a byte extra. A missing extra would read as the default 0 and
        // fail the check.
        assertEquals(1, upgrade.getByteExtra("position", (byte) 0));

        BillingHelper.markBoughtForTest("spread_nine");
        // With the purchase now recorded, the same button unlocks in place: the question field
        // appears without the screen being reopened.
        tap(intro.findViewById(ViewIds.purchase_button));
        assertNotNull(intro.findViewById(ViewIds.question_text));
        assertTrue(TarotDatabase.dbHelper.getSpread(5L).isAccessible(false));
    }

    /** The reading's rules, rune list, a position, a rune's pages, share, notes (pro) and zoom. */
    @Test
    public void theReadingShowsRulesRunesAndPositions() throws Exception {
        Activity intro = openIntro("The Three Norns");
        ((EditText) intro.findViewById(ViewIds.question_text)).setText("Where am I going?");
        // auto_button opens the reading directly, without the pouch that Shuffle leads to.
        tap(intro.findViewById(ViewIds.auto_button));
        BetaSpreadActivity reading = follow(BetaSpreadActivity.class);
        settle(() -> reading.zoomTouchListener.loaded);
        Spread spread = TarotNavigator.sessionManager.getSpread();
        tap(reading.findViewById(ViewIds.button_show_all));
        // getCards returns an untyped list, hence the casts to Card.
        settle(() -> spread.getCards().stream().allMatch(card -> ((Card) card).isMarked()));

        tap(reading.findViewById(ViewIds.button_info));
        settle(() -> texts(reading).contains("The Three Norns"));
        List<String> rules = texts(reading);
        // The runes are random, so the check ties the fallback text to whether getAvailableEntries
        // found any entry, whichever way the deal went.
        assertEquals(spread.getAvailableEntries(reading).isEmpty(),
                rules.contains("We Found no Common Themes in Your Reading"));

        tap(reading.findViewById(ViewIds.button_card_list));
        settle(() -> texts(reading).contains("Urd"));
        List<String> runes = texts(reading);
        for (int i = 0; i < 3; i++) {
            // Each of the three position names and each drawn rune's name appear in the rune list.
            assertTrue(runes.contains(new String[] {"Urd", "Verdandi", "Skuld"}[i]));
            assertTrue(runes.contains(cardAt(i).getName()));
        }
        // The reversal legend appears in the list exactly when at least one drawn rune is
        // reversed, that is isSelected.
        assertEquals(spread.getCards().stream().anyMatch(card -> ((Card) card).isSelected()),
                runes.contains(reading.getString(R.string.reverse_general)));
        tap(reading.findViewById(ViewIds.button_cards));
        // Back on the card view, the position names are gone again.
        settle(() -> !texts(reading).contains("Urd"));

        // spread_layout holds one group per position. Child 1 of the first group is the rune view
        // pressed below, while choosePosition clicks child 0.
        View firstRune = ((ViewGroup) ((ViewGroup) reading.findViewById(ViewIds.spread_layout)).getChildAt(0)).getChildAt(1);
        firstRune.performLongClick();
        idle(100);
        Dialog position = ShadowDialog.getLatestDialog();
        assertTrue(texts(position.getWindow().getDecorView()).containsAll(
                List.of("Urd", "What was: the past that shaped this question.")));
        position.dismiss();

        firstRune.performClick();
        idle(100);
        // A plain click opens the rune's pages in CardViewPagerActivity.
        assertEquals(CardViewPagerActivity.class.getName(), nextStarted().getComponent().getClassName());

        menu(reading, "Share Reading");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing() && texts(share.getWindow().getDecorView()).contains("Show Question"));
        share.dismiss();

        tap(reading.findViewById(ViewIds.button_notes));
        // Notes are pro, so a free user gets the upgrade screen again.
        assertEquals(UpgradeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Two fingers spread apart zoom the reading in.
        View layout = reading.findViewById(ViewIds.spread_layout);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 100, 20));
        // Or-ing 1 << 8 puts pointer index 1 into the action's index bits. This event is therefore
        // the second finger going down at x 280 while the first stays at 100.
        layout.dispatchTouchEvent(touch(time + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 20, 280));
        for (int step = 1; step <= 10; step++) {
            // Over ten moves the fingers go from 100 and 280, which are 180 px apart, to 10 and
            // 350, which are 340 px apart. 340 / 180 is about 1.9, well over the 1.3 asserted.
            layout.dispatchTouchEvent(touch(time + 10 + step * 20, MotionEvent.ACTION_MOVE, 100 - step * 9, 20, 280 + step * 7));
        }
        layout.dispatchTouchEvent(touch(time + 250, MotionEvent.ACTION_POINTER_UP | (1 << 8), 10, 20, 350));
        layout.dispatchTouchEvent(touch(time + 260, MotionEvent.ACTION_UP, 10, 20));
        idle(100);
        assertTrue(reading.zoomState.getState().getZoom() > 1.3f);
    }

    /** Back on the introduction: with a question typed the user is asked before leaving, else it closes. */
    @Test
    public void leavingTheIntroductionAsksOnlyWhenAQuestionWasTyped() throws Exception {
        Activity intro = openIntro("The Three Norns");
        ((EditText) intro.findViewById(ViewIds.question_text)).setText("Stay or go?");
        // onKeyDown is called on the activity directly, without a key event passing through the
        // window.
        intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertFalse(intro.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Are you sure you want to leave this reading?"));
        ask.dismiss();
        ((EditText) intro.findViewById(ViewIds.question_text)).setText("  ");
        intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(intro.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------

    static Activity openSpreadList() throws Exception {
        // The spreads button on the launcher's home screen opens SectionSpreadListActivity, which
        // follow checks and builds.
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.spreads_button));
        return follow(SectionSpreadListActivity.class);
    }

    static SpreadDescriptionActivity openIntro(String title) throws Exception {
        tap(row(openSpreadList(), title));
        return follow(SpreadDescriptionActivity.class);
    }

    /** Taps a position of the introduction's spread, then "Choose runes", and picks the rune with cardId. */
    static void choosePosition(Activity intro, int index, int cardId) {
        ViewGroup position = (ViewGroup) ((ViewGroup) intro.findViewById(ViewIds.spread_layout)).getChildAt(index);
        // A position only has a size once it has been laid out, so the check fails early if it
        // never was.
        assertTrue(position.getWidth() > 0 && position.getHeight() > 0);
        // Clicking the position's child 0 selects it, which turns manual_button into the "Choose
        // runes" link.
        position.getChildAt(0).performClick();
        idle(100);
        assertEquals("Choose runes", text(intro, ViewIds.manual_button));
        tap(intro.findViewById(ViewIds.manual_button));
        Intent browse = nextStarted();
        assertEquals(BrowseCardsActivity.class.getName(), browse.getComponent().getClassName());
        // The rune browser is never built. Its result, RESULT_OK with the rune id in card_id, is
        // delivered straight to the introduction.
        shadowOf(intro).receiveResult(browse, Activity.RESULT_OK, new Intent().putExtra("card_id", cardId));
        idle(100);
        // With a rune placed, the same button offers to remove it.
        assertEquals("Remove rune", text(intro, ViewIds.manual_button));
    }

    /** A touch of one finger at (x0, y), or two fingers at (x0, y) and (x1, y). */
    static MotionEvent touch(long time, int action, float x0, float y, float... x1) {
        // There is one pointer for x0 and a second only when x1 is given. Values past x1[0] are
        // ignored.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[1 + x1.length];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 stay the same across the gesture, so each finger can be followed
            // from event to event.
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = i == 0 ? x0 : x1[0];
            points[i].y = y;
        }
        // downTime equals eventTime on every event. metaState, buttonState, deviceId, edgeFlags,
        // source and flags are all 0, with x and y precision 1.
        return MotionEvent.obtain(time, time, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static Card cardAt(int index) {
        // The current spread's cards come back as a raw list, hence the cast.
        return (Card) TarotNavigator.sessionManager.getSpread().getCards().get(index);
    }

    static long savedReadingOf(long spreadId) {
        // longForQuery returns the first column of the first row, and throws SQLiteDoneException
        // when no saved reading has that spread id.
        return DatabaseUtils.longForQuery(TarotDatabase.getReadableDb(),
                "SELECT _id FROM saved_spread WHERE spread_id = ?", new String[] {String.valueOf(spreadId)});
    }

    /** A finger down and up, then the press animation that delivers the click. */
    static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        // Both events sit at (1, 1) inside the view with the same down time. The up comes 100 ms
        // after the down, short of the long-press delay.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(100);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // idle(500) runs the click the view posts on the up, and whatever screen change it starts.
        idle(500);
    }

    static void menu(Activity activity, String title) {
        // The overflow button opens a PopupMenu, which ShadowPopupMenu keeps as the latest one.
        activity.findViewById(ViewIds.overflow_button).performClick();
        idle(10);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu items = popup.getMenu();
        int i = 0;
        // The search is linear by exact title. A title not in the menu runs past the last item,
        // where getItem throws.
        while (!title.contentEquals(items.getItem(i).getTitle())) {
            i++;
        }
        // The item's click listener is called directly, as if the item were tapped, without the
        // popup being drawn.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
        idle(100);
    }

    static Intent nextStarted() {
        // Returns the oldest started intent not yet taken and removes it from the queue, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity the app started last, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create and resume, and makes it
        // visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper while the app's own threads and tasks work, until done (at most 10 s). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper by 50 ms of fake time and sleeps 50 ms of real time, so
        // that posted tasks and the app's own threads both move. The deadline is measured in real
        // time.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails here with the
        // condition still false.
        assertTrue(done.getAsBoolean());
        idle(100);
    }

    static View row(Activity list, String title) {
        View view = find(list.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, view);
        // Climbs until the parent is the ExpandableListView, so the returned view is the list's
        // row, not the title text inside it.
        while (!(view.getParent() instanceof ExpandableListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View view, String text) {
        // The search is depth-first in child order and stops at the first match. contentEquals
        // compares the characters, so styled text matches too.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible texts of a screen (an Activity) or of a view. */
    static List<String> texts(Object screen) {
        List<String> texts = new ArrayList<>();
        // An Activity is searched from its window's decor view, so a dialog or popup has its own
        // view passed in instead.
        AppHost.visibleTexts(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen, texts);
        return texts;
    }

    static void picture(Activity activity, String name) throws Exception {
        // The path is relative to the working directory. PNG is lossless, so the quality of 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            AppHost.picture(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
