/*
 * Runs the app under Robolectric and reports the screen where it comes to rest. start gets that
 * activity from startFromLauncher, collects its texts with visibleTexts and draws its window with
 * picture into a PNG. CastJobTest also uses the three static helpers to reach screens, read titles
 * and save pictures.
 */
package com.zalverel.runelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the app from its launcher intent in Robolectric, follows each screen that the app
 * opens until it settles, then prints that screen's activity and visible texts and saves a picture of it as
 * target/screen.png. Run it with: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Activity screen = startFromLauncher();
        System.out.println("Screen: " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File picture = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            picture(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + picture.getAbsolutePath());
    }

    /** Starts the launcher activity and each activity that the app then starts, until none follows for 3 s. */
    static Activity startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = null;
        // Each pass builds the activity named by intent and sets it up (created, started and
        // resumed), then clears intent so the loop ends unless a new start turns up within the
        // wait.
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                // Idling runs the main-looper tasks that may start the next screen, and the short
                // sleep gives background threads time to post theirs.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the queue, so each started screen is
                // followed only once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent == null) {
                    Thread.sleep(50);
                }
            }
        }
        // A last idle runs what the final screen posted before it is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return current;
    }

    static void visibleTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are skipped
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }

    static Bitmap picture(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a root not yet laid out (0x0) yields a 1x1 bitmap
        // instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
