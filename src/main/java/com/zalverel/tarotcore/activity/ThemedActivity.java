/*
 * Base for the app's screens. It installs the crash reporter, starts the databases, applies the
 * current theme and keeps the background view in step with start and stop. It also provides shared
 * toast, progress and popup-menu helpers, a string-keyed value store, and the share flow, whose
 * dialog buttons call back into shareToFacebook or the session manager. Facebook support is set up
 * only when facebookEnabled is already true as onCreate begins. Many PagerController methods are
 * empty defaults for subclasses to override.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.UncaughtExceptionReporter;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.ThemedProgressDialog;
import com.zalverel.tarotcore.dialogs.ShareDialog;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.PagerController;
import com.zalverel.tarotcore.view.ToastRepeater;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activities extending this class will have two advantages:
 * <ul>
 *     <li>Automatically handles theme skinning</li>
 *     <li>Reports uncaught exceptions.</li>
 * </ul>
 */
public abstract class ThemedActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, PagerController {

    /**
     * The theme last applied here; refreshTheme compares it by reference with the data manager's
     * theme to detect a change.
     */
    Theme currentTheme;

    /**
     * The plain toast currently showing; dismissToast cancels it only when no repeater is set.
     */
    Toast toast;

    /**
     * Repeating toast thread, if any; dismissToast interrupts it in preference to the plain toast.
     */
    ToastRepeater loadingThread;

    /**
     * Set when showProgress receives a message; hideProgress dismisses it first and falls back to
     * the progress bar only when this is null.
     */
    ThemedProgressDialog progressDialog;

    CircularProgressBar progressBar;

    protected boolean shareEnabled=false;
    /**
     * Read at the start of onCreate, so a subclass must set it before then for the Facebook SDK,
     * callback manager and token tracker to be created.
     */
    protected boolean facebookEnabled=false;

    BackgroundView backgroundView;

    /**
     * Stays null unless facebookEnabled; onActivityResult forwards to it only under the same flag.
     */
    com.facebook.CallbackManager callbackManager=null;
    protected com.facebook.AccessTokenTracker accessTokenTracker=null;

    protected AccessToken currentAccessToken=null;
    /**
     * When true, onPause leaves the current toast showing.
     */
    boolean suppressDismiss=false;

