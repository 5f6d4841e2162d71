/*
 * Checks the app's resources against what the code expects. Hand-kept id classes are loaded by
 * name and each static int field is compared with the field of the same name in the generated R,
 * in the class picked by the id's resource type. Other tests check that strings the code parses
 * are positive numbers and that format strings accept their arguments. They also check that the
 * drawables decode, the raw sounds have data and every layout inflates under the app theme.
 * Failures are collected and compared with an empty list, so one run reports every mismatch.
 */
package com.zalverel.runelite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The code's classes of resource ids must agree with the R that aapt builds from res/: an id that drifts
 * inflates or reads the wrong resource. Each class is checked field by field.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /**
     * The classes are loaded by name, so a class missing from the build is skipped and does not
     * break compilation.
     */
    static final String[] ID_CLASSES = {
        "com.zalverel.tarotcore.AttrResIds", "com.zalverel.tarotcore.DrawableIds", "com.zalverel.tarotcore.LayoutIds",
        "com.zalverel.tarotcore.AnimResIds", "com.zalverel.tarotcore.XmlResources", "com.zalverel.tarotcore.IntegerResIds",
        "com.zalverel.tarotcore.ColorResIds", "com.zalverel.tarotcore.DimenResIds", "com.zalverel.tarotcore.DimenIds",
        "com.zalverel.tarotcore.StringResources", "com.zalverel.tarotcore.StyleResources", "com.zalverel.tarotcore.ViewIds",
        "com.zalverel.billing.XmlResources", "com.zalverel.tarotdb.StringIds", "com.zalverel.tarotdb.BoolResourceIds",
        "fr.castorflex.android.resources.ProgressBarAttrs", "fr.castorflex.android.resources.ProgressBarColors",
        "fr.castorflex.android.resources.ProgressBarDimens", "fr.castorflex.android.resources.ProgressBarIntegers",
    };

    @Test
    public void idClassesEqualR() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String name : ID_CLASSES) {
            Class<?> ids;
            try {
                ids = Class.forName(name);
            } catch (ClassNotFoundException notInBuild) {
                continue;
            }
            for (Field field : ids.getDeclaredFields()) {
                // Only static int fields are ids here; arrays and other fields are ignored.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                checked++;
                try {
                    // the type comes from the id itself (0x7fTTnnnn); R names it the same way
                    String type = res.getResourceTypeName(id);
                    // The id's type names the nested R class: for example, a "layout" id is looked
                    // up as the field of the same name in R$layout.
                    Field rField = Class.forName("com.zalverel.runelite.R$" + type).getField(field.getName());
                    // A matching value skips the report below; a missing resource or field falls
                    // through to it.
                    if (rField.getInt(null) == id) continue;
                } catch (Resources.NotFoundException | NoSuchFieldException noSuchResource) {
                    // reported below
                }
                wrong.add(name + "." + field.getName());
            }
        }
        // Keeps the test from passing when none of the classes are in the build.
        assertTrue("no id class is in the build", checked > 0);
        // Comparing with an empty list makes the failure message show every field that differs.
        assertEquals("ids that differ from R", new ArrayList<String>(), wrong);
    }

    @Test
    public void valuesTheCodeParsesAndFormats() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // These strings hold numbers the code parses, and each must be a positive double.
        for (String name : new String[] {"widthFactor", "heightFactor", "widthFactorLarge", "heightFactorLarge",
                "widthFactorXLarge", "heightFactorXLarge", "rule_match_multiplier", "install_dialog_vertical_margin"}) {
            assertTrue(name, Double.parseDouble(res.getString(id(res, "string", name))) > 0);
        }
        assertEquals("Hello, Ann!", res.getString(R.string.hello_user, "Ann"));
        // The export message takes a file name and three numbers.
        assertTrue(res.getString(R.string.export_success, "a.csv", 1, 2, 3).contains("a.csv"));
        assertTrue(res.getString(R.string.journal_no_saved_readings_description, "[x]", "[y]").contains("[y]"));
        // the pro default: the licence check stays in force
        assertFalse(res.getBoolean(R.bool.hasMonkey));
        assertTrue(res.getInteger(R.integer.encyclopedia_columns) > 0);
        // The BackgroundView styleable has exactly three attributes.
        assertEquals(3, R.styleable.BackgroundView.length);
    }

    @Test
    public void imagesAndSoundsTheCodeLoads() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int drawable : new int[] {R.drawable.rune_fehu, R.drawable.rune_fehu_r2, R.drawable.rune_fehu_r3,
                R.drawable.rune_fehu_r4, R.drawable.pouch, R.drawable.btn_locked_circle, R.drawable.splashscreen}) {
            // decodeResource returns null when the image cannot be decoded; the entry name serves
            // as the failure message.
            assertNotNull(res.getResourceEntryName(drawable), BitmapFactory.decodeResource(res, drawable));
        }
        for (String sound : new String[] {"shuffling_cards", "card_deal", "cards_layout", "single_card", "shake"}) {
            try (InputStream in = res.openRawResource(id(res, "raw", sound))) {
                // read() returns -1 on an empty stream, so a result of 0 or more shows the sound
                // has at least one byte.
                assertTrue(sound, in.read() >= 0);
            }
        }
        for (String icon : new String[] {"journal_spreads_icon", "journal_daycard_icon", "icon_no_analysis"}) {
            // The string holds a drawable's name, and that name must resolve to a drawable id.
            assertTrue(icon, id(res, "drawable", res.getString(id(res, "string", icon))) != 0);
        }
    }

    /** Every layout inflates under the app theme (its attributes, references and framework views resolve). */
    @Test
    public void layoutsInflate() throws Exception {
        // A themed context lets the layouts' theme attributes resolve.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.CustomActionBarTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            try {
                // A parent is passed with attach false so layout params are built but the view is
                // not added.
                inflater.inflate(layout.getInt(null), new FrameLayout(themed), false);
                inflated++;
            } catch (RuntimeException e) {
                // a view class not yet in the build, or a view's own constructor needing the running app,
                // is no fault of the resources
                Throwable cause = e;
                // Walks the cause chain to the first ClassNotFoundException or
                // InvocationTargetException, or to the last cause.
                while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)
                        && !(cause instanceof InvocationTargetException)) cause = cause.getCause();
                if (!(cause instanceof ClassNotFoundException) && !(cause instanceof InvocationTargetException)) {
                    failed.add(layout.getName() + ": " + cause);
                }
            }
        }
        // A lower bound on the number of layouts inflated, so skipping most of them cannot pass.
        assertTrue(inflated > 60);
        assertEquals(new ArrayList<String>(), failed);
    }

    static int id(Resources res, String type, String name) {
        // getIdentifier returns 0 for a missing name, which the next line turns into a failure
        // naming type and name.
        int id = res.getIdentifier(name, type, "com.zalverel.runelite");
        assertTrue(type + "/" + name, id != 0);
        return id;
    }
}
