/*
 * Shows one tarot spread on screen and lets the user move between the cards, a rules page, a card
 * list and notes. onCreate takes the spread from one of three places: a saved reading id in the
 * intent extras, a restored instance state, or the extras themselves, where missing cards are
 * dealt with a random seed. It then hands the spread to a SpreadLayout that shares one ZoomState
 * and ZoomTouchListener. Footer buttons and setTabState move tabState between 0 (cards), 2
 * (rules), 3 (card list) and 4 (notes), and onOverlayChanged enables the buttons to match. Saving
 * and editing run in EditSavedSpreadActivity under request codes 3 and 2, and onActivityResult
 * swaps in the saved spread that comes back.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.PositionDialog;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotcore.view.CardViewHolder;
import com.zalverel.tarotcore.view.NotesView;
import com.zalverel.tarotcore.view.SpreadCallback;
import com.zalverel.tarotcore.view.SpreadLayout;
import com.zalverel.tarotcore.view.SpreadCardsView;
import com.zalverel.tarotcore.view.SpreadTextView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotcore.view.zoom.ZoomState;
import com.zalverel.tarotcore.view.zoom.ZoomTouchListener;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Random;

/**
 * Acts as the SpreadCallback for its SpreadLayout, so card drops, selections, flips and load
 * progress all come back to this activity.
 */
public class BetaSpreadActivity extends BaseOverlayActivity implements View.OnClickListener, SpreadCallback {

    // View Controls
    SpreadLayout spreadLayout;      // The main spread view, with items overlayed
    /**
     * Created in onCreate before loadSpread runs; its state is handed to spreadLayout, and its
     * observers are removed in onDestroy.
     */
    public ZoomState zoomState;                    // The current Zoom State
    /**
     * Installed as spreadLayout's touch listener and also passed into spreadLayout.loadSpread;
     * onDestroy detaches it.
     */
    public ZoomTouchListener zoomTouchListener;    // The Global Zoom Touch Listener

    // the total required height of footer objects
    int footerHeight;

    // Saved Spread View
    NotesView savedSpreadView; // The saved spread to show
    /**
     * Set visible again in onActivityResult once a saved spread exists; disabled while the notes
     * tab (4) is showing.
     */
    ImageButton notesButton;

    // Pull out from base class for reference
    TitleView spreadTitleView;
    /**
     * Starts disabled because tab 0 already shows the cards; onOverlayChanged enables it in tabs
     * 2, 3 and 4.
     */
    ImageButton cardsButton;

    // The current spread
    Spread spread;
    /**
     * Null for a new, unsaved reading. When it is set, the deal animation and the leave warning
     * are skipped, the menu offers Edit instead of Save, and the title comes from the saved
     * record.
     */
    SavedSpread savedSpread;
    SpreadTextView spreadTextView;
    SpreadCardsView spreadView;
    ImageButton infoButton;
    ImageButton cardListButton;
    private ImageButton showAllButton;
    boolean showAds;

    // true when activity was restored from a saved instance state
    boolean restoredFromState = false;

    // Go back to the start screen when closing
    boolean returnsHome = true;

    // true when animations are turned off
    boolean isPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so anything the base class setup reads from it
        // already sees true.
        facebookEnabled = true;
        super.onCreate(savedInstanceState);

        // Set XML content for this view
        setContentView(LayoutIds.activity_spread);

        // Inverted preference: isPhone is true when the show-animations preference is off.
        isPhone = !AppPreferences.isShowAnimations(this);

        // Set up the base views
        setupViews(true);
        // The button bar background is cleared here and again in showContent, so the bar draws
        // over the spread without its own backdrop.
        if (buttonBar != null) {
            buttonBar.setBackgroundDrawable(null);
        }
        spreadTitleView = (TitleView) titleView;

        // Set listener waiting for header and footer to resize spread layout
        SpreadLayoutListener listener = new SpreadLayoutListener(this);
        // The layout listener hangs on the button bar's view tree, so it runs after a layout pass
        // has measured the header and footer, which the spread layout needs in order to size
        // itself.
        ViewTreeObserver vto = buttonBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(listener);

