/*
 * Robolectric tests that drive the app as a user would. Each test starts the home screen, taps
 * views with synthesized touch events, opens menu dialogs and preference rows, and follows each
 * started intent by building the activity it names. Every UI step ends in settle(), which runs the
 * main looper forward so posted work and animations finish before the assertions. The database
 * helper, billing purchases, package name and session spread are static, so they are reset around
 * each test. The newsletter tests run a local HTTP server and use reflection to point the screen
 * at it, then read the request bodies it records.
 */
package com.zalverel.runelite;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.*;
import android.util.Log;
import android.view.*;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.NotificationReceiver;
import com.zalverel.tarotcore.RebootReceiver;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.*;
import com.zalverel.tarotcore.dialogs.*;
import com.zalverel.tarotcore.widget.DayCard;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.TarotDbHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 13: notification, widget, crash log; about pages and newsletter; settings, themes; tutorials. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiscJobTest {

    /**
     * The Robolectric application, used as the Context for preferences, system services and string
     * lookups.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noReadingInProgress() {
        // The session manager is static and outlives a test; it is null until a screen has created
        // it.
        if (TarotNavigator.sessionManager != null) TarotNavigator.sessionManager.setSpread((Spread) null);
    }

    @After
    public void forgetTheApp() {
        // The database facade, its helper and the library setup are static: the next test starts afresh.
        BillingHelper.clearBoughtForTest();
        // Close the helper before dropping it so its open database does not carry over into the
        // next test.
        if (TarotDatabase.dbHelper != null) TarotDatabase.dbHelper.close();
        TarotDatabase.dbHelper = null;
        // Clearing the singleton makes the next test build its own helper instead of reusing this
        // test's one.
        TarotDbHelper.instance = null;
        TarotNavigator.packageName = null;
    }

    // Job 10: the settings switch arms the daily alarm at the time just set, which posts the rune of the
    // day that a tap opens.
    @Test
    public void dailyNotificationOpensTheRuneOfTheDay() throws Exception {
        Activity home = AppHost.startFromLauncher();
        PreferenceActivity settings =
                (PreferenceActivity) openMenuItem(home, ViewIds.settings_button, R.string.app_settings);
        clickPreference(settings, "notificationPref");
        // The summary must show the stored alarm time in the locale's time format.
        assertEquals(android.text.format.DateFormat.getTimeFormat(app).format(AppPreferences.getNotificationTime(app)),
                settings.findPreference("notificationTimePref").getSummary());  // the time the alarm uses
        clickPreference(settings, "notificationTimePref");
        // The time preference opens an AlertDialog; ShadowDialog keeps the latest one shown.
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker has no known id here, so it is found by walking the dialog's view tree.
        TimePicker picker = picker(time.getWindow().getDecorView());
        picker.setHour(20);
        picker.setMinute(45);
        // Confirming stores the new time, and the alarm is expected to be re-armed for it.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar fire = Calendar.getInstance();
        fire.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, fire.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, fire.get(Calendar.MINUTE));
        // Robolectric never fires alarms, so the receiver named in the alarm's intent is built by
        // reflection and called directly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).getDeclaredConstructor()
                .newInstance()).onReceive(app, fired);
        // The receiver posts its notification under this id; its text is the rune's name.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2332);
        String rune = posted.extras.getString(Notification.EXTRA_TEXT);
        assertNotNull(rune);
        // Building the screen from the notification's content intent checks what a tap on it
        // opens.
        Activity day = Robolectric.buildActivity(SingleCardActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        // The question field is private to the superclass, so it is read through that class by
        // reflection.
        Field question = SingleCardPagesActivity.class.getDeclaredField("question");
        question.setAccessible(true);
        Spread shown = (Spread) question.get(day);
        // The day spread is expected to have id 2, and its first card must be the rune named in
        // the notification.
        assertEquals(2L, shown.id);
        assertEquals(rune, shown.getCard(0).name);
    }

    // Job 11: About leads to the rune pages, more apps and the publisher page, whose newsletter posts.
    @Test
    public void aboutMenuLeadsToPagesAndNewsletterSignUp() throws Exception {
        Activity home = AppHost.startFromLauncher();
        Activity artist = openMenuItem(home, ViewIds.about_button, R.string.about_the_artist);
        assertTrue(artist instanceof ArtistActivity);
        waitForText(artist, "Introduction");
        Activity more = openMenuItem(home, ViewIds.about_button, R.string.gt_more_apps);
        assertTrue(more instanceof MoreDecksActivity);
        waitForText(more, "Galaxy Tarot");
        Activity publisher = openMenuItem(home, ViewIds.about_button, R.string.gt_galaxy_tone);
        assertTrue(publisher instanceof ZalveRelActivity);
        // With capacity 4, offer() in the server handler drops extra requests instead of blocking.
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
        HttpServer server = newsletterServer(posts);
        try {
            // row() climbs from the matched text to its list row, the view that takes the click.
            tap(row(publisher.getWindow().getDecorView(), app.getString(R.string.gt_newsletter_signup)));
            NewsletterActivity newsletter = (NewsletterActivity) next();
            // Redirect the post before the tap, or it would go to the real address.
            pointAt(newsletter, server);
            ((EditText) newsletter.findViewById(ViewIds.email_edit)).setText("reader@example.com");
            tap(newsletter.findViewById(ViewIds.signup_button));
            // The post is sent off the main thread, so the test waits up to 15 seconds for the
            // server to record it.
            String post = posts.poll(15, TimeUnit.SECONDS);
            assertNotNull(post);
            assertTrue(post, post.startsWith("POST ") && post.contains("MERGE0=reader%40example.com"));
            waitForText(newsletter, "Almost finished... We need to confirm your email address.");
        } finally {
            // Stopping the server in finally releases its port even when an assertion fails.
            server.stop(0);
        }
    }

    // Job 12: Settings offers the app settings (Facebook; a reset turns the daily reminder off again) and
    // the themes: buying a locked theme goes unpaid; choosing an owned theme applies it.
    @Test
    public void settingsResetAndThemeChoice() throws Exception {
        Activity home = AppHost.startFromLauncher();
        // The reminder is switched on first so the reset has something to turn off.
        AppPreferences.setNotificationEnabled(app, true);
        PreferenceActivity settings =
                (PreferenceActivity) openMenuItem(home, ViewIds.settings_button, R.string.app_settings);
        clickPreference(settings, "socialnetworking");
        // The Facebook row only starts an intent, so the test checks the intent and does not build
        // the screen.
        assertEquals(ZalverelFacebookActivity.class.getName(), nextIntent().getComponent().getClassName());
        clickPreference(settings, "reset");
        assertFalse(AppPreferences.isNotificationEnabled(app));
        assertEquals("App Preferences Reset", ShadowToast.getTextOfLatestToast());
        // After the reset the settings screen is started again.
        assertEquals(AppPreferenceActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Cell 1 is the second theme, expected to be the locked "Parchment".
        tap(themeCell(openMenuItem(home, ViewIds.settings_button, R.string.choose_theme), 1));
        Activity purchase = next();
        assertTrue(texts(purchase).toString(), texts(purchase).contains("Parchment"));
        // With nothing bought, the purchase screen stays open and the theme stays at id 0.
        tap(purchase.findViewById(ViewIds.purchase_button));
        assertFalse(purchase.isFinishing());
        assertEquals(0L, AppPreferences.getTheme(app).themeId);
        // Once the purchase is recorded, the same tap applies the theme directly and starts no
        // screen.
        BillingHelper.markBoughtForTest("theme_parchment");
        tap(themeCell(openMenuItem(home, ViewIds.settings_button, R.string.choose_theme), 1));
        assertNull(nextIntent());
        assertEquals("Parchment", AppPreferences.getTheme(app).title);
    }

    // Job 13: the home screen's tutorial steps on with Next; the day rune's tutorial comes alone and
    // ends in the enable-notifications prompt, whose Enable turns the daily reminder on and arms it.
    @Test
    public void tutorialStepsAndNotificationPrompt() throws Exception {
        Activity home = AppHost.startFromLauncher();
        // On a first launch the home screen opens its tutorial dialog.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof TutorialDialog);
        View steps = tutorial.getWindow().getDecorView();
        assertTrue(texts(steps).contains(app.getString(R.string.tutorial_home_single)));
        // Next changes the text inside the same dialog, so the same decor view is searched again.
        tap(find(steps, app.getString(R.string.next)));
        assertTrue(texts(steps).contains(app.getString(R.string.tutorial_home_single_next)));
        tap(find(steps, app.getString(R.string.ok)));
        assertFalse(tutorial.isShowing());
        // Clearing the timer makes the later alarm assertion show that Enable armed it.
        NotificationReceiver.clearServiceTimer(app);  // as when the reminder was switched off in the settings
        tap(home.findViewById(ViewIds.day_card_button));
        // Builds the day rune screen, whose own tutorial step then shows.
        next();
        View dayStep = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dayStep).toString(), texts(dayStep).contains(app.getString(R.string.tutorial_daycard)));
        tap(find(dayStep, app.getString(R.string.next)));
        // Next on the day rune's only step opens the notification prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof NotificationDialog);
        tap(prompt.findViewById(ViewIds.enable_button));
        assertTrue(AppPreferences.isNotificationEnabled(app));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertFalse(prompt.isShowing());
    }

    // Job 11: the credits name the sources of the rune texts and the image attributions.
    @Test
    public void creditsNameTheSources() throws Exception {
        TarotNavigator.openCredits(AppHost.startFromLauncher());
        // openCredits only starts an intent; next() builds the screen it names.
        Activity credits = next();
        assertTrue(credits instanceof CreditsActivity);
        assertTrue(texts(credits).toString(), texts(credits).contains("Sources & Credits"));
        assertTrue(texts(credits).contains("Crystal Image Attributions"));
    }

    // Job 10: a reboot arms the alarm again at the stored time, only while a reminder or day rune is on.
    @Test
    public void rebootArmsTheAlarmOnlyWhileAReminderIsOn() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Without this, the alarm armed at launch would hide whether the reboot armed one.
        NotificationReceiver.clearServiceTimer(app); // a reboot forgets the alarm armed at the start
        // With both the reminder and the day rune off, a reboot must arm nothing.
        AppPreferences.setAutoDayCardEnabled(app, false);
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // Only the hour and minute are used, so the date is arbitrary: 23:59 must give an alarm at
        // 23:59.
        AppPreferences.setNotificationTime(app, new GregorianCalendar(2020, 0, 1, 23, 59).getTimeInMillis());
        AppPreferences.setNotificationEnabled(app, true);
        new RebootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar fire = Calendar.getInstance();
        fire.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(23, fire.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, fire.get(Calendar.MINUTE));
    }

    // Job 10: the widget shows today's rune, and a tap opens it as the day rune.
    @Test
    public void widgetShowsTheRuneOfTheDayAndOpensIt() throws Exception {
        AppHost.startFromLauncher();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget builds the provider and runs its update with the widget layout.
        int id = shadowOf(widgets).createWidget(DayCard.class, LayoutIds.widget);
        ImageView rune = shadowOf(widgets).getViewFor(id).findViewById(ViewIds.day_card);
        assertNotNull(rune.getDrawable());
        // Today's rune is worked out the same way the app does it, so it can be compared with the
        // widget's description.
        String today = TarotNavigator.sessionManager.exporter.createDayCardSpread(app).getCard(0).name;
        assertEquals(today, rune.getContentDescription());
        rune.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleCardActivity.class.getName(), open.getComponent().getClassName());
        // The extra marks the launch as coming from a widget.
        assertTrue(open.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
    }

    // Job 10: a crash on any thread after a screen opened goes to the error log with its exception.
    @Test
    public void uncaughtExceptionIsLogged() throws Exception {
        Activity home = AppHost.startFromLauncher();
        // An exception on a new thread goes to the default handler, which the app is expected to
        // install when a screen opens.
        Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); });
        crash.start();
        // The wait is capped at 5 seconds so a hung thread cannot stall the test.
        crash.join(5000);
        // The error must be logged under the home activity's simple class name, with the thrown
        // exception attached.
        assertTrue(ShadowLog.getLogsForTag(home.getClass().getSimpleName()).stream().anyMatch(item ->
                item.type == Log.ERROR && item.throwable != null && "boom".equals(item.throwable.getMessage())));
    }

    // Job 11: a malformed address is refused without a post; a post that fails shows the error state.
    @Test
    public void newsletterRefusesBadAddressesAndReportsFailedPosts() throws Exception {
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
        HttpServer server = newsletterServer(posts);
        // The screen is built directly here, without going through the menu.
        NewsletterActivity newsletter = Robolectric.buildActivity(NewsletterActivity.class).setup().get();
        pointAt(newsletter, server);
        ((EditText) newsletter.findViewById(ViewIds.email_edit)).setText("reader@example");
        tap(newsletter.findViewById(ViewIds.signup_button));
        // A null poll after one second shows that no request reached the server.
        assertNull(posts.poll(1, TimeUnit.SECONDS));
        // The toast uses a custom view, so its text is read from that view's text field.
        assertEquals("Please enter a valid email address to signup.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.text)).getText().toString());
        // With the server stopped, the next post fails to connect, and the screen should report
        // the error.
        server.stop(0);
        ((EditText) newsletter.findViewById(ViewIds.email_edit)).setText("reader@example.com");
        tap(newsletter.findViewById(ViewIds.signup_button));
        waitForText(newsletter, "An Unknown Error Occured! Sorry we were unable to sign you up to the newsletter.");
    }

    // Job 11: the rate prompt comes after two days and four checks; "remind later" restarts the count.
    @Test
    public void ratePromptIsDueAfterTwoDaysAndRemindLaterRestartsTheCount() throws Exception {
        AppHost.startFromLauncher();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        SharedPreferences counts = home.get().getPreferences(Context.MODE_PRIVATE);
        // The start date three days back and a count of 4 both meet the two-day and four-check
        // thresholds.
        counts.edit().putLong("initDate3", System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY)
                .putInt("initCount3", 4).commit();
        // The prompt is checked once per process; this test stands for a fresh process.
        Field waiting = TarotNavigator.class.getDeclaredField("waitingFlag");
        waiting.setAccessible(true);
        waiting.set(null, true);
        // Pause and resume trigger the rate check again.
        home.pause().resume();
        settle();
        // Other dialogs, such as the tutorial, are also recorded, so the test keeps only a
        // RateAppDialog that is still showing.
        Dialog rate = ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof RateAppDialog && shown.isShowing()).findFirst().orElse(null);
        assertNotNull(rate);
        // Showing the prompt sets the start date to -1.
        assertEquals(-1L, counts.getLong("initDate3", 0));
        tap(rate.findViewById(ViewIds.remind_button));
        assertFalse(rate.isShowing());
        assertTrue(counts.getBoolean("remind3", false));
        // "Remind later" sets the remind flag and resets the check count to 0.
        assertEquals(0, counts.getInt("initCount3", -1));
    }

    // Job 13: "Skip" turns every tutorial off; "Show the tutorials again" in the settings brings them back.
    @Test
    public void skipEndsTutorialsAndTheSettingsResetBringsThemBack() throws Exception {
        Activity home = AppHost.startFromLauncher();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        // Skip must close the dialog and turn the tutorial preference off.
        tap(tutorial.findViewById(ViewIds.skip_tutorial_text));
        assertFalse(tutorial.isShowing());
        assertFalse(AppPreferences.isShowTutorial(app));
        clickPreference((PreferenceActivity) openMenuItem(home, ViewIds.settings_button, R.string.app_settings),
                "resetTutorial");
        assertTrue(AppPreferences.isShowTutorial(app));
        // A fresh home screen shows the tutorial again once the preference is back on.
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TutorialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the home button that opens a menu, then the menu's item, and builds the screen it opens. */
    Activity openMenuItem(Activity home, int button, int item) throws Exception {
        tap(home.findViewById(button));
        // The menu is the latest dialog; its item is matched by the visible text of the string
        // resource.
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(item)));
        return next();
    }

    /**
     * Settle first so the theme grid is filled; the index counts the grid's children in layout
     * order.
     */
    static View themeCell(Activity themes, int index) {
        settle();
        return ((ViewGroup) themes.findViewById(ViewIds.select_theme_layout)).getChildAt(index);
    }

    /**
     * Settling lets pending starts be recorded; the call removes and returns the next started
     * intent, or null if there is none.
     */
    Intent nextIntent() {
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails when nothing was started, then builds the named activity with its intent, running
     * create, start and resume.
     */
    Activity next() throws Exception {
        Intent intent = nextIntent();
        assertNotNull("no screen started", intent);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Walks the preference list's adapter; items that are not Preferences are skipped, and a
     * missing key fails the test.
     */
    static void clickPreference(PreferenceActivity activity, String key) {
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                // The view argument may be null; the click is routed by position and id.
                activity.getListView().performItemClick(null, i, adapter.getItemId(i));
                settle();
                return;
            }
        }
        fail("no preference " + key);
    }

    /**
     * Port 0 lets the system pick a free port, which pointAt reads back.
     */
    static HttpServer newsletterServer(BlockingQueue<String> posts) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Each request is recorded as method, a space, then the body, for example "POST
                // MERGE0=...".
                posts.offer(exchange.getRequestMethod() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Length -1 sends the 200 response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Points the screen's subscribeUrl field, the address it posts to, at the local server. */
    static void pointAt(NewsletterActivity activity, HttpServer server) throws Exception {
        Field field = NewsletterActivity.class.getDeclaredField("subscribeUrl");
        field.setAccessible(true);
        field.set(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/subscribe/post");
    }

    /**
     * Polls every 50 ms for up to 15 seconds, settling the looper each round so results posted
     * back from other threads can appear; on timeout the failure lists the texts that were seen.
     */
    static void waitForText(Activity activity, String text) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            settle();
            if (texts(activity).contains(text)) return;
        }
        fail("no '" + text + "' in " + texts(activity));
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // AppHost.visibleTexts fills the list from the view tree.
        AppHost.visibleTexts(view, list);
        return list;
    }

    static void settle() {
        // idleFor moves the paused main looper's clock forward one second and runs everything due
        // in that time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger down and up on the view; then the press animations run out. */
    static void tap(View view) {
        assertNotNull("nothing to tap", view);
        // Both events share this down time; the up comes 50 ms later, and both are at (1,1) inside
        // the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /**
     * Climbs until the parent is a ListView or is not a View; the result is the list row, or the
     * topmost view when there is no list, or null when the text is not found.
     */
    static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && v.getParent() instanceof View && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search that returns the first TimePicker in child order, or null.
     */
    static TimePicker picker(View root) {
        if (root instanceof TimePicker) return (TimePicker) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TimePicker found = picker(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text, ignoring case; the
     * first match in child order wins.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equalsIgnoreCase(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }
}
