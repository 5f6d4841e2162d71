/*
 * Drives in-app purchases. Each constructor creates a BillingHelper and starts its asynchronous
 * setup with a listener. Once setup succeeds, that listener queries inventory either for one pro
 * SKU or for the spreads, packages, schemas or themes picked by a mode byte. The SelectionFlow
 * methods launch a purchase for the chosen item with a listener for that item type. On success,
 * that listener calls back into the grant methods here, which mark the item owned and persist it.
 * onActivityResult must forward the Play result to the helper so those listeners fire. Every
 * listener shares the helper field, which stays null if initBilling fails before assigning it.
 */
package com.zalverel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.zalverel.inapp.util.BillingHelper;
import com.zalverel.inapp.util.SetupFinishedListener;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * A class that handles SKU querying, and purchasing of packages and spreads.
 */
public class BillingManager implements SelectionFlow {

    Context context;

    public BillingHelper helper;
    /**
     * Static, so once PurchaseSetupListener clears it, the setup-error text is shown at most once
     * in the process, across all managers.
     */
    public static boolean errorShown = true;

    /**
     * Pro check: once setup finishes, SetupListener queries only the given SKU.
     */
    public BillingManager(Context context, String sku) {
        this.context = context;
        initBilling(context, new SetupListener(this, sku));
    }

    /**
     * The mode decides what PurchaseSetupListener does after setup: 2 queries spreads and
     * packages, 3 schemas, 4 themes. With 0 there is no query, only an immediate onFlowSelected
     * reporting no changes; any other value does nothing.
     */
    public BillingManager(Context context, SelectionListener selectionListener, byte mode) {
        this.context = context;
        initBilling(context, new PurchaseSetupListener(this, selectionListener, mode));
    }

    @Override
    public void reset() {
        // The null check covers an initBilling that failed before assigning the helper; the field
        // is not cleared after dispose.
        if (helper != null) {
            helper.dispose();
        }
    }

    //region Google IAB Purchase Launching

    // Purchases the specified package
    @Override public synchronized void onDeckChosen(ThemedActivity next, Deck aDeck, SelectionListener spreadSelectionListener) {
        // All five launch methods follow the same pattern. With a helper, they start the Play flow
        // with request code 669, pass the SKU as both the second and the last argument, and attach
        // a listener bound to this item. Without a helper, they show a toast and log. Exceptions
        // from the launch are logged and swallowed, so the caller then gets no selection callback
        // at all.
        try {
            if (helper != null) {
                helper.launchPurchaseFlow(next,
                        aDeck.sku,
                        669,
                        new PackagePurchaseListener(this, spreadSelectionListener, aDeck),
                        aDeck.sku);
            } else {
                next.showToast("Could not make purchase. Try updating your Play Store app.", Toast.LENGTH_LONG);
                DisplayUtils.log(this, "launchPackagePurchase", "aHelper=null");
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "launchPackagePurchase", e);
        }
    }

    // purchases the specified spread
    @Override
    public synchronized void onSpreadChosen(ThemedActivity screen,
                                                  Spread spread,
                                                  SelectionListener spreadSelectionListener) {
        try {
            if (helper != null) {
                // SpreadPurchaseListener grants the spread and reports through onSpreadSelected
                // when the flow finishes.
                helper.launchPurchaseFlow(screen,
                        spread.sku,
                        669,
                        new SpreadPurchaseListener(this, spreadSelectionListener, spread),
                        spread.sku);
            } else {
                screen.showToast("Could not make purchase. Try updating your Play Store app.", Toast.LENGTH_LONG);
                DisplayUtils.log(this, "launchSpreadPurchase", "aHelper=null");
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "launchPurchase", e);
        }

    }

    // purchases the specified schema
    @Override
    public synchronized void onSchemaChosen(ThemedActivity screen,
                                                  Schema schema,
                                                  SelectionListener selectionListener) {
        try {
            if (helper != null) {
                // SchemaPurchaseListener calls grantSchema on success.
                helper.launchPurchaseFlow(screen,
                        schema.sku,
                        669,
                        new SchemaPurchaseListener(this, selectionListener, schema),
                        schema.sku);
            } else {
                screen.showToast("Could not make purchase. Try updating your Play Store app.", Toast.LENGTH_LONG);
                DisplayUtils.log(this, "launchSchemaPurchase", "aHelper=null");
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "launchSchemaPurchase", e);
        }

    }

    // purchases the specified theme
    @Override
    public synchronized void onThemeChosen(ThemedActivity screen,
                                                 Theme theme,
                                                 SelectionListener selectionListener) {
        try {
            if (helper != null) {
                // ThemePurchaseListener calls grantTheme on success.
                helper.launchPurchaseFlow(screen,
                        theme.sku,
                        669,
                        new ThemePurchaseListener(this, selectionListener, theme),
                        theme.sku);
            } else {
                screen.showToast("Could not make purchase. Try updating your Play Store app.", Toast.LENGTH_LONG);
                DisplayUtils.log(this, "launchThemePurchase", "aHelper=null");
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "launchThemePurchase", e);
        }

    }