        // Hide home button by default
        titleView.setHomeVisible(false);
        titleView.setOverflowVisible(true);

        // The main drawing view with card positions
        spreadLayout = (SpreadLayout) findViewById(ViewIds.spread_layout);

        // Get current display metrics
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // The minimum size is the full screen in pixels, taken from the default display's metrics.
        spreadLayout.setMinimumSize(metrics.widthPixels, metrics.heightPixels);

        showAllButton = (ImageButton) findViewById(ViewIds.button_show_all);
        TarotNavigator.dataManager.sizeImageButton(showAllButton);
        showAllButton.setOnTouchListener(new ImageButtonTouchListener(new FlipAllClickListener(this)));

        infoButton = (ImageButton) findViewById(ViewIds.button_info);
        TarotNavigator.dataManager.sizeImageButton(infoButton);
        // When info is disabled the button is hidden with GONE; the null check guards only the
        // branch that attaches a listener.
        if (TarotNavigator.infoEnabled) {
            if (infoButton != null) {
                infoButton.setOnTouchListener(new ImageButtonTouchListener(new SpreadDrawClickListener(this)));
            }
        } else {
            infoButton.setVisibility(View.GONE);
        }

        cardsButton = (ImageButton) findViewById(ViewIds.button_cards);
        TarotNavigator.dataManager.sizeImageButton(cardsButton);
        cardsButton.setOnTouchListener(new ImageButtonTouchListener(new SpreadToggleClickListener(this)));
        // Tab state 0 is the starting view, so the button that returns to the cards starts
        // disabled.
        cardsButton.setEnabled(false);

        cardListButton = (ImageButton) findViewById(ViewIds.button_card_list);
        TarotNavigator.dataManager.sizeImageButton(cardListButton);
        cardListButton.setOnTouchListener(new ImageButtonTouchListener(new SpreadNextClickListener(this)));

        notesButton = (ImageButton) findViewById(ViewIds.button_notes);
        TarotNavigator.dataManager.sizeImageButton(notesButton);
        notesButton.setOnTouchListener(new ImageButtonTouchListener(new BetaSpreadClickListener(this)));

        // Check for extra params when activity is called
        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 for a missing key, so spreadId > 0 holds only when a saved
        // reading id was actually passed.
        if (extras != null) {

            // Spread from saved draw was requested
            long spreadId = extras.getLong("saved_spread");
            if (spreadId > 0) {
                // A saved reading was opened from somewhere else, so closing finishes without
                // routing to the start screen.
                returnsHome = false;
                savedSpread = TarotDatabase.dbHelper.getSavedSpread(spreadId);
                // The spread comes from the saved record here, which makes the later spread ==
                // null branch skip reading the extras.
                spread = savedSpread.getSpread();
                spreadLayout.setSavedSpread(true);
            }

        }

        // Set up spread from state or parameters
        if (savedInstanceState == null) {
            // savedInstanceState is null only on first creation; on rotation the else branch
            // rebuilds from the bundle written in onSaveInstanceState.
            if (savedSpread != null) {
                // loadCards returning false means the saved record lacks cards, and the user is
                // offered deletion through AutoDeleteSpreadRunnable. Any exception is logged with
                // the title and position count, and the activity keeps going.
                try {
                    // ensure saved spread has all cards
                    if (!savedSpread.loadCards()) {
                        SpreadExporter.showMessageDialog(this, "Spread saved incorrectly with missing cards. Remove this saved spread?", new AutoDeleteSpreadRunnable(this));
                    }
                } catch (Exception e) {
                    DisplayUtils.logError(this, "onCreate - spread=" + savedSpread.getSpread().title + "," + savedSpread.getSpread().getPositionCount(), e);
                }

                // Track load saved event
                TarotDatabase.defaultListener.trackScreen(this, "saved reading");

            } else if (spread == null) {

                // read spread data from extras
                spread = Spread.restoreState(this, extras);
                // Cards are dealt only when the spread is incomplete; the fresh random seed gives
                // each new reading a different deal.
                if (!spread.isComplete(true)) {
                    Random random = new Random();
                    spread.dealCards(this, random.nextLong());
                }
                TarotDatabase.defaultListener.trackScreen(this, "new reading");
                TarotDatabase.defaultListener.trackEventWithLabel("reading", spread.title, null);

            }
        } else {
            // Rebuilt from the state written by onSaveInstanceState, which stores saved_spread
            // only when savedSpread was non-null at that time.
            spread = Spread.restoreState(this, savedInstanceState);

            // load saved spread on rotate
            long spreadId = savedInstanceState.getLong("saved_spread");
            if (spreadId > 0) {
                savedSpread = TarotDatabase.dbHelper.getSavedSpread(spreadId);
                spreadLayout.setSavedSpread(true);
            }

            // tabState keeps its current value when the bundle has no tab_state entry.
            tabState = savedInstanceState.getInt("tab_state", tabState);
            // This flag stops loadSpread from animating the deal and onLoadFinished from showing
            // the spread tutorial after a rotation.
            restoredFromState = true;
        }