    /**
     * Raw map backing putValue and getValue; an id that was never stored yields null.
     */
    Map storedValues=new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(this));

        // The application-wide database starts here with the application context, and the
        // screen-level one starts after super.onCreate with the activity itself.
        TarotNavigator.initRuntimeDbAsync(getApplicationContext());

        if (facebookEnabled) {
            // The SDK is initialised before the callback manager and token tracker are created.
            // The tracker then pushes later token changes, and the current token is copied now so
            // that a user who is already signed in is seen at once.
            com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = com.facebook.CallbackManager.Factory.create();
            accessTokenTracker=new ActivityTokenTracker(this);
            setAccessToken(AccessToken.getCurrentAccessToken());
        }
        super.onCreate(savedInstanceState);

        TarotNavigator.initDbAsync(this);

        // With no cards loaded, the database is closed and the process ends without drawing any
        // UI; the theme is applied only when cards exist.
        if (!TarotDatabase.cardManager.hasCards()) {
            DisplayUtils.log(this, "onCreate", "card manager is not loaded - closing application");
            TarotDatabase.dbHelper.close();

            //Don't show any UI to the user. just quit
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else {
            // refreshTheme(false) only re-initialises the data manager, so currentTheme is
            // assigned explicitly afterwards.
            refreshTheme(false);
            currentTheme = TarotNavigator.dataManager.getTheme();
        }
    }

    public void setAccessToken(AccessToken accessToken) {
        currentAccessToken=accessToken;
    }

    /**
     * Calls d on the held token and returns true only when a token exists;
     * ShareOptionClickListener treats true as permission to share directly.
     */
    public boolean logoutFacebook() {
        boolean retVal=false;
        if(currentAccessToken !=null) {
            currentAccessToken.d();
            retVal=true;
        }

        return retVal;
    }

    public void openCard(Spread card) {
        TarotNavigator.sessionManager.exporter.launchSpread(this, card, null, 0L, true);
    }

    public void setSuppressDismiss(boolean suppressDismiss) {
        this.suppressDismiss=suppressDismiss;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed so the fade replaces the closing transition.
        overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
    }

    public void showShareOptions(Spread card, String action, String object, SavedSpread savedSpread)
    {
        // Without a network, only a long toast is shown and no dialog opens.
        if (DisplayUtils.isNetworkAvailable(this)) {
            String caption=null;
            String title=null;

            boolean hasKeywords=false;
            // If this is a single card page in session, then check for keywords.
            if (card.isSingleCard()) {
                caption="Show Keywords";
                List<Card> cards=card.getCards();
                // Only the first card's keywords attribute decides whether the keyword checkbox is
                // offered.
                hasKeywords=cards.get(0).getAttribute("keywords") != null;

                // The title is chosen by spread id: ids 2 and 0 have their own single-card titles,
                // and any other id falls back to the reading title.
                if (card.id == 2)
                    title="Share Your Day Card";
                else if (card.id == 0)
                    title="Share Your Card";
                else
                    title="Share Your Reading";
            }
            else {
                caption="Show Question";
                // For a multi-card spread the checkbox shows the question instead, and it is
                // offered only when the question is non-empty.
                hasKeywords=!DisplayUtils.isEmpty(card.question);
                title="Share Your Reading";
            }

            // The dialog appears when there is a checkbox to offer or when Instagram or Facebook
            // is installed. Otherwise the reading starts at once, as the email button would start
            // it, with keywords off.
            if (hasKeywords || TarotNavigator.isInstagramInstalled(this) || TarotNavigator.isFacebookInstalled(this)) {
                ShareDialog shareDlg=new ShareDialog(this, title, hasKeywords, caption);

                // Each button gets its own listener, which reads the checkbox and cancels this
                // dialog before acting.
                shareDlg.setFacebookListener(new ShareOptionClickListener(this, shareDlg, card, action, object));
                shareDlg.setInstagramListener(new LocalShareClickListener(this, shareDlg, card, savedSpread));
                shareDlg.setEmailListener(new CardShareClickListener(this, shareDlg, card, savedSpread));

                shareDlg.show();
            } else
                TarotNavigator.sessionManager.startReading(this, card, savedSpread, false);

        } else {
            showToast(getResources().getString(StringResources.network_unavailable),
                    Toast.LENGTH_LONG);
        }
    }

    public void shareToFacebook(Spread card, String action, String object,
                         boolean hasKeywords, boolean dismissOnSuccess) {
        showToast("Preparing Facebook Share", Toast.LENGTH_LONG);
        com.facebook.share.model.ShareOpenGraphObject.Builder mBuilder = new com.facebook.share.model.ShareOpenGraphObject.Builder();
        // The Open Graph object type and the action type are namespaced as brandName:object and
        // brandName:action.
        mBuilder.putString("og:type", TarotNavigator.brandName + ":" + object);
        mBuilder.putString("og:title", card.getTitle());

        // Carries the serialised spread as a custom brandName:cardsmap property of the shared
        // object.
        mBuilder.putString(TarotNavigator.brandName + ":cardsmap", card.serialize());

        ShareOpenGraphAction.Builder mBuilder1=new ShareOpenGraphAction.Builder();
        mBuilder1.setActionType(TarotNavigator.brandName + ":" + action);

        // Renders the spread to a bitmap, passing the keyword flag through, and attaches it as the
        // user-generated og:image.
        Bitmap image=SpreadExporter.createSpreadBitmap(this, card, false, hasKeywords);
        com.facebook.share.model.SharePhoto.Builder photoMBuilder=new com.facebook.share.model.SharePhoto.Builder();
        mBuilder.putPhoto("og:image", photoMBuilder.setBitmap(image).setUserGenerated(true).build());

        mBuilder1.putObject(object, mBuilder.build());
        ShareOpenGraphAction mAction=mBuilder1.build();
        // The preview property names the same object key that putObject used above.
        ShareOpenGraphContent content=new ShareOpenGraphContent.Builder().setPreviewPropertyName(object).setAction(mAction).build();

        com.facebook.share.widget.ShareDialog shareDialog=new com.facebook.share.widget.ShareDialog(this);

        // When the SDK cannot show this content, the attempt is only logged and the user sees just
        // the earlier toast.
        if (shareDialog.canShow(content)) {
            // The share result reaches ShareResultCallback through callbackManager, which
            // onActivityResult feeds.
            shareDialog.registerCallback(callbackManager, new ShareResultCallback(this,dismissOnSuccess));
            shareDialog.show(content);

        } else {
            DisplayUtils.log(this, "facebookGraph", "Could not show facebook dialog");
        }
    }

    /**
     * Refreshes the background view, if the layout has one.
     */
    public void updateBackground(boolean animate) {

        // Looked up again on each call; a layout without a background view is skipped.
        backgroundView=(BackgroundView)findViewById(ViewIds.background);

        if (backgroundView!=null) {
            backgroundView.refreshBackground(animate);
        }
    }

    /**
     * After re-initialising the data manager, currentTheme is cleared when there is no theme.
     * Otherwise it changes only when showBuzz is true and the theme object differs, which also
     * redraws the background with animation. With showBuzz false, nothing beyond the
     * re-initialisation happens.
     */
    public void refreshTheme(boolean showBuzz) {

        TarotNavigator.dataManager.initialize(this);

        if (TarotNavigator.dataManager.getTheme() == null) {
            currentTheme = TarotNavigator.dataManager.getTheme();
        } else {
            if (showBuzz && (currentTheme != TarotNavigator.dataManager.getTheme())) {
                updateBackground(showBuzz);
                currentTheme = TarotNavigator.dataManager.getTheme();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen metrics are pushed to the data manager on every resume.
        TarotNavigator.dataManager.updateScreenMetrics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The tracker exists only when facebookEnabled; stopping it ends its token callbacks into
        // this activity.
        if (accessTokenTracker!=null)
            accessTokenTracker.stopTracking();
    }

    @Override
    protected void onStart() {
        // Looked up before super.onStart. Because onStop clears the view's drawable, a null
        // background here means it must be redrawn, with animation.
        backgroundView=(BackgroundView)findViewById(ViewIds.background);

        super.onStart();

        if (backgroundView!=null && backgroundView.getBackground()==null)
            backgroundView.refreshBackground(true);
    }

    @Override
    protected void onStop() {
        backgroundView=(BackgroundView)findViewById(ViewIds.background);

        super.onStop();

        // Clears the drawable while stopped; onStart sees the null background and rebuilds it.
        if (backgroundView!=null)
            backgroundView.setBackgroundDrawable(null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!suppressDismiss)
            dismissToast();

        // Any progress indicator and the share tutorial are closed on every pause, whatever
        // suppressDismiss says.
        hideProgress();

        TarotNavigator.sharePresenter.dismissTutorial();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets Facebook login and share results reach the callbacks registered on callbackManager.
        if (facebookEnabled)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void dismissToast() {
        // A running repeater takes precedence; the plain toast is cancelled only when no repeater
        // is set.
        if (loadingThread!=null) {
            loadingThread.interrupt();
            loadingThread=null;
        }
        else if (toast!=null) {
            toast.cancel();
            toast=null;
        }
    }

    public void showToast(String msg, int duration) {
        // A gravity of -1 keeps the system's default toast position.
        showToastAt(msg, duration, -1, 0, false);
    }

    public void showToastAt(String msg, int duration, int gravity, int gravityOffset, boolean xOffset) {
        // Dismisses the previous toast or repeater before building the new one.
        dismissToast();

        View toastLayout = getLayoutInflater().inflate(LayoutIds.toast_layout,
                null);

        LinearLayout layoutRoot = (LinearLayout) toastLayout.findViewById(
                ViewIds.toast_layout_root);

        TarotNavigator.dataManager.styleBorderedPanel(layoutRoot, true, true, true);

        // Set the text of the toast
        TextView textView = (TextView) toastLayout.findViewById(ViewIds.text);
        textView.setText(msg);
        TarotNavigator.dataManager.styleText(textView, true);

        toast=new Toast(this);
        // Any gravity above -1 is applied, with gravityOffset used as the vertical offset.
        if (gravity>-1)
            toast.setGravity(gravity, 0, gravityOffset);

        toast.setDuration(duration);

        toast.setView(toastLayout);

        toast.show();
    }

    @Override
    public void openHome() {
        TarotNavigator.routeToStartScreen(this, null);
    }

    /**
     * Hook for the overflow popup; subclasses add their items here, and this default leaves the
     * menu empty.
     */
    public void populateMenu(Menu menu) {

    }

    /**
     * Returning false reports the popup click as unhandled; subclasses that add items return true
     * for the items they handle.
     */
    public boolean handleMenuItem(MenuItem item) {
        return false;
    }

    /**
     * Any preference change rebuilds the page by running onStop and then onCreate with the
     * intent's extras as the saved state. This reruns startup: databases, theme and, when
     * facebookEnabled, the Facebook setup.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Update the page
        onStop();
        onCreate(getIntent().getExtras());
    }

    /**
     * A null message shows the layout's inline progress bar if there is one; any other message
     * opens a modal, non-cancellable dialog centred on screen.
     */
    public void showProgress(String message) {
        if (message==null) {
            progressBar=(CircularProgressBar)findViewById(ViewIds.progress_bar);
            if (progressBar!=null)
                progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressDialog=new ThemedProgressDialog(this);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void hideProgress() {

        if (progressDialog!=null) {
            progressDialog.dismiss();
            progressDialog=null;
        }
        else if (progressBar!=null) {
            progressBar.setVisibility(View.GONE);
            progressBar=null;
        }
    }

    @Override
    public void setRefreshing(boolean loading) {

    }

    public void onRefresh() {

    }

    @Override
    public void setTabState(int pageIndex) {

    }

    @Override
    public void setOverlayHidden(boolean enabled) {

    }

    public void onPageSelected(int position) {

    }

    /**
     * A plain screen has no title or button bar overlapping its content and no overlay, so the
     * bar heights and the overlay dismissal change nothing here; overlay screens override these.
     */
    @Override
    public void setTopBufferHeight(int height) {

    }

    @Override
    public void setBottomBufferHeight(int height) {

    }

    @Override
    public void dismissOverlay() {

    }

    @Override
    public void openSchema(Schema schema) {

    }

    @Override
    public void openCard(SchemaEntry entry) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Values live only in this activity instance's map, and a later put with the same id replaces
     * the earlier value.
     */
    public void putValue(String id, Object value) {
        storedValues.put(id, value);
    }

    @Override
    public Object getValue(String id) {
        return storedValues.get(id);
    }

    @Override
    public void openActivity(Class clss, String action, String category) {
        // Navigation is delegated to the dialog handler, together with the action and category.
        TarotNavigator.spreadDialogHandler.navigate(this, clss, action, category);
    }

    /**
     * Builds a fresh popup anchored to the tapped view on each call; populateMenu fills it, and
     * clicks reach handleMenuItem through MenuItemClickForwarder.
     */
    @Override
    public void overflow(View view) {
        // Setup here
        PopupMenu popupMenu = new PopupMenu(this, view);
        populateMenu(popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemClickForwarder(this));

        popupMenu.show();
    }

}
