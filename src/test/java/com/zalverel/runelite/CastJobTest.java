package com.zalverel.runelite;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.zalverel.runeapp.activity.PouchActivity;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.NotificationReceiver;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.widget.DayCard;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3, casting runes: the pouch screen (Go, fling, shake), the single-rune screen, and the rune of
 * the day from home, from the daily notification and from the widget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastJobTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The library's statics outlive a test; a new start has no reading in progress. */
    @Before
    public void noReadingInProgress() {
        // sessionManager is null until the app has started once in this JVM. Clearing the spread
        // matters because a started app resumes the reading in progress, so a cast left by an
        // earlier test would open instead of home.
        if (TarotNavigator.sessionManager != null) {
            TarotNavigator.sessionManager.setSpread(null);
        }
    }

    @Test
    public void castsOneRuneFromHomeWithTheGoButton() throws Exception {
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.single_card_button));
        Activity pouch = follow(PouchActivity.class);
        assertEquals("cast", ((Button) pouch.findViewById(ViewIds.go_button)).getText().toString().toLowerCase());
        save(pouch, "cast-pouch");

        tap(pouch.findViewById(ViewIds.go_button));
        assertTrue(pouch.isFinishing());
        ActivityController<SingleCardActivity> single =
                Robolectric.buildActivity(SingleCardActivity.class, started(SingleCardActivity.class)).setup();
        // This picture is taken before shownRune turns the rune face up, so it shows the back.
        save(single.get(), "cast-single-back");
        String rune = shownRune(single.get());
        save(single.get(), "cast-single");
        // Spread 1 is the one the home button hands the pouch.
        assertEquals(1L, TarotNavigator.sessionManager.getSpread().id);
        assertEquals(deckRune(rune), TarotNavigator.sessionManager.getSpread().getCard(0));

        single.recreate();                            // turning the device keeps the rune
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rune, shownRune(single.get()));
    }

    @Test
    public void withTheShuffleSkippedHomeCastsStraightToTheRune() throws Exception {
        // commit writes synchronously, so the preference is in place before the app starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("skipShufflePref", true).commit();
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.single_card_button));
        // With the shuffle skipped, home opens the single-rune screen directly; follow fails on
        // any other screen.
        SingleCardActivity single = follow(SingleCardActivity.class);
        assertNotNull(deckRune(shownRune(single)));
        assertFalse(home.isFinishing());
    }

    @Test
    public void flingAndShakeTossThePouchButDragsAndRestDoNot() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added before the pouch starts, so that the pouch registers the one
        // listener checked below.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity home = AppHost.startFromLauncher();
        tap(home.findViewById(ViewIds.single_card_button));
        // This is built through a controller rather than follow, so the screen can be stopped and
        // destroyed later.
        ActivityController<PouchActivity> screen = Robolectric.buildActivity(PouchActivity.class, started(PouchActivity.class)).setup();
        Activity pouch = screen.get();
        View pouchView = pouch.findViewById(R.id.pouch_view);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        assertEquals(1, shadowSensors.getListeners().size());
        SensorEventListener listener = shadowSensors.getListeners().get(0);

        // From (250, 100) to (60, 400) is 190 left against 300 down, so the drag is mostly
        // vertical.
        drag(pouchView, 250, 100, 60, 400);          // mostly vertical: no toss
        assertNull(pouchView.getAnimation());
        // Start and end at the same point make no movement, which the pouch takes as a tap and
        // tosses.
        drag(pouchView, 150, 200, 150, 200);         // a tap on the pouch
        assertNotNull(pouchView.getAnimation());
        settle(pouchView);
        // 210 left against 10 down.
        drag(pouchView, 250, 200, 40, 210);          // right to left fling
        assertNotNull(pouchView.getAnimation());
        settle(pouchView);

        // Gravity alone on z is a device lying flat and still.
        shake(shadowSensors, accelerometer, 0f, 0f, SensorManager.GRAVITY_EARTH);   // at rest
        assertNull(pouchView.getAnimation());
        // Total magnitude is sqrt(12² + 9² + 9.81²), about 17.9 m/s², or some 1.8 g.
        shake(shadowSensors, accelerometer, 12f, 9f, SensorManager.GRAVITY_EARTH);  // a shake
        assertNotNull(pouchView.getAnimation());
        settle(pouchView);

        tap(pouch.findViewById(ViewIds.go_button));
        assertTrue(pouch.isFinishing());
        // Finishing does not run the later lifecycle under Robolectric, so the controller drives
        // it to make the pouch unregister.
        screen.pause().stop().destroy();              // the pouch closes and stops listening
        assertFalse(shadowSensors.hasListener(listener));
        assertNotNull(deckRune(shownRune(follow(SingleCardActivity.class))));
    }

    /** Day runes are filled in up to today when the first start lies in an earlier year. */
    @Test
    public void dayRunesAreBackFilledWhenTheStartDateIsInAnEarlierYear() throws Exception {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // With a start date a year back, back-filling has to cross into this year to reach today.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("autoDayCardStartDate", lastYear.getTimeInMillis()).commit();
        AppHost.startFromLauncher();
        awaitDayRuneBackfill();
        Calendar today = Calendar.getInstance();
        // findDayCard takes (dayOfYear, year), the reverse of getCardOfDay(year, dayOfYear) below.
        assertNotNull(TarotNavigator.sessionManager.exporter.findDayCard(today.get(Calendar.DAY_OF_YEAR), today.get(Calendar.YEAR)));
    }

    @Test
    public void runeOfTheDayIsTheSameFromHomeNotificationAndWidget() throws Exception {
        Activity home = AppHost.startFromLauncher();
        awaitDayRuneBackfill();
        tap(home.findViewById(ViewIds.day_card_button));
        SingleCardActivity fromHome = follow(SingleCardActivity.class);
        String rune = shownRune(fromHome);
        save(fromHome, "day-home");
        assertNotNull(deckRune(rune));
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(fromHome.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(TarotDatabase.dateFormat.format(System.currentTimeMillis())));

        // The daily notification, with notifications turned on, and a tap on it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notificationPref", true).commit();
        new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted; the test posts no other.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The text is the rune's name alone, without a number.
        assertEquals(deckRune(rune).name, shadowOf(notification).getContentText().toString());
        notification.contentIntent.send();
        assertEquals(rune, shownRune(follow(SingleCardActivity.class)));

        // The widget on the home screen, and a tap on it.
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget runs the widget provider for a new widget id with this layout.
        int widget = shadowOf(widgets).createWidget(DayCard.class, LayoutIds.widget);
        shadowOf(widgets).getViewFor(widget).findViewById(ViewIds.day_card).performClick();
        SingleCardActivity fromWidget = follow(SingleCardActivity.class);
        assertEquals(rune, shownRune(fromWidget));

        Calendar today = Calendar.getInstance();
        Card stored = TarotDatabase.dbHelper.getCardOfDay(today.get(Calendar.YEAR), today.get(Calendar.DAY_OF_YEAR));
        // The stored card is compared by cardId, as it need not be the deck's object.
        assertEquals(deckRune(rune).cardId, stored.cardId);
    }

    @Test
    public void dayRunesAreKeptPerDayAndASavedOneIsFoundAllDay() throws Exception {
        AppHost.startFromLauncher();
        Calendar day = Calendar.getInstance();
        int year = day.get(Calendar.YEAR);
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        // On day 1 the day before lies in last year, so day 2 is used; otherwise it is yesterday,
        // e.g. 45 gives 44. It never equals today.
        int otherDay = dayOfYear == 1 ? 2 : dayOfYear - 1;

        // Each day draws its own rune once and keeps it.
        Card first = TarotDatabase.cardManager.getDailyCard(year, otherDay, false, 0);
        for (int i = 0; i < 5; i++) {
            assertEquals(first.cardId, TarotDatabase.cardManager.getDailyCard(year, otherDay, false, 0).cardId);
        }
        assertEquals(first.cardId, TarotDatabase.dbHelper.getCardOfDay(year, otherDay).cardId);

        // A day rune saved in the evening belongs to that day and to no other. (A year ahead, where
        // the back-filling of day runes does not reach.)
        day.add(Calendar.YEAR, 1);
        // Day 100 of next year at 20:00. The rune is found for day 100 and not for 101, so the
        // evening hour does not move it to another day.
        day.set(Calendar.DAY_OF_YEAR, 100);
        day.set(Calendar.HOUR_OF_DAY, 20);
        assertNull(TarotNavigator.sessionManager.exporter.findDayCard(100, year + 1));
        SavedSpread saved = new SavedSpread(TarotNavigator.sessionManager.exporter.createDayCardSpread(app));
        saved.timestamp = day.getTimeInMillis();
        // The id returned by the save is kept, to compare with what findDayCard returns.
        saved.id = TarotDatabase.dbHelper.saveSavedSpread(saved);
        SavedSpread found = TarotNavigator.sessionManager.exporter.findDayCard(100, year + 1);
        assertNotNull(found);
        assertEquals(saved.id, found.id);
        assertNull(TarotNavigator.sessionManager.exporter.findDayCard(101, year + 1));

        // With reversed day runes off, the day rune is upright even where that rune was last cast
        // reversed.
        List<Card> deck = TarotDatabase.cardManager.getCardList();
        try {
            for (Card card : deck) {
                // Every rune is marked as last cast reversed before today's day rune is drawn.
                card.setSelected(true);
            }
            // Day 200 of next year has no stored rune yet, so it is drawn fresh with the flags
            // set.
            assertFalse(TarotDatabase.cardManager.getDailyCard(year + 1, 200, false, 0).isSelected());
            assertFalse(TarotDatabase.dbHelper.getCardOfDay(year + 1, 200).isSelected());
        } finally {
            // The deck list is shared through a static, so the flags are cleared even when an
            // assertion fails, or later tests would see them.
            for (Card card : deck) {
                card.clearFlags();
            }
        }
    }

    // Helpers

    /** The app back-fills the day runes on a background thread as it starts; waits (5 s at most) for today's. */
    static void awaitDayRuneBackfill() throws InterruptedException {
        Calendar today = Calendar.getInstance();
        // The loop ends when today's day rune exists or after 5000 ms, polling every 50 ms. It
        // never fails by itself; the caller's assertion does.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && TarotNavigator.sessionManager.exporter.findDayCard(today.get(Calendar.DAY_OF_YEAR), today.get(Calendar.YEAR)) == null; ) {
            Thread.sleep(50);
        }
    }

    /** A finger's tap: down and up, then the press animation that delivers the click. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        // 500 ms lets the press animation end and deliver the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger drawn from (x1, y1) to (x2, y2) in 100 ms. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Moves at 25, 50, 75 and 100 ms, at 1/5 to 4/5 of the way. For x from 250 to 40 they fall
        // at 208, 166, 124 and 82; the up follows at 125 ms on the end point.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 125, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static void shake(ShadowSensorManager sensors, Sensor sensor, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x, y, z}).build());
    }

    /** Lets the toss animation run out, then clears it as a finished animation leaves the view. */
    static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The view is cleared so the next getAnimation reflects only the next gesture.
        view.clearAnimation();
    }

    /** Follows the activity the app started last, which must be of the given type. */
    static <T extends Activity> T follow(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The intent of the activity the app started last, which must be of the given type. */
    static Intent started(Class<? extends Activity> type) {
        // Idle first, so that starts posted to the main looper are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent; a second call returns the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Turns the rune face up where it lies face down, then taps it for its title where none shows; returns the title. */
    static String shownRune(SingleCardActivity screen) {
        ViewFlipper flipper = screen.findViewById(ViewIds.card_flipper);
        View back = flipper.findViewWithTag("back");
        View front = flipper.findViewWithTag("front");
        // Flip only when the back shows; 1000 ms lets the flip finish.
        if (back.getVisibility() == View.VISIBLE) {
            back.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        List<String> texts = new ArrayList<>();
        AppHost.visibleTexts(screen.findViewById(ViewIds.title_view), texts);
        // A title may show only after the front is tapped.
        if (texts.isEmpty()) {
            front.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            AppHost.visibleTexts(screen.findViewById(ViewIds.title_view), texts);
        }
        assertFalse("no title shows", texts.isEmpty());
        return texts.get(0);
    }

    /** The deck's rune that a title names (the title may put the rune's number before its name), or null. */
    static Card deckRune(String title) {
        for (Object card : TarotDatabase.cardManager.getCardList()) {
            String name = ((Card) card).name;
            // The match on " " + name takes a title with the number before the name, such as "1
            // Fehu" for "Fehu". The space keeps a name from matching the tail of a longer word.
            if (title.equals(name) || title.endsWith(" " + name)) {
                return (Card) card;
            }
        }
        return null;
    }

    static void save(Activity screen, String name) throws Exception {
        // The target directory must exist, or FileOutputStream throws. The quality argument has no
        // effect on PNG.
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            AppHost.picture(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
