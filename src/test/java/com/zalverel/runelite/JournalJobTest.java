/*
 * Robolectric tests of the journal, run in native graphics mode so that layouts get real sizes and
 * screens can be saved as PNG pictures under target. Before each test, freshInstall gives the app
 * a new database and turns automatic day runes off; most tests then buy pro with startPro and seed
 * readings straight into the database with saveReading. The journal is then driven through its
 * overflow menu (menu), dialog buttons (tapDialog) and taps, and results that arrive later, such
 * as export and import, are awaited with waitFor. build records the journal's controller in the
 * static journalScreen, so a later step can pause and resume that same screen.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.AnalyseCardsActivity;
import com.zalverel.tarotcore.activity.EditCardTextActivity;
import com.zalverel.tarotcore.activity.EditSavedSpreadActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.CardHistory;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.data.Spread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6, the journal (pro): saved readings and day runes, editing a saved reading, personal notes on
 * a rune, export to and import from CSV, analysis across the journal. Pro is learned only from the
 * store: the test marks the pro item bought, and the app's own inventory query at start unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JournalJobTest {

    /**
     * Closing the old helper and clearing both static references before init is what lets init set
     * up a new one. The session spread is emptied only when a manager survives from an earlier
     * test, so no reading in progress leaks into this one.
     */
    @Before
    public void freshInstall() {
        // the database facade is static: each test starts the app on a new database, as after an install
        if (TarotDatabase.dbHelper != null) TarotDatabase.dbHelper.close();
        TarotDatabase.dbHelper = null;
        com.zalverel.tarotdb.data.TarotDbHelper.instance = null;
        TarotDatabase.init(RuntimeEnvironment.getApplication());
        if (TarotNavigator.sessionManager != null) TarotNavigator.sessionManager.setSpread((Spread) null);
        // the user's setting: no day rune is drawn behind the test's back
        com.zalverel.tarotcore.AppPreferences.setAutoDayCardEnabled(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Clears the marked purchase, so the next test starts as a free user unless it calls startPro.
     */
    @After
    public void forgetPurchases() { BillingHelper.clearBoughtForTest(); }

    @Test
    public void freeUserIsAskedToUpgradeInsteadOfTheJournal() throws Exception {
        Activity home = AppHost.startFromLauncher();
        assertFalse(PreferenceStore.isPro(home));
        tap(home.findViewById(ViewIds.journal_button));
        // A free user's journal tap asks for the upgrade screen with position 4, as in the home
        // tests.
        Intent next = nextScreen();
        assertEquals(com.zalverel.tarotcore.activity.UpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getByteExtra("position", (byte) 0));
        // a journal file handed straight to the journal does not get past the licence either
        Intent view = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.fromFile(new File(downloads(), "x")));
        // The file x is never written; the check is only that the journal finishes itself during
        // setup when pro is missing.
        assertTrue(Robolectric.buildActivity(JournalActivity.class, view).setup().get().isFinishing());
    }

    @Test
    public void journalListsReadingsAndDayRunes() throws Exception {
        Activity home = startPro();
        saveReading(3L, "Career", 0);
        // Spread 3 titled Career and an untitled spread 2 entry are saved. The spread 2 entry is
        // read back and its cards loaded to learn its rune, since the day-rune list shows that
        // rune by name.
        SavedSpread dayRune = TarotDatabase.dbHelper.getSavedSpread(saveReading(2L, null, 0));
        dayRune.loadCards();
        String rune = ((Card) dayRune.getSpread().getCards().get(0)).getName();

        JournalActivity journal = openJournal(home);
        // The readings list shows both the title and the spread's name for spread 3.
        assertTrue(texts(journal).containsAll(Arrays.asList("Your Readings", "Career", "The Three Norns")));
        save(journal, "journal-readings");
        // button_day_cards switches this same screen to the day-rune list, so content(journal) now
        // returns that list.
        tap(journal.findViewById(ViewIds.button_day_cards));
        assertTrue(texts(journal).containsAll(Arrays.asList("Your day runes", rune)));
        save(journal, "journal-day-runes");
        ListView days = (ListView) content(journal);                 // a day rune opens on its own page
        // The first row opens the day rune. Its intent carries day_cards true and is built into
        // the pager screen only to save a picture.
        days.performItemClick(days.getChildAt(0), 0, 0);
        Intent page = nextScreen();
        assertTrue(page.getBooleanExtra("day_cards", false));
        save(build(com.zalverel.tarotcore.activity.CardViewPagerActivity.class, page), "day-rune-page");

        // Remove All on the day runes asks twice, then clears only the day runes
        menu(journal, 5);
        tapDialog(ViewIds.yes_button);
        tapDialog(ViewIds.yes_button);
        // Counts come straight from the database cursors: no day runes remain, the Career reading
        // is untouched, and the screen shows the empty-list notice.
        assertEquals(0, TarotDatabase.dbHelper.getDayCardSpreadCursor().getCount());
        assertEquals(1, TarotDatabase.dbHelper.getNonDayCardSpreadCursor().getCount());
        assertTrue(texts(journal).contains("No day runes yet"));
    }

    @Test
    public void savedReadingAndRuneNotesAreEditedFromTheJournal() throws Exception {
        Activity home = startPro();
        // Spread 1, titled Morning. The returned row id is used to read the edits back.
        long id = saveReading(1L, "Morning", 0);
        JournalActivity journal = openJournal(home);
        ListView list = (ListView) content(journal);
        // The first journal row opens the saved reading on the single-rune screen, whose overflow
        // then offers the edit and notes items.
        list.performItemClick(list.getChildAt(0), 0, 0);
        SingleCardActivity reading = build(SingleCardActivity.class, nextScreen());

        menu(reading, 4);                                            // Edit Your Reading
        EditSavedSpreadActivity edit = build(EditSavedSpreadActivity.class, nextScreen());
        assertTrue(texts(edit).containsAll(Arrays.asList("Edit reading", "Morning")));
        // bottom measures from the window's top, so this checks that the save button is laid out
        // within the window height.
        assertTrue(bottom(edit.findViewById(ViewIds.save_button)) <= edit.getWindow().getDecorView().getHeight());
        ((EditText) edit.findViewById(ViewIds.title_text)).setText(" Evening ");
        ((EditText) edit.findViewById(ViewIds.notes_text)).setText("A calm day.");
        tap(edit.findViewById(ViewIds.save_button));
        assertTrue(edit.isFinishing());
        SavedSpread saved = TarotDatabase.dbHelper.getSavedSpread(id);
        // The title was typed with a space on each side and is stored trimmed as Evening, while
        // the notes are stored as typed.
        assertEquals("Evening", saved.title);
        assertEquals("A calm day.", saved.notes);
        // Loading the cards lets the first rune be named; it is the rune whose notes are edited
        // next.
        saved.loadCards();

        Card card = (Card) saved.getSpread().getCards().get(0);
        menu(reading, 14);                                           // add notes on the rune
        EditCardTextActivity notes = build(EditCardTextActivity.class, nextScreen());
        assertTrue(texts(notes).contains(card.getName()));
        int height = notes.getWindow().getDecorView().getHeight();
        assertTrue(bottom(notes.findViewById(ViewIds.save_button)) <= height);    // the buttons show whole
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height / 2);     // and above the keyboard, once open
        // The layout is redone at half the display height, and the save button must then end
        // within that half.
        notes.getWindow().getDecorView().requestLayout();
        idle();
        assertTrue(bottom(notes.findViewById(ViewIds.save_button)) <= height / 2);
        ((EditText) notes.findViewById(ViewIds.edit_text)).setText("My rune.");
        tap(notes.findViewById(ViewIds.save_button));
        assertTrue(notes.isFinishing());
        // storedNote reads the personal row of the meaning table, so this checks the database and
        // not only the in-memory card.
        assertEquals("My rune.", storedNote(card.getCardId()));

        // back in the journal, which lists the reading under its new title
        journalScreen.pause().resume();
        // The pause and resume go through the recorded controller, and afterwards the list must
        // show the new title.
        idle();
        assertTrue(texts(journal).contains("Evening"));
    }

    @Test
    public void journalIsExportedAndImportedBack() throws Exception {
        Activity home = startPro();
        // The title holds a comma and double quotes, and the note below holds a comma, so the
        // round trip tests the CSV quoting; this reading is dated one day back.
        saveReading(3L, "Career, \"big\" move", 1);
        saveReading(2L, null, 0);
        // The note is set both in the database and on the in-memory card; the export counts it as
        // one note.
        TarotDatabase.dbHelper.setCardMeaning(2, "personal", "Note, with comma");
        TarotDatabase.cardManager.getCardById(2).putAttribute("personal", "Note, with comma");
        JournalActivity journal = openJournal(home);

        menu(journal, 10);                                           // Export
        // dialogText is the list of the dialog's visible strings; the end of the export is awaited
        // by the word Saved.
        waitFor(() -> dialogText().contains("Saved"));
        assertEquals("[Saved journal.galaxyrunes: 1 readings, 1 day runes and 1 notes., no, yes]", dialogText());
        File file = new File(downloads(), "journal.galaxyrunes");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The first line gives the app name and a number, each quoted. The notes come last, one
        // quoted id and text per line, with the comma kept inside the quotes.
        assertEquals("\"galaxyrunes\",\"100\"", lines.get(0));
        assertEquals("\"2\",\"Note, with comma\"", lines.get(lines.size() - 1));
        tapDialog(ViewIds.yes_button);                               // share the file
        Intent share = nextScreen();
        // Sharing goes through a chooser intent rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // Both kinds of saved entries are emptied, so the import has to bring back each of them
        // itself.
        TarotDatabase.dbHelper.deleteAllSavedSpreads();
        TarotDatabase.dbHelper.deleteAllSavedDayCards();
        menu(journal, 11);                                           // Import
        assertTrue(dialogText().contains("journal.galaxyrunes"));
        // The add button merges the file into the journal; the refusal test below uses
        // delete_button to replace the journal instead.
        tapDialog(ViewIds.add_button);
        waitFor(() -> dialogText().contains("imported"));
        assertEquals("[You imported 1 readings, 1 day cards, and 1 card notes., close]", dialogText());
        // Newest first: the untitled day rune saved today comes before the reading dated a day
        // back.
        assertEquals(Arrays.asList(null, "Career, \"big\" move"), titles());
        assertTrue(texts(journal).contains("Career, \"big\" move"));
    }

    /** An export that cannot write its file says so, and offers no file to share. */
    @Test
    public void aFailedExportDoesNotReportSuccess() throws Exception {
        Activity home = startPro();
        saveReading(3L, "Career", 1);
        // mkdirs makes journal.galaxyrunes a folder holding a folder x, so the export cannot write
        // a file by that name.
        assertTrue(new File(new File(downloads(), "journal.galaxyrunes"), "x").mkdirs());  // a folder where the file goes
        JournalActivity journal = openJournal(home);
        menu(journal, 10);                                           // Export
        // The failure shows as a toast, polled because the export finishes later.
        waitFor(() -> "Export failed.".equals(ShadowToast.getTextOfLatestToast()));
        // No success dialog may be showing; the message prints the dialog text if one is.
        assertFalse(dialogText(), dialogText().contains("Saved"));
    }

    @Test
    public void analysisCountsTheRunesOfTheJournal() throws Exception {
        Activity home = startPro();
        saveReading(3L, "Career", 0);
        saveReading(2L, null, 0);
        JournalActivity journal = openJournal(home);
        menu(journal, 235);                                          // Analyse
        AnalyseCardsActivity analyse = build(AnalyseCardsActivity.class, nextScreen());
        // The report is built after analyse_button is tapped, and button_cards becomes visible
        // only once it is done.
        tap(analyse.findViewById(ViewIds.analyse_button));
        waitFor(() -> analyse.findViewById(ViewIds.button_cards).getVisibility() == View.VISIBLE);
        save(analyse, "analyse-report");
        // three runes of the reading and the day rune; one reading that is not a day rune
        assertEquals(Arrays.asList("Your Analysis Report", "Analysing", "All readings", "Period", "Last 7 Days",
                "Runes drawn", "4", "Readings", "1"), texts(analyse).subList(1, 10));
        // button_cards switches the report to a list with one row per rune found, four here.
        tap(analyse.findViewById(ViewIds.button_cards));
        waitFor(() -> content(analyse) instanceof ListView);
        save(analyse, "analyse-runes");
        assertTrue(texts(analyse).containsAll(Arrays.asList("Analyse runes", "Found 1 times")));
        assertEquals(4, ((ListView) content(analyse)).getAdapter().getCount());
    }

    @Test
    public void importRefusesAMissingFileAndAnotherAppsJournal() throws Exception {
        Activity home = startPro();
        saveReading(3L, "Kept", 0);
        JournalActivity journal = openJournal(home);
        // With no journal file in Downloads yet, Import shows only a notice, which yes closes.
        menu(journal, 11);
        assertTrue(dialogText().contains("Could not find journal file to import."));
        tapDialog(ViewIds.yes_button);

        // The file's first line names another app; even after the user agrees to replace the
        // journal, it is refused and the Kept reading stays.
        Files.write(new File(downloads(), "journal.galaxyrunes").toPath(),
                "\"othertarot\",\"304\"\n\"3\",\"1\",\"\",\"Other\",\"\",\"[[1:0:0]-[2:1:0]-[3:2:0]]\"\n".getBytes(StandardCharsets.UTF_8));
        menu(journal, 11);
        tapDialog(ViewIds.delete_button);                            // replace the journal ...
        assertTrue(dialogText().contains("Replace your journal with the file?"));
        tapDialog(ViewIds.yes_button);                               // ... yes
        waitFor(() -> dialogText().contains("Cannot import"));
        assertTrue(dialogText().contains("Cannot import journal othertarot into"));
        assertEquals(Arrays.asList("Kept"), titles());
    }

    @Test
    public void importByFileLinkAddsGoodLinesSkipsBadOnesAndStoresNotes() throws Exception {
        startPro();
        saveReading(3L, "Kept", 0);
        File file = new File(downloads(), "my journal.galaxyrunes");  // as a file manager or mail app hands it on
        // Lines as written: a header, a reading for the unknown spread 999, a reading for spread 3
        // titled Imported, a marker line, and a note for rune 4. Only the spread 3 reading and the
        // note are counted as imported.
        Files.write(file.toPath(), String.join("\n",
                "\"galaxyrunes\",\"304\"",
                "\"999\",\"1\",\"\",\"No such spread\",\"\",\"[[1:0:0]]\"",
                "\"3\",\"1700000000000\",\"Why?\",\"Imported\",\"\",\"[[4:0:1]-[5:1:0]-[6:2:0]]\"",
                "\"*** DAY_CARDS ***\"",
                "\"4\",\"Mine\"", "").getBytes(StandardCharsets.UTF_8));
        // The journal is opened by a view intent for the file, with no visit to home first. The
        // space in the file name is part of the check.
        build(JournalActivity.class, new Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(file),
                RuntimeEnvironment.getApplication(), JournalActivity.class));
        tapDialog(ViewIds.add_button);
        waitFor(() -> dialogText().contains("imported"));
        assertEquals("[You imported 1 readings, 0 day cards, and 1 card notes., close]", dialogText());
        assertEquals(Arrays.asList("Kept", "Imported"), titles());   // newest first
        Card rune = TarotDatabase.cardManager.getCardById(4);
        assertEquals("Mine", rune.getAttribute("personal"));          // a rune without notes gets the imported one
        assertEquals("Mine", storedNote(4));                          // and keeps it after a restart
    }

    @Test
    public void theDayRuneIsSavedOnceWithItsNote() throws Exception {
        // Turns automatic day runes back on, undoing freshInstall's setting, so a day rune already
        // exists when the user saves one.
        com.zalverel.tarotcore.AppPreferences.setAutoDayCardEnabled(RuntimeEnvironment.getApplication(), true);
        Activity home = startPro();
        CastJobTest.awaitDayRuneBackfill();                          // today's day rune, saved with no text
        tap(home.findViewById(ViewIds.day_card_button));
        SingleCardActivity day = build(SingleCardActivity.class, nextScreen());
        menu(day, 3);                                                // Save your day rune
        EditSavedSpreadActivity edit = build(EditSavedSpreadActivity.class, nextScreen());
        ((EditText) edit.findViewById(ViewIds.notes_text)).setText("A bright day.");
        tap(edit.findViewById(ViewIds.save_button));
        // Saving with a note updates that one entry, so exactly one day-rune row remains and it
        // carries the note.
        SavedSpreadCursor days = TarotDatabase.dbHelper.getDayCardSpreadCursor();
        assertEquals(1, days.getCount());
        days.moveToNext();
        assertEquals("A bright day.", days.getSavedSpread().notes);
        days.close();
    }

    @Test
    public void analysisCountsOnlyTheChosenKindOfReadingAndPeriod() throws Exception {
        // No screen is started: the cards are loaded directly, and loadSavedSpreadStats fills the
        // SearchCriteria in place.
        TarotDatabase.loadCards(RuntimeEnvironment.getApplication());
        TarotDatabase.loadCardsIfEmpty(RuntimeEnvironment.getApplication());
        // Spread 3 today, spread 2 today, and spread 3 ten days back. saveReading deals with 11
        // plus the spread id, so both spread 3 entries draw the same runes.
        saveReading(3L, "Today", 0);
        saveReading(2L, null, 0);
        saveReading(3L, "Old", 10);
        SearchCriteria criteria = new SearchCriteria();
        criteria.analyzeMode = 2;                                    // spreads only, last 7 days
        TarotDatabase.dbHelper.loadSavedSpreadStats(criteria);
        // The ten-day-old entry is outside the period, leaving one match of three runes.
        assertEquals(1, criteria.matchCount);
        assertEquals(3, criteria.cardCount);
        criteria.analyzeMode = 1;                                    // day runes only
        TarotDatabase.dbHelper.loadSavedSpreadStats(criteria);
        // Day runes add their one card to cardCount but no match, so matchCount counts only
        // readings that are not day runes.
        assertEquals(0, criteria.matchCount);
        assertEquals(1, criteria.cardCount);
        criteria.analyzeMode = 0;
        criteria.dateRange = 6;                                      // everything, all time
        TarotDatabase.dbHelper.loadSavedSpreadStats(criteria);
        // Over all time both spread 3 entries match, and 3 + 1 + 3 = 7 runes are counted.
        assertEquals(2, criteria.matchCount);
        assertEquals(7, criteria.cardCount);
        // both spreads drew the same three runes, the day rune another: most frequent first
        List<CardHistory> counts = criteria.getSortedCounts();
        // Four distinct runes: the three shared ones twice each and the day rune once, so index 0
        // has count 2 and index 3 has count 1.
        assertEquals(4, counts.size());
        assertEquals(2, counts.get(0).count);
        assertEquals(1, counts.get(3).count);
    }

    // ---- helpers

    static File downloads() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); }

    /**
     * The pro item is marked bought before the start, because pro is learned from the store's
     * inventory when the app starts.
     */
    static Activity startPro() throws Exception {
        BillingHelper.markBoughtForTest("package_galaxyrunespro");
        Activity home = AppHost.startFromLauncher();
        assertTrue(PreferenceStore.isPro(home));                     // learned from the store's inventory
        return home;
    }

    /**
     * Controller of the JournalActivity most recently built by build. Being static, it holds
     * whatever the latest test built.
     */
    static org.robolectric.android.controller.ActivityController<JournalActivity> journalScreen;

    /**
     * The journal is built from the intent the button started and returned through journalScreen,
     * where build records its controller.
     */
    static JournalActivity openJournal(Activity home) {
        tap(home.findViewById(ViewIds.journal_button));
        build(JournalActivity.class, nextScreen());
        return journalScreen.get();
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // The intent must name the expected class; otherwise the test fails before anything is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        if (type == JournalActivity.class) journalScreen = (org.robolectric.android.controller.ActivityController<JournalActivity>) screen;
        idle();
        return screen.get();
    }

    static Intent nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    static long saveReading(long spreadId, String title, int daysAgo) {
        Spread spread = TarotDatabase.dbHelper.getSpread(spreadId);
        // Deals with 11 plus the spread id, so equal ids get the same value, then wraps the deal
        // in a SavedSpread and returns the row id that saveSavedSpread gives.
        spread.dealCards(RuntimeEnvironment.getApplication(), 11L + spreadId);
        SavedSpread saved = new SavedSpread(spread);
        saved.title = title;
        // The L makes the product a long: as an int, 25 days (2,160,000,000 ms) would already
        // overflow. For example, daysAgo 10 moves the timestamp back 864,000,000 ms.
        saved.timestamp -= daysAgo * 86400000L;
        return TarotDatabase.dbHelper.saveSavedSpread(saved);
    }

    /** Titles of every saved reading and day rune, newest first. */
    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Walks every row in the cursor's order, then closes the cursor.
        SavedSpreadCursor cursor = TarotDatabase.dbHelper.getAllSavedSpreadCursor();
        while (cursor.moveToNext()) titles.add(cursor.getSavedSpread().title);
        cursor.close();
        return titles;
    }

    static String storedNote(int cardId) {
        // stringForQuery throws when no row matches, so a missing note fails the test instead of
        // returning null.
        return android.database.DatabaseUtils.stringForQuery(TarotDatabase.getReadableDb(),
                "SELECT text FROM meaning WHERE card_id=? AND type='personal'", new String[] {String.valueOf(cardId)});
    }

    /** Where the view ends, from the top of its window. */
    static int bottom(View view) { return BrowseJobTest.top(view) + view.getHeight(); }

    /** What the screen shows under its buttons: a list, or the notice of an empty one. */
    static View content(Activity screen) { return ((ViewGroup) screen.findViewById(ViewIds.main_layout)).getChildAt(0); }

    static void menu(Activity screen, int id) {
        // Calls the popup's item click listener directly with the item found by its id, rather
        // than tapping the shown row. A missing id fails with its number.
        screen.findViewById(ViewIds.overflow_button).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem item = popup.getMenu().findItem(id);
        assertNotNull("no menu item " + id, item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    /**
     * Taps a button in the most recently created dialog, found by id.
     */
    static void tapDialog(int buttonId) { tap(ShadowDialog.getLatestDialog().findViewById(buttonId)); }

    /**
     * The same touch pair as in HomeJobTest, but with the up 50 ms after the down and a 2 s idle
     * afterwards.
     */
    static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Advances the main looper's clock by 2 s and runs whatever falls due, four times the 500 ms
     * the home tests use.
     */
    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, then sleeps 50 ms and idles. Each pass asserts the 10 s
        // wall-clock limit, so a condition that never holds fails with timed out instead of
        // hanging.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog exists or the latest one is dismissed, so contains checks fail
        // then. Otherwise it is the bracketed list string that the tests compare against.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()).toString() : "";
    }

    static List<String> texts(Activity a) { return texts(a.getWindow().getDecorView()); }

    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(v, texts);
        return texts;
    }

    static void save(Activity a, String name) throws Exception {
        // Writes the screen as drawn by AppHost.picture to target/<name>.png at quality 100; the
        // class's native graphics mode gives the drawing real pixels.
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            AppHost.picture(a).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