    //Purchases the specified pro version
    @Override public synchronized void onTextChosen(ThemedActivity next, SelectionListener proListener, String sku) {
        try {
            if (helper != null) {
                // The activity is handed to ProPurchaseListener so refreshAfterPurchase can store
                // the pro flag through it.
                helper.launchPurchaseFlow(next,
                        sku,
                        669,
                        new ProPurchaseListener(this, proListener, next),
                        sku);
            } else {
                next.showToast("Could not make purchase. Try updating your Play Store app.", Toast.LENGTH_LONG);
                DisplayUtils.log(this, "launchProPurchase", "aHelper=null");
            }
        } catch (Exception e) {
            DisplayUtils.logError(this, "launchProPurchase", e);
        }

    }

    /**
     * Handle the result of a msg that was sent to Google Play
     *
     * @param requestCode The request code we used for the msg
     * @param resultCode  The result code of the purchase
     * @param data        The extra purchase data
     * @return whether the helper handled the result
     */
    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Without a helper the result is reported as unhandled, leaving the caller to process it.
        if (helper != null) {
            return helper.handleActivityResult(requestCode, resultCode, data);
        } else {
            return false;
        }
    }

    //endregion

    public void initBilling(Context appContext, SetupFinishedListener setupFinishedListener) {

        // Any exception here is only logged. If it happens before the assignment below, the helper
        // stays null and the launch methods show their toast instead.
        try {
            // Create the helper, passing it our context and the public key to verify signatures with
            String key = DisplayUtils.decode("Z^^U^}VYUp|f\u007f|~P.`'UVFRQVVXTVF/VZ^^UTp\\TVFRVmTxb\\}Uao@Ue#|Z^Su~\\vE\"cx!C$M G&T]A&XR@#T_Ytux$`MA&@eY~ anG{O\".~V['/u`vx`OPf_^]\"<'FY'xmXsG'q\\[`FUqCs\\zQPfU&{b$u#gv]_dx c\"s$Q\\'Y@\u007f_.AF%NQ!X8CgZ[gUgtZpf&TBp<D[//%_Tofz]Oq$$AVqMYuMrF#vcFZx{f^C.]Yy yNrENd]a&xUV|Q~#Q<r\u007fMDAA\u007fa@`umUFmofU\\b%gxO&~XcegR.Qsy/'sZrgvEOqa/Z]M[Y yG#zv]GzOZvQs.Z[T_\u007fQs]Sa[uFvRz[sc}%F}{mQ ES[CaBZcndG%a8rcu{\\q[yQP@G\\f{gt!\\<pF^SVFVU", 23);

            // Assigned before setup starts because the setup listeners read manager.helper to send
            // their inventory query.
            helper = new BillingHelper(appContext, key);

            // Debug logging off.
            helper.enableDebugLogging(false);

            // Start setup; the listener is called once setup completes.
            helper.startSetup(setupFinishedListener);
        } catch (Exception e) {
            DisplayUtils.logError(this, "initInApp", e);
        }
    }

    /**
     * Called by SpreadPurchaseListener after a successful purchase. It marks the spread owned,
     * sets its icon resource id to 0 and writes it back through updateSpreadPrice with a null
     * database argument.
     */
    public void grantSpread(Spread aSpread) {
        aSpread.setOwned(true);
        aSpread.iconResource = 0;
        TarotDatabase.dbHelper.updateSpreadPrice(null, aSpread);
    }

    /**
     * Unlike the other grant methods, this one opens a writable database and passes it to the
     * update.
     */
    public void grantPackage(Deck aDeck) {
        aDeck.purchased = true;
        SQLiteDatabase db = TarotDatabase.getWritableDb();
        TarotDatabase.dbHelper.updateSpreadPackage(db, aDeck);
    }

    /**
     * Called by SchemaPurchaseListener on success. It invalidates the card cache, sets the
     * purchase flag, and saves the schema with a null database argument, as grantSpread and
     * grantTheme do.
     */
    public void grantSchema(Schema schema) {
        TarotDatabase.cardManager.invalidateCards();
        schema.setPurchased(true);
        TarotDatabase.dbHelper.updateSchemaPrice(null, schema);
    }

    /**
     * Called by ThemePurchaseListener after a successful purchase.
     */
    public void grantTheme(Theme theme) {
        theme.setPurchased(true);
        TarotDatabase.dbHelper.updateThemePrice(null, theme);
    }

    /**
     * Refreshes the cached data and marks the app as pro.
     *
     * @param activity the activity used to store the pro setting
     */
    public void refreshAfterPurchase(Activity activity) {
        // Called by ProPurchaseListener after success. It grants no specific item; it only clears
        // cached card and theme data and stores the pro flag through the given activity.
        TarotDatabase.cardManager.invalidateCards();
        TarotNavigator.dataManager.clearThemeCache();
        PreferenceStore.setPro(activity, true);
    }
}
