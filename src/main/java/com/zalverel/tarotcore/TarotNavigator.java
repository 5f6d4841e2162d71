/*
 * Static hub holding app-wide feature flags and shared services, plus methods that move the user
 * between screens. initialize must run first: it builds the session manager, styler and state
 * object that later calls use, and sets packageName when done. initDbAsync and initRuntimeDbAsync
 * load cards, then run initRuntimeDb on a worker thread, which stores per-schema-option card
 * totals on each reading. Most launches use a fade transition; several defer to the primary dialog
 * while navigationLocked is set, and several finish the current activity unless it is home. Rate
 * and notification prompts keep their state in shared preferences.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.LongSparseArray;

import com.zalverel.tarotcore.activity.AppPreferenceActivity;
import com.zalverel.tarotcore.activity.BetaSpreadActivity;
import com.zalverel.tarotcore.activity.BrowseCardsActivity;
import com.zalverel.tarotcore.activity.CreditsActivity;
import com.zalverel.tarotcore.activity.ZalveRelActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.activity.MoreDecksActivity;
import com.zalverel.tarotcore.activity.NewsletterActivity;
import com.zalverel.tarotcore.activity.ProfileActivity;
import com.zalverel.tarotcore.activity.SingleCardActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.activity.PurchaseHandler;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotcore.dialogs.NotificationDialog;
import com.zalverel.tarotcore.dialogs.RateAppDialog;
import com.zalverel.tarotcore.view.ActivityHandler;
import com.zalverel.tarotcore.view.SaveReadingCallback;

import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

public class TarotNavigator {

    /**
     * When true, openHomeSpread, openTutorial and openBrowseCards show the primary dialog instead
     * of navigating.
     */
    public static boolean navigationLocked = false;
    public static String schemeName = "zalverel";
    public static String spreadKey = "spread";
    public static String cardKey = "card";
    public static String cardOfTheDayKey = "card_of_the_day";
    public static String castKey = "cast";
    public static String shareKey = "share";
    public static String basePackage = "com.zalverel.tarot"; // package name
    public static String siteUrl = "http://tarotapps.example"; // site
    public static String marketPublisherUrl = "market://search?q=pub:Example Tarot Apps"; // market url for dev page
    public static String contentAuthority = "content://com.zalverel.tarotcore"; // content uri base
    public static String webPath = ".web/"; // content uri segment
    public static String browsePath = ".browse/"; // content uri segment
    public static String amazonSegment = ".amazon/"; // content uri segment
    public static boolean showCustomerSupport = true;
    public static boolean hideProofFeatures = false;
    public static String marketDetailsUrl = "market://details?id="; // market url for product page
    public static boolean showUpgradeButtons = true;
    public static String proLabel = "Pro";
    public static String vendorId = "zalverel";
    public static byte layoutMode = 1;
    public static boolean adsEnabled = true;
    public static String brandName = "galaxytarot";
    public static String appName = "galaxytarot";
    public static boolean artistsEnabled = false;
    public static boolean debugMode = false;
    public static boolean analyseEnabled = true;
    public static boolean firstFlip = false;
    public static boolean fullScreen = false;
    public static boolean associationsEnabled = true;
    public static boolean interstitialPending = false;
    public static boolean journalEnabled = false;
    public static boolean cardInfoEnabled = true;
    public static boolean logoMarginsEnabled = false;
    public static boolean cardsAvailable = true;
    public static boolean premiumEnabled = false;
    public static boolean extrasEnabled = true;
    public static boolean favoritesEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean logoEnabled = true;
    public static boolean manualEnabled = true;
    public static boolean moreDecksEnabled = true;
    public static boolean showPromo = false;
    public static boolean singleCardMode = false;
    public static boolean premiumSpreadsEnabled = true;
    public static boolean reverseEnabled = true;
    public static boolean schemaEnabled = true;
    public static boolean tutorialPending = false;
    public static boolean sectionsEnabled = true;
    public static boolean tutorialsEnabled = false;
    public static boolean useReferrer = false;
    public static boolean settingsEnabled = true;
    public static boolean shareEnabled = true;
    public static boolean showHome = true;
    public static boolean showTextButton = true;
    public static boolean useSmallDeck = false;
    public static boolean widthFirst = false;
    public static boolean wikipediaEnabled = false;
    public static boolean featureFlag36 = false;
    public static boolean featureFlag37 = false;
    /**
     * Stays null until initialize has completed without error, so it doubles as that method's
     * run-once marker.
     */
    public static String packageName = null;
    public static int launchCount = 0;
    /**
     * Target for home launches in routeToStartScreen and HomeLaunchTask, and the class
     * HomeActivityMatcher compares against; changing it affects all three.
     */
    public static Class homeActivityClass = HomeActivity.class;
    public static ActivityHandler homeScreenMatcher = new HomeActivityMatcher();
    public static HomeCallbacks tutorialLauncher = new HomeMenuProvider();
    /**
     * Used by showSpreadDialog without a null check, so it must stay assigned.
     */
    public static SaveReadingCallback spreadDialogHandler = new LinkNavigator();
    public static DialogHandler sharePresenter = new TutorialManager();
    public static boolean featureFlag38 = false;

    public static int defaultSpreadIndex = 4;
    public static boolean textInSpreads = true;
    public static boolean featureFlag40 = false;
    public static boolean featureFlag41 = false;
    public static boolean featureFlag42 = false;

    /**
     * Assigned by the instance constructor, not by initialize.
     */
    public static TarotDatabase database;
    public static ThemeStyler dataManager;
    public static AppState appState;
    /**
     * Null until initialize runs; openHomeSpread, selectSingleCard, routeToStartScreen and, with
     * auto day cards on, initRuntimeDb dereference it.
     */
    public static SpreadExporter sessionManager;
    public static PurchaseHandler cardViewLauncher = new CardViewLauncher();
    /**
     * Both dialog handlers start null; showPrimaryDialog and showSecondaryDialog do nothing until
     * one is assigned.
     */
    public static ActivityHandler primaryDialogHandler;
    public static ActivityHandler secondaryDialogHandler;

    /**
     * With no matcher, no activity counts as home, so callers that finish non-home screens would
     * finish every screen.
     */
    public static boolean matchesHomeScreen(Activity activity) {
        return (homeScreenMatcher != null && homeScreenMatcher.handle(activity));
    }

    /**
     * Builds today's card spread and shows it, unless navigation is locked, in which case only the
     * primary dialog appears.
     */
    public static void openHomeSpread(Activity activity) {
        if (navigationLocked) {
            showPrimaryDialog(activity);
            return;
        }

        Spread spread = sessionManager.exporter.createDayCardSpread(activity);
        sessionManager.showSpreadCards(activity, spread, null, 0L, false);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
        // The home screen stays in the back stack; any other calling screen is finished so it does
        // not pile up behind the spread.
        if (!matchesHomeScreen(activity)) {
            activity.finish();
        }
    }

    public static void openJournal(Activity activity) {
        // only show journal if pro
        if (PreferenceStore.isPro(activity)) {
            activity.startActivity(new Intent(activity, JournalActivity.class));
            activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
        } else {
            // Non-pro users go to the upgrade screen with position 4 instead.
            openUpgrade(activity, (byte) 4);
        }
    }

    /**
     * Starts the upgrade screen for a result; position travels as a byte extra, so the receiver
     * must read it as a byte, not an int.
     */
    public static void openUpgrade(Activity activity, byte position) {
        final Intent intent = new Intent(activity, UpgradeActivity.class);
        intent.putExtra("position", position);
        // The result returns to the calling activity's onActivityResult under this request code;
        // no transition is applied here, unlike most launches.
        activity.startActivityForResult(intent, 478349567);
    }

    public static void openProfile(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    /**
     * Creating an instance replaces the shared static database; the other members are static and
     * need no instance.
     */
    public TarotNavigator() {
        database = new TarotDatabase();
    }

    /**
     * Loads spread 1, fills its unset options from preferences, prepares it through the session
     * manager, then leaves the current screen unless it is home.
     */
    public static void selectSingleCard(ThemedActivity activity) {
        try {
            Spread spread = TarotDatabase.dbHelper.getSpread(1L);
            // A non-null value stored on the spread wins over the user's preference; only null
            // options fall back to PreferenceStore.
            if (spread.supportsReverse == null) {
                spread.supportsReverse = PreferenceStore.isReverseCard(activity);
            }
            if (spread.majorsOnly == null) {
                spread.majorsOnly = PreferenceStore.isMajorsOnly(activity);
            }
            if (spread.useBlank == null) {
                spread.useBlank = PreferenceStore.isBlankCard(activity);
            }

            sessionManager.prepareSpread(activity, spread);
            if (!matchesHomeScreen(activity)) {
                activity.finish();
            }
            activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
        } catch (Exception ex) {
            DisplayUtils.logError("Tarot", "selectSingleCard", ex);
        }
    }

    /**
     * Opens the spread list through tutorialLauncher, or the primary dialog when navigation is
     * locked.
     */
    public static void openTutorial(ThemedActivity activity) {
        if (navigationLocked) {
            showPrimaryDialog(activity);
        } else {
            tutorialLauncher.openSpreadList(activity);
            activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
            // Turns off the tutorial_home_spread step once the spread list has been opened.
            AppPreferences.setShowTutorialFor(activity, new TutorialStep("tutorial_home_spread"), false);
        }
    }

    /**
     * Same lock and finish rules as openHomeSpread, but the target is the card browser.
     */
    public static void openBrowseCards(ThemedActivity activity) {
        if (navigationLocked) {
            showPrimaryDialog(activity);
        } else {
            activity.startActivity(new Intent(activity, BrowseCardsActivity.class));
            activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
            if (!matchesHomeScreen(activity)) {
                activity.finish();
            }
        }
    }

    /**
     * Runs its body once per process: after success packageName is non-null and later calls return
     * at once. Being synchronized, concurrent callers wait rather than building duplicate
     * services.
     */
    public static synchronized void initialize(Context context) {
        if (packageName == null) {
            try {
                // The listener is assigned before TarotDatabase.init runs, so it is in place
                // during initialization.
                TarotDatabase.listener = new SpreadResolver();
                TarotDatabase.init(context);
                sessionManager = new SpreadExporter(context);
                dataManager = new ThemeStyler(context);
                appState = new AppState();

                // The notification timer starts only if at least one notification preference is
                // on.
                if (AppPreferences.isAnyNotificationEnabled(context)) {
                    NotificationReceiver.startServiceTimer(context);
                }

                // Set last: if any earlier step throws, packageName stays null and the next call
                // repeats the whole setup, rebuilding the objects already made.
                packageName = context.getPackageName();
            } catch (Exception ex) {
                DisplayUtils.logError("Tarot", "init", ex);
            }
        }
    }

    /**
     * Loads cards, then, if any exist, computes runtime totals on a new thread. Because
     * initRuntimeDb locks the same class monitor, that thread waits until this method returns.
     */
    public static synchronized void initRuntimeDbAsync(Context context) {
        if (TarotDatabase.loadCards(context) && TarotDatabase.cardManager.hasCards()) {
            new Thread(new ContextDbInitTask(context)).start();
        }
    }

    /**
     * Tallies, for each schema option, how many cards show it, and gives each reading its option's
     * tally along with the total card count. It holds the class lock, so it never overlaps
     * initialize or the async starters.
     */
    public static synchronized void initRuntimeDb(Context context) {
        try {
            final List<Card> cardDescriptions = TarotDatabase.cardManager.getCardList();

            // backDateDayCards runs before the tallying, only when the auto day card preference is
            // on.
            if (AppPreferences.isAutoDayCardEnabled(context)) {
                sessionManager.exporter.backDateDayCards(context);
            }

            // counts how many cards carry each schema option
            LongSparseArray schemaCardTotals = new LongSparseArray();

            // Only entries from getVisibleEntries count. Example: card A with entries 5 and 7,
            // card B with 5 and card C with none give option 5 a total of 2 and option 7 a total
            // of 1.
            for (Card description : cardDescriptions) {
                for (SchemaEntry entry : description.getVisibleEntries()) {
                    Integer total = (Integer) schemaCardTotals.get(entry.id);
                    Integer val = total == null ? 1 : (total + 1);
                    schemaCardTotals.put(entry.id, val);
                }
            }

            // numCards counts every card, including ones with no visible entries, so in the
            // example a reading on option 5 gets setCardTotals(2, 3).
            int numCards = cardDescriptions.size();
            for (Reading reading : TarotDatabase.getCardList()) {
                SchemaEntry entry = reading.getSchemaEntry();
                // A reading without a schema entry is only logged and keeps whatever totals it
                // had.
                if (entry == null) {
                    DisplayUtils.log("Tarot", "dbInit", "No schemaOption set in rule " + reading.title);
                } else {
                    Integer count = (Integer) schemaCardTotals.get(entry.id);
                    // An option that no card carries leaves the reading's totals untouched and is
                    // logged instead.
                    if (count != null) {
                        reading.setCardTotals(count, numCards);
                    } else {
                        DisplayUtils.log("Tarot", "initRuntimeDB", "no matches, schemaOption=" + entry.title + ", numCards=" + cardDescriptions.size() + ", schemaCardTotals=" + schemaCardTotals.size());
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the pass early; readings not yet reached keep their previous
            // totals.
            DisplayUtils.logError("Tarot", "dbInit", ex);
        }
    }

    /**
     * Starts the runtime-total pass on a worker thread only when the database is not yet loaded
     * and loadCardsIfEmpty reports success; the thread keeps a reference to the activity until it
     * finishes.
     */
    public static synchronized void initDbAsync(Activity activity) {
        if (!TarotDatabase.isLoaded() && TarotDatabase.loadCardsIfEmpty(activity)) {
            new Thread(new ActivityDbInitTask(activity)).start();
        }
    }

    /**
     * Empty; TarotApplication.onTerminate calls it, so that callback has no effect here.
     */
    public static void onStartup(Context context) {

    }

    /**
     * Picks the screen for the session spread: with none, home; with a bundle, a confirmation on
     * the UI thread; with a single-card spread, the single-card screen; otherwise the spread
     * screen. When the caller already is the target it refreshes in place instead of restarting.
     */
    public static void routeToStartScreen(Activity activity, Bundle bundle) {
        Spread spread = sessionManager.getSpread();
        // With no active spread, a home-screen caller is left alone and any other screen is
        // replaced by home.
        if (spread == null) {
            if (activity.getClass() != homeActivityClass) {
                Intent intent = new Intent(activity, homeActivityClass);
                // Incoming extras are forwarded with RESET_TASK_IF_NEEDED; without them, CLEAR_TOP
                // closes screens above an existing home instance.
                if (bundle != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtras(bundle);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }

                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
                return;
            }
        } else {
            // A bundle takes precedence over the spread type: BundleLaunchTask is posted so
            // SpreadExporter's confirmation runs on the UI thread.
            if (bundle != null) {
                activity.runOnUiThread(new BundleLaunchTask(activity, bundle));
            } else if (spread.isSingleCard()) {
                if (activity.getClass() != SingleCardActivity.class) {
                    Intent intent = new Intent(activity, SingleCardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The reading goes with the intent, as the screen reads its spread from the
                    // extras; a new instance of the screen shows it too.
                    Bundle state = new Bundle();
                    spread.saveState(state);
                    intent.putExtras(state);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
                } else {
                    // The cast relies on the exact class check above.
                    SingleCardActivity singleCardActivity = (SingleCardActivity) activity;
                    singleCardActivity.refreshCard(true);
                }
            } else {
                // Every other spread uses the spread screen, or reloads it via loadSpread(true)
                // when already there.
                if (activity.getClass() != BetaSpreadActivity.class) {
                    Intent intent = new Intent(activity, BetaSpreadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The reading goes with the intent, as the screen reads its spread from the
                    // extras; a new instance of the screen shows it too.
                    Bundle state = new Bundle();
                    spread.saveState(state);
                    intent.putExtras(state);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
                } else {
                    BetaSpreadActivity spreadActivity = (BetaSpreadActivity) activity;
                    spreadActivity.loadSpread(true);
                }
            }
        }
    }

    /**
     * No-op while primaryDialogHandler is null; showSecondaryDialog follows the same rule.
     */
    public static void showPrimaryDialog(Activity activity) {
        if (primaryDialogHandler != null) {
            primaryDialogHandler.handle(activity);
        }
    }

    public static void showSecondaryDialog(Activity activity) {
        if (secondaryDialogHandler != null) {
            secondaryDialogHandler.handle(activity);
        }
    }

    /**
     * Delegates to spreadDialogHandler.openProductPage; unlike the dialog helpers it has no null
     * check.
     */
    public static void showSpreadDialog(Activity activity) {
        spreadDialogHandler.openProductPage(activity);
    }

    public static void openCredits(Activity activity) {
        activity.startActivity(new Intent(activity, CreditsActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    public static void openMoreDecks(Activity activity) {
        activity.startActivity(new Intent(activity, MoreDecksActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    /**
     * Reports a partners screen view, then opens the site's partner page in a browser, with the
     * page name read from a string resource.
     */
    public static void openPartners(Activity activity) {
        TarotDatabase.defaultListener.trackScreen(activity, "partners");
        final String partnerPage = activity.getResources().getString(StringResources.partners_page);
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://tarotapps.example/" + partnerPage));
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    public static void sendFeedbackEmail(Activity activity) {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps; address and
        // subject come from string resources.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        final Resources r = activity.getResources();
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{r.getString(StringResources.feedback_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, r.getString(StringResources.feedback_subject));
        activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    public static void openNewsletter(Activity activity) {
        activity.startActivity(new Intent(activity, NewsletterActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    /**
     * Prefers the installed app's page link; getPackageInfo throws when that package is missing,
     * and any exception falls back to the web page.
     */
    public static void openFacebook(Activity activity) {
        Intent intent;
        try {
            final PackageManager pm = activity.getPackageManager();
            pm.getPackageInfo("com.facebook.katana", 0);
            String fbPageId = "FACEBOOK_PAGE_ID";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbPageId));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleTarotApps"));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    /**
     * Static, so the rate check runs at most once per process, however many screens call
     * showRateDialogIfDue.
     */
    private static boolean waitingFlag = true;

    /**
     * The first check of a process counts one launch; the first-ever launch stores a start time,
     * and later ones compare elapsed days and launch count with thresholds. Showing the dialog
     * stores -1 as the start time, which stops further prompts until resetRateCounters.
     */
    public static boolean showRateDialogIfDue(Activity activity) {
        boolean result = false;
        // Activity.getPreferences names the file after the calling activity's class, so each
        // activity class keeps its own counters.
        final SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
        try {
            if (waitingFlag) {
                waitingFlag = false;
                long initDate = sp.getLong("initDate3", 0);
                int numChecks = sp.getInt("initCount3", 0);
                // The count is saved before any checks, so it keeps growing even after the dialog
                // has been shown.
                sp.edit().putInt("initCount3", ++numChecks).commit();

                // -1 means already shown; 0 means no start time yet, so this launch records one
                // and cannot show the dialog.
                if (initDate != -1) {
                    if (initDate == 0) {
                        sp.edit().putLong("initDate3", System.currentTimeMillis()).commit();
                    } else {
                        long diff = System.currentTimeMillis() - initDate;
                        // Whole days, truncated: 71 hours gives 2, which does not pass the default
                        // more-than-2-days test.
                        int days = (int) (diff / (24 * 60 * 60 * 1000));
                        long checks = numChecks;
                        boolean show;

                        // With remind3 set the thresholds rise from over 2 days and over 4
                        // launches to over 4 days and over 8 launches; by default the fifth launch
                        // on day 3 shows the dialog.
                        if (sp.getBoolean("remind3", false)) {
                            show = (days > 4 && checks > 8);
                        } else {
                            show = (days > 2 && checks > 4);
                        }

                        if (show) {
                            sp.edit().putLong("initDate3", -1).commit();
                            new RateAppDialog(activity).show();
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // On any failure the counters restart with the longer remind thresholds, the same
            // state resetRateCounters writes.
            sp.edit().putLong("initDate3", 0).commit();
            sp.edit().putInt("initCount3", 0).commit();
            sp.edit().putBoolean("remind3", true).commit();
            DisplayUtils.logError("Tarot", "showRateDialag", ex);
        }

        return result;
    }

    /**
     * Restarts the rate prompt: the next check stores a fresh start time and the longer thresholds
     * apply. It uses the caller's per-activity preferences, so only the same activity class's
     * counters are reset.
     */
    public static void resetRateCounters(Activity activity) {
        final SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
        sp.edit().putLong("initDate3", 0).commit();
        sp.edit().putInt("initCount3", 0).commit();
        sp.edit().putBoolean("remind3", true).commit();
    }

    /**
     * Default shared preferences hold a one-time flag: the first call ever, or any forced call,
     * clears it and shows the dialog only while notifications are off.
     */
    public static void showNotificationDialog(Activity activity, boolean force) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        final boolean firstTime = sp.getBoolean("showNotificationDialog", true);
        if (force || firstTime) {
            sp.edit().putBoolean("showNotificationDialog", false).commit();
            if (!AppPreferences.isNotificationEnabled(activity)) {
                new NotificationDialog(activity).show();
            }
        }
    }

    /**
     * Opens the preference screen for the given key; it takes a plain Context, so no transition is
     * applied.
     */
    public static void openPreference(Context context, String preference) {
        final Intent intent = new Intent(context, AppPreferenceActivity.class);
        intent.putExtra("preference", preference);
        context.startActivity(intent);
    }

    public static void openPublisherInfo(Activity activity) {
        activity.startActivity(new Intent(activity, ZalveRelActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    public static void openLearning(Activity activity) {
        activity.startActivity(new Intent(activity, LearningActivity.class));
        activity.overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    /**
     * True when the package is installed; the local name hides the static packageName field.
     */
    public static boolean isInstagramInstalled(Context context) {
        final String packageName = "com.instagram.android";
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks the main package name first, then a second one; true if either is installed.
     */
    public static boolean isFacebookInstalled(Context context) {
        final String packageName = "com.facebook.katana";
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager().getApplicationInfo("com.facebook.android", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        }
    }
}