        // Test for card completeness, log error
        if (!spread.isComplete(false)) {
            // Incompleteness is logged only; the spread is still laid out with the cards it has.
            DisplayUtils.logError(this, "onCreate - Spread does not have all cards", "spread=" + spread.id + ", cards=" + spread.getFilledCount() + ", savedSpread = " + savedSpread);
        }

        // Hide the ad view
        if (!TarotDatabase.cacheEnabled && spread.sku != null) {
            // The ad view is hidden only when caching is disabled and the spread carries an sku;
            // the view lookup may return null.
            View av = findViewById(ViewIds.adView);
            if (av != null) av.setVisibility(View.GONE);
        }

        // Create a new ZoomState and ZoomTouchListener
        zoomState = new ZoomState();
        zoomTouchListener = new ZoomTouchListener(getApplicationContext());
        zoomTouchListener.setZoomState(zoomState);
        // The layout and the touch listener get the same ZoomState instance, so pan and zoom
        // changes from touches reach the drawing.
        spreadLayout.setZoomState(zoomState.getState());

        // Add zoom behavior with touch handler
        spreadLayout.setOnTouchListener(zoomTouchListener);

        // Calculate the ideal aspect ratio
        zoomState.setAspectQuotient(spreadLayout.getAspectQuotient());

        // Reset zoom for a full view
        resetZoom();

        // Positions and draws cards
        loadSpread(true);

        // Check whether audio is on
        showAds = AppPreferences.isPlayAudio(this);

        // Mark the next flip as the first one
        TarotNavigator.firstFlip = true;
    }

    @Override
    public void showContent() {
        // Clears the button bar background again after the base class shows content, as onCreate
        // does after setupViews.
        super.showContent();
        if (buttonBar != null) {
            buttonBar.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When spread is null, the touched flags, the tab redraw and the delayed reloads are all
        // skipped.
        if (spread != null) {
            // Clear any touched flags
            spreadLayout.cardsChanged = false;
            // Resetting cardsChanged and the selection drops any card touch left over from before
            // the pause.
            spreadLayout.clearSelection();

            // Force redraw of pages - may not be visible
            setTabState(tabState);

            // Reload spread
            spreadLayout.postDelayed(new BetaSpreadRefreshRunnable(this), 200L);
            // Both runnables are posted on spreadLayout, so they run on the UI thread, 200 ms and
            // 1000 ms after resume, once layout has had time to settle.
            spreadLayout.postDelayed(new BetaSpreadRedrawRunnable(this), 1000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A Handler made with no arguments on the main thread binds to its looper, so
        // SpreadInitRunnable runs on the UI thread 400 ms after the pause.
        new Handler().postDelayed(new SpreadInitRunnable(this), 400L);
    }

    /**
     * Does not call super, so the framework's default restore is skipped here; onCreate reads the
     * saved bundle instead.
     */
    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // use onCreate
    }

    @Override
    public void setTopBufferHeight(int pHeight) {
        // Header height reported by the base class becomes the spread layout's top inset.
        spreadLayout.setTitleHeight(pHeight);
    }

    @Override
    public void setBottomBufferHeight(int pHeight) {
        // Stored in footerHeight as well as pushed to the layout as the bottom inset.
        footerHeight = pHeight;
        spreadLayout.setFooterHeight(pHeight);
    }

    /**
     * Preloading runs on a minimum-priority background thread so it yields to UI work.
     */
    public void startLoadThread() {
        Thread loadThread = new SpreadPreloadThread(this);
        loadThread.setPriority(Thread.MIN_PRIORITY);
        loadThread.start();
    }

    /**
     * A pan of 0.5, 0.5 centres the view and a zoom of 1.0 shows the whole spread; update()
     * applies the new values.
     */
    public void resetZoom() {
        zoomState.getState().setPanX(0.5f);
        zoomState.getState().setPanY(0.5f);
        zoomState.getState().setZoom(1.0f);
        zoomState.update();
    }

    /**
     * Registers the spread with the session manager before laying it out, so other screens opened
     * from here see the same spread.
     */
    public void loadSpread(boolean flipEnabled) {
        TarotNavigator.sessionManager.setSpread(spread);

        // only a new spread that was neither restored nor saved is animated
        boolean animate = flipEnabled && !restoredFromState && (savedSpread == null);

        // Inflate and add spread cards
        spreadLayout.loadSpread(spread, this, animate, zoomTouchListener);

        // Reset the title and start loading
        if (flipEnabled) {
            // Starts with an empty, transparent title bar while the cards are dealt.
            updateTitle(false, false);
            startLoadThread();
        }
    }


    /**
     * With isAlpha false the header is cleared and made transparent. With isAlpha true it shows
     * the saved title, or the spread title when that is empty, plus the saved date only when
     * hasNotes is set.
     */
    void updateTitle(boolean isAlpha, boolean hasNotes) {
        if (isAlpha) {

            if (savedSpread == null) {
                spreadTitleView.setTitles(spread.getTitle(), null);
            } else {
                String title = savedSpread.title;
                if (DisplayUtils.isEmpty(title)) {
                    title = spread.getTitle();
                }

                if (hasNotes) {
                    spreadTitleView.setTitles(title, TarotDatabase.dateFormat.format(savedSpread.timestamp));
                } else {
                    spreadTitleView.setTitles(title, null);
                }
            }

            spreadTitleView.setDividerVisible(true);
            spreadTitleView.setTransparent(false);
        } else {
            spreadTitleView.setTitles(null, null);
            spreadTitleView.setDividerVisible(false);
            spreadTitleView.setTransparent(true);
        }
    }

    /**
     * Shows the rule analysis
     */
    public void showRules() {
        // Card animations are stopped and cards redrawn before the rules analysis runs as an async
        // task.
        spreadLayout.clearCardAnimations(false, null);
        spreadLayout.refreshCards();
        TarotDatabase.defaultListener.trackScreen(this, "reading - rules");
        new BetaSpreadAnalysisTask(this).execute();
    }

    /**
     * Shows the card list
     */
    public void showCardList() {
        spreadLayout.clearCardAnimations(false, null);
        spreadLayout.refreshCards();
        TarotDatabase.defaultListener.trackScreen(this, "reading - card list");
        new BetaSpreadReadingTask(this).execute();
    }

    /**
     * Shows the notes
     */
    public void showNotes() {
        // Notes need pro. An unsaved reading first opens the editor under request 3, whose result
        // calls showNotes again once saved. A saved one loads its notes in BetaSpreadCardsTask.
        if (PreferenceStore.isPro(this)) {
            TarotDatabase.defaultListener.trackScreen(this, "reading - notes");
            spreadLayout.clearCardAnimations(false, null);
            spreadLayout.refreshCards();

            if (savedSpread == null) {
                openSpreadEditor();
            } else {
                new BetaSpreadCardsTask(this).execute();
            }

        } else {
            TarotNavigator.openUpgrade(this, (byte) 4);
        }
    }

    /**
     * Show or hide the overlay
     */
    @Override
    public void toggleOverlay() {
        // A hidden overlay opens on the rules page; any visible state is dismissed.
        if (overlayView.getVisibility() == View.GONE) {
            showRules();
        } else {
            dismissOverlay();
        }
    }

    /**
     * Close any overlays and clear chosen state
     */
    @Override
    public void dismissOverlay() {
        // Order matters: the title is reset, then the content is shown or the overlay hidden, then
        // tabState goes back to 0 and onOverlayChanged restores the tab-0 buttons.
        updateTitle(false, false);

        if (overlayView.getVisibility() == View.VISIBLE) {
            showContent();
        } else {
            setOverlayHidden(true);
        }

        tabState = 0;
        onOverlayChanged();
    }

    /**
     * Handle differences between page button states
     */
    @Override
    public void onOverlayChanged() {
        // Values other than 0, 2, 3 and 4 leave the buttons unchanged.
        switch (tabState) {
            case 0:
                // Only tab 0 resets the overlay alpha, the title and the cardsChanged flag; each
                // other tab disables its own button so it cannot be reopened.
                setOverlayAlpha(ThemeStyler.alphaNone);
                updateTitle(false, false);
                titleView.setHomeVisible(false);
                spreadLayout.cardsChanged = false;
                showAllButton.setVisibility(View.VISIBLE);
                cardsButton.setEnabled(false);
                if (infoButton != null) {
                    infoButton.setEnabled(true);
                }
                notesButton.setEnabled(true);
                cardListButton.setEnabled(true);
                break;
            case 2:
                titleView.setHomeVisible(true);
                showAllButton.setVisibility(View.GONE);
                cardsButton.setEnabled(true);
                infoButton.setSelected(false);
                infoButton.setEnabled(false);
                notesButton.setEnabled(true);
                cardListButton.setEnabled(true);
                break;
            case 3:
                titleView.setHomeVisible(true);
                showAllButton.setVisibility(View.GONE);
                cardsButton.setEnabled(true);
                if (infoButton != null) {
                    infoButton.setEnabled(true);
                }
                notesButton.setEnabled(true);
                cardListButton.setEnabled(false);
                break;
            case 4:
                titleView.setHomeVisible(true);
                showAllButton.setVisibility(View.GONE);
                cardsButton.setEnabled(true);
                if (infoButton != null) {
                    infoButton.setEnabled(true);
                }
                cardListButton.setEnabled(true);
                notesButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onCardDropped(CardViewHolder view, SpreadPosition position) {
        // Stops animations except at the dropped position, then opens the reading for that
        // position with no transition animation.
        spreadLayout.clearCardAnimations(false, position);
        spreadLayout.refreshCards();

        TarotNavigator.sessionManager.openSpreadReading(this, spread, savedSpread, position);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCardSelected(CardFlipperView cardImageView, SpreadPosition position) {
        // Animations are cleared except for the chosen position before the position dialog opens
        // over that card.
        spreadLayout.clearCardAnimations(false, position);
        spreadLayout.refreshCards();

        PositionDialog spreadDialog = new PositionDialog(this);
        spreadDialog.setCard(position, cardImageView);
        spreadDialog.show();
    }

    @Override
    public void onCardChosen(SpreadPosition position) {
        if (AppPreferences.isPlayAudio(this)) {
            // Flip sound 4 plays only when the audio preference is on.
            TarotNavigator.dataManager.playSound(this, (byte) 4);
        }

        // firstFlip is cleared only when the flip tutorial was actually shown.
        if (TarotNavigator.sharePresenter.showTutorial(this, "flip", spread)) {
            TarotNavigator.firstFlip = false;
        }
    }

    @Override
    public void onLoadStarted() {
        // Deal sound 2 plays at load start when audio is on.
        if (AppPreferences.isPlayAudio(this)) {
            TarotNavigator.dataManager.playSound(this, (byte) 2);
        }
    }

    @Override
    public void onLoadFinished() {
        // if not started from state, then share it
        if (!restoredFromState && (savedSpread == null)) {
            TarotNavigator.sharePresenter.showTutorial(this, "spread", spread);
        }
    }

    @Override
    public void onCardReady(CardFlipperView v) {
        // Not used
    }

    @Override
    public void onClick(View v) {
        editSavedSpread();
    }

    /**
     * Save the session on rotate or pause
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the spread first and then the saved id; onCreate reads both back on recreation.
        spread.saveState(outState);
        if (savedSpread != null) {
            outState.putLong("saved_spread", savedSpread.id);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void populateMenu(Menu menu) {
        // Menu ids 6, 3 and 4 must match the branches in handleMenuItem; Save and Edit are
        // exclusive, depending on whether savedSpread is set.
        if (TarotNavigator.shareEnabled) {
            menu.add(0, 6, 0, "Share Reading");
        }
        if (PreferenceStore.isAllowSave(this)) {
            if (savedSpread == null) {
                menu.add(0, 3, 0, "Save Reading");
            } else {
                menu.add(0, 4, 0, "Edit Reading");
            }
        }

    }

    /**
     * Handle clicks on the menu items.
     */
    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Id 232 opens spread preferences; unknown ids fall through to the base
        // onOptionsItemSelected.
        boolean processed = true;
        if (item.getItemId() == 6) {
            spreadLayout.clearCardAnimations(false, null);
            spreadLayout.refreshCards();
            showShareOptions(spread, TarotNavigator.castKey, TarotNavigator.spreadKey, savedSpread);
        } else if (item.getItemId() == 3) {
            openSpreadEditor();
        } else if (item.getItemId() == 4) {
            editSavedSpread();
        } else if (item.getItemId() == 232) {
            Intent intent = new Intent(this, AppPreferenceActivity.class);
            intent.putExtra("preference", "spread");
            startActivity(intent);
        } else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Process the result from edit and new saved spread activities
        if (resultCode == RESULT_OK) {

            // Requests 1 and 3 mean a new saved spread came back (the else branch), request 2
            // means an existing one was edited, and any other code is ignored. Example:
            // editSavedSpread sends 2 and openSpreadEditor sends 3.
            if ((requestCode != 1) && (requestCode != 3)) {
                if (requestCode == 2) {
                    if (data != null) {
                        // The -1 default fails the > 0 test, so a result with no id changes
                        // nothing.
                        long spreadId = data.getLongExtra("saved_spread", -1l);
                        if (spreadId > 0) {

                            // Saved spread has new contents
                            savedSpread = TarotDatabase.dbHelper.getSavedSpread(spreadId);
                            spread.question = savedSpread.question;
                            updateTitle(true, true);
                            notesButton.setVisibility(View.VISIBLE);

                            // Update notes if they are currently visible
                            if (tabState == 4 && savedSpreadView != null) {
                                savedSpreadView.setSavedSpread(savedSpread);
                            }

                            // spread could still be visible
                            if (spreadView != null) {
                                spreadView.setSpread(spread);
                            }
                        }
                    } else {
                        // No saved spread came back, so close the reading
                        TarotNavigator.sessionManager.setSpread(null);
                        // With no result data the reading closes; returnsHome decides whether the
                        // start screen is opened first.
                        if (returnsHome) {
                            TarotNavigator.routeToStartScreen(this, null);
                        }

                        finish();
                    }
                }
            } else {
                // Same -1 default: without a positive id nothing is reloaded.
                long spreadId = data.getLongExtra("saved_spread", -1l);
                if (spreadId > 0) {

                    // Pull saved spread from cursor
                    savedSpread = TarotDatabase.dbHelper.getSavedSpread(spreadId);
                    // The question is copied onto the current spread before the saved spread's own
                    // copy replaces it.
                    spread.question = savedSpread.question;

                    spreadLayout.setSavedSpread(true);
                    updateTitle(false, false);

                    // Load saved spread over current spread
                    spread = savedSpread.getSpread();
                    // The saved record's cards are loaded, then the spread is laid out without
                    // animation or preloading and the viewport is recalculated.
                    savedSpread.loadCards();
                    loadSpread(false);
                    spreadLayout.updateViewport(false);

                    // Show the saved reading
                    notesButton.setVisibility(View.VISIBLE);

                    // spread could still be visible
                    if (spreadView != null) {
                        spreadView.setSpread(spread);
                    }

                    // Request 3 came from showNotes or Save Reading, so the notes open right away;
                    // request 1 only confirms with a toast.
                    if (requestCode == 3) {
                        showNotes();
                    } else {
                        showToast("Your Spread was Saved", 0);
                    }
                }
            }

        }
    }

    /**
     * Launch the Edit Spread Activity with the current spread
     */
    final void openSpreadEditor() {
        // The whole current spread travels in the extras bundle under request 3; without pro the
        // upgrade screen opens instead.
        if (PreferenceStore.isPro(this)) {
            spreadLayout.clearCardAnimations(false, null);
            spreadLayout.refreshCards();

            Intent editSpread = new Intent(BetaSpreadActivity.this, EditSavedSpreadActivity.class);
            Bundle spreadBundle = new Bundle();
            spread.saveState(spreadBundle);
            editSpread.putExtras(spreadBundle);

            startActivityForResult(editSpread, 3);
        } else {
            TarotNavigator.openUpgrade(this, (byte) 4);
        }
    }

    /**
     * Launch the Edit Spread Activity with the saved spread
     */
    public void editSavedSpread() {
        // Only the saved id is sent, under request 2; onActivityResult reloads the record by that
        // id.
        if (PreferenceStore.isPro(this)) {
            spreadLayout.clearCardAnimations(false, null);
            spreadLayout.refreshCards();

            Intent editSpread = new Intent(BetaSpreadActivity.this, EditSavedSpreadActivity.class);
            editSpread.putExtra("saved_spread", savedSpread.id);
            startActivityForResult(editSpread, 2);
        } else {
            TarotNavigator.openUpgrade(this, (byte) 4);
        }
    }

    /**
     * Shows the rules page or the card list page, other states go to the base class
     */
    @Override
    public void setTabState(int newTabState) {
        // Tabs 2 and 3 load their pages through async tasks here; every other state goes to the
        // base class.
        switch (newTabState) {
            case 2:
                showRules();
                break;
            case 3:
                showCardList();
                break;
            default:
                super.setTabState(newTabState);
                break;
        }
    }

    /**
     * Release the touch listener and the zoom observers
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the touch listener and deleting the zoom observers keeps the zoom state from
        // holding onto this activity after it is destroyed.
        spreadLayout.setOnTouchListener(null);
        zoomState.getState().deleteObservers();
        TarotNavigator.sessionManager.setSpread(null);
    }

    /**
     * Overriding the keypress behavior
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Card animations stop on any key press, not only Back.
        boolean processed = true;
        spreadLayout.clearCardAnimations(false, null);
        spreadLayout.refreshCards();

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back from overlay state 4 goes through toggleOverlay, which dismisses a visible
            // overlay; otherwise Back closes the reading.
            if (overlayState == 4) {
                toggleOverlay();
            } else {
                closeSpread(false);
            }
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }


    /**
     * An unsaved reading asks for confirmation through SpreadSetupRunnable unless the skip-warning
     * preference is on. Otherwise the session spread is cleared, the start screen opens when
     * returnsHome is set, and the activity finishes.
     */
    public void closeSpread(boolean isCompletelySaved) {

        // confirm leaving an unsaved reading unless the warning is turned off
        if ((savedSpread == null) && !AppPreferences.isSkipSaveWarning(this)) {
            SpreadExporter.confirmLeaveReading(this, new SpreadSetupRunnable(this));
        } else {
            overridePendingTransition(0, 0);

            TarotNavigator.sessionManager.setSpread(null);
            if (returnsHome) {
                TarotNavigator.routeToStartScreen(this, null);
            }
            finish();
        }
    }

}
