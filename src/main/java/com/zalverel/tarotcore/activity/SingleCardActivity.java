/*
 * Shows a one-card reading in a card flipper view: a fresh single-card reading, a reopened saved
 * reading, or the card of the day. onCreate, onNewIntent and refreshCard all go through
 * setupSpread. It reads the spread from saved state or intent extras and deals a card when one is
 * needed. It also fills the fields question, spread, card and savedSpread, which the menu, share
 * and leave code read later. A question id of 2 marks the card of the day throughout. That card is
 * shown face up with today's date as its label, and any saved entry for it is found by day of
 * year. Leaving goes through leaveActivity, which may ask to save first, then clears the session
 * spread and may route to the start screen.
 */
package com.zalverel.tarotcore.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.AnalyseDialog;
import com.zalverel.tarotcore.view.CardAnimations;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotcore.view.CardViewHolder;
import com.zalverel.tarotcore.view.SpreadCallback;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.Calendar;
import java.util.Random;

public class SingleCardActivity extends SingleCardPagesActivity implements SpreadCallback
{
    /**
     * Card flipper view
     */
    protected CardFlipperView cardFlipper;

    /**
     * Kept across recreation under the "on_back" key; set false when a card of the day is shown.
     */
    protected boolean onBack = true;

    /**
     * Cleared when a saved reading is opened, so leaving it finishes without routing to the start
     * screen; leaveActivity's home routing reads this field.
     */
    boolean returnHome = true;

	/***********************************************************************************************
	 * OVERRIDES
	 **********************************************************************************************/

    /**
     * Build the UI and set up the spread.
     *
     * @param savedInstanceState - previous state. Null if this view wasn't paused.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // Fullscreen setting
        shareEnabled = true;
        // The window flag is added before the content view is set, so the layout starts
        // fullscreen.
        if (TarotNavigator.fullScreen)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A launch carrying an app widget id starts the database init asynchronously before the
        // spread is set up.
        if(intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID))
            TarotNavigator.initDbAsync(this);

        setContentView(LayoutIds.activity_single_card);
        setupViews(true);

        // On a fresh start the bundle is null, so setupSpread falls back to the intent extras.
        setupSpread(savedInstanceState);
    }

	@Override
    protected void onNewIntent(Intent intent)
	{
		// Replacing the stored intent first makes setupSpread(null) read the new extras instead of
		// those that first launched the activity.
		setIntent(intent);
		setupSpread(null);
        // The flipper is already laid out here, so its current size is reused to scale the newly
        // set card.
        int w = cardFlipper.getWidth();
        int h = cardFlipper.getHeight();
        cardFlipper.resizeCards(w, h);
    }

    /**
     * Shows the session's single-card spread again on this screen, which routeToStartScreen
     * reuses when it already is the start screen. The spread is set up from the session spread's
     * state, as a new intent would set it up; with resize true the new card is also rescaled to the
     * flipper's current size, as onNewIntent does.
     */
    public void refreshCard(boolean resize)
    {
        Bundle state = new Bundle();
        // Saving the session spread into a fresh bundle lets setupSpread rebuild it through the
        // same restore path used for a recreated activity.
        TarotNavigator.sessionManager.getSpread().saveState(state);
        setupSpread(state);
        if (resize)
            cardFlipper.resizeCards(cardFlipper.getWidth(), cardFlipper.getHeight());
    }

    @Override
	protected void onPause()
	{
		super.onPause();
        // Stops any running fade-in or flip animation while the activity is not in front.
        cardFlipper.clearAnimation();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back leaves only when no overlay is showing; otherwise it just closes the overlay.
            // The key counts as handled either way, so the default back action never runs.
            if ((overlayView == null) || (overlayView.getVisibility() == View.GONE))
                leaveActivity(returnHome);
            else
                dismissOverlay();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return (handled);
    }

	public void leaveActivity(boolean rootUp)
    {
        // The checks run in order. A card of the day never prompts for saving. Otherwise an
        // unsaved reading with the warning enabled asks first, through the loader. In all other
        // cases the session spread is cleared and the activity finishes.
        if (question.id == 2L)  // A card of the day -- return to the start screen
        {
            TarotNavigator.routeToStartScreen(this, null);
        }
        else if ((savedSpread == null) && !AppPreferences.isSkipSaveWarning(this))
            SpreadExporter.confirmLeaveReading(this, new SingleCardLoader(this));

        else
        {
            // Turns off the transition animation for the finish below.
            overridePendingTransition(0, 0);

            // Clear the session spread and optionally return to the start screen
            TarotNavigator.sessionManager.setSpread(null);
            if (returnHome)  // false when this view is part of the stack
            {
                TarotNavigator.routeToStartScreen(this, null);
            }
            // Finishing comes last, after the start screen has been requested.
            finish();
        }
	}


	/***********************************************************************************************
	 * SPREAD SETUP
	 **********************************************************************************************/

    /**
     * Set up the single-card spread from the saved state or the intent extras
     * @param savedInstanceState previous state, or null to use the intent extras
     */
    protected void setupSpread(Bundle savedInstanceState)
    {
        // The flipper is found and configured on every call, because onNewIntent and refreshCard
        // call this again on the same layout. It is set to flip only once, to take no touches, to
        // report to this activity and to use the current deck art.
        cardFlipper = (CardFlipperView) findViewById(ViewIds.card_flipper);
        cardFlipper.setFlipOnlyOnce(true);
        cardFlipper.setSpreadControls(this);
        cardFlipper.setTouchEnabled(false);
        cardFlipper.setCardType(TarotDeck.deckName);
        cardFlipper.scaleMode = 1;

        TarotNavigator.tutorialLauncher.applyImagePadding(this, cardFlipper);

        // With neither saved state nor extras, only the flipper is configured and no card is set.
        if (savedInstanceState == null)
        {
            savedInstanceState = getIntent().getExtras();
        }
        // States may be:
        // no cached spread: Do new spread
        // saved spread: Load the card
        // card of the day
        if (savedInstanceState != null)
        {
            // A local saved spread
            long daySpreadId = savedInstanceState.getLong("saved_spread");
            // getLong gives 0 when the key is absent, so only a positive saved_spread id takes the
            // saved-reading path.
            if (daySpreadId > 0)
            {
                returnHome = false; // don't route to the start screen when leaving
                // Loads the saved entry and its cards. Position 0 holds the single card, which is
                // shown face up at once.
                savedSpread = TarotDatabase.dbHelper.getSavedSpread(daySpreadId);
                savedSpread.loadCards();
                question = savedSpread.getSpread();
                spread = question.getPosition(0);
                card = spread.getCard();

                cardFlipper.setCard(card);
                cardFlipper.flipCard(true, false, false, false);

                if (question.id == 2L)
                    TarotDatabase.defaultListener.trackScreen(this, "saved single card reading");
                else
                {
                    // Only a saved reading that is not a card of the day becomes the session
                    // spread.
                    TarotNavigator.sessionManager.setSpread(question);
                    TarotDatabase.defaultListener.trackScreen(this, "saved card of the day");
                }
            }

            // New auto card
            else
            {
                question = Spread.restoreState(this, savedInstanceState);

                // An incomplete reading is dealt with a fresh random seed; a card of the day is
                // not dealt here.
                if (!question.isComplete(true) && (question.id != 2L))
                    question.dealCards(this, new Random().nextLong());

                card = question.getCard(0);
                cardFlipper.setCard(card);

                // The position is found from the card and may be null, in which case setCard is
                // used below instead of setSpread.
                spread = question.findPosition(card);
                if (question.id == 2L)
                {
                    long now = System.currentTimeMillis();
                    // Today's date becomes the position's label. createCardOfDay then looks for an
                    // entry already saved for today; that result decides between the save and edit
                    // menu items.
                    spread.label = TarotDatabase.dateFormat.format(now);
                    onBack = false;
                    cardFlipper.flipCard(true, false, false, false);
                    savedSpread = createCardOfDay(now);

                    TarotDatabase.defaultListener.trackScreen(this, "card of the day");
                }
                else
                {
                    TarotDatabase.defaultListener.trackScreen(this, "single card reading");
                    TarotNavigator.sessionManager.setSpread(question);
                    // Only an ordinary reading becomes the session spread and turns on single-card
                    // mode.
                    TarotNavigator.singleCardMode = true;
                }
            }
            if (!TarotNavigator.showTextButton)
                textButton.setVisibility(View.GONE);

            if (spread == null)
                setCard(card);
            else
                setSpread(spread);

            // Deciding whether to auto-flip the card
            if (AppPreferences.isAutoFlip(this))
            {
                // With auto-flip on, the card turns face up for every kind of reading and the
                // tutorial check runs with no tag.
                cardFlipper.flipCard(true, false, false, false);
                TarotNavigator.sharePresenter.showTutorial(this, null, question);
            }

            // The day-card: show the notification dialog if sharing returned false.
            else if (question.id == 2L)
            {
                if (!TarotNavigator.sharePresenter.showTutorial(this, null, question))
                    TarotNavigator.showNotificationDialog(this, false);
            }

            // This is the single-card reading.
            else
                TarotNavigator.sharePresenter.showTutorial(this, "cardback", question);

            CardAnimations.fadeIn(cardFlipper, 50);

            // The overlay starts hidden, so the first back press leaves rather than dismissing it.
            setOverlayHidden(true);
        }
    }


    /**
     * Look up the saved card of the day for the given date.
     *
     * @param date  time in milliseconds
     */
    public SavedSpread createCardOfDay(long date)
    {
        // Only the day of year and the year are passed, in the default time zone. Any time on the
        // same calendar day therefore finds the same entry; for example, a time on 1 February
        // gives day 32.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int day = c.get(Calendar.DAY_OF_YEAR);
        int year = c.get(Calendar.YEAR);

        SavedSpread savedSpread = TarotNavigator.sessionManager.exporter.findDayCard(day, year);
        return (savedSpread);
    }


/***********************************************************************************************
 * CALLBACKS
 **********************************************************************************************/


    @Override
    public void onLoadStarted()
    {
    }

    @Override
    public void onLoadFinished()
    {
    }

    @Override
    public void onCardChosen(SpreadPosition position)
    {
        // The sound plays only when the audio preference is on; the tutorial check runs either
        // way.
        if (AppPreferences.isPlayAudio(this))
        {
            TarotNavigator.dataManager.playSound(this, (byte) 4);
        }

        TarotNavigator.sharePresenter.showTutorial(this, null, question);
    }

    @Override
    public void onCardSelected(CardFlipperView cardFlipperView, SpreadPosition position)
    {
    }

    @Override
    public void onCardDropped(CardViewHolder card, SpreadPosition position)
    {
        // Dropping the card shows or hides the overlay, which changes what the back key does.
        toggleOverlay();
    }

    @Override
    public void onCardReady(CardFlipperView cardFlipperView)
    {
    }


    /***********************************************************************************************
	 * MENU AND OPTIONS
	 **********************************************************************************************/

    @Override
    public void populateMenu(Menu menu)
    {
        PreferenceStore.isPro(this);
        Resources res = getResources();

        // Each item id added here has a matching case in handleMenuItem, so a new item needs both.
        if (TarotNavigator.cardInfoEnabled)
            menu.add(Menu.NONE, 8, 0, res.getString(StringResources.card_information));

        if ((question != null) && TarotNavigator.shareEnabled)
            menu.add(Menu.NONE, 6, 0, res.getString(StringResources.card_share));

        // Save items appear only when saving is allowed. In each pair, the edit entry replaces the
        // add or save entry once something exists: a personal attribute on the card, a saved
        // spread, or, for the card of the day, a saved spread with text.
        if (PreferenceStore.isAllowSave(this))
        {

            if (card.getAttribute("personal") == null)
                menu.add(Menu.NONE, 14, 0, res.getString(StringResources.card_add_notes));
            else
                menu.add(Menu.NONE, 15, 0, res.getString(StringResources.card_edit_notes));

            if (question != null)
            {
                if (question.id == 2L)
                {
                    if ((savedSpread != null) && savedSpread.hasText())
                        menu.add(Menu.NONE, 4, 0, res.getString(StringResources.edit_your_daycard));

                    else
                        menu.add(Menu.NONE, 3, 0, res.getString(StringResources.save_your_daycard));
                }

                else if (savedSpread != null)
                    menu.add(Menu.NONE, 4, 0, "Edit Your Reading");

                else
                    menu.add(Menu.NONE, 3, 0, "Save Your Reading");
            }
        }

        if (TarotNavigator.analyseEnabled)
            menu.add(Menu.NONE, 235, 0, "Analyse");


        if (question.id == 2L)
            menu.add(Menu.NONE, 232, 0, res.getString(StringResources.day_card_settings));

        if (TarotNavigator.associationsEnabled && (cardState == 4) && PreferenceStore.isPro(this))
            menu.add(Menu.NONE, 890, 0, "Show Associations");

    }


    @Override
    public boolean handleMenuItem(MenuItem item)
    {
        boolean handled = true;
        switch (item.getItemId())
        {
            case 890:
                // The request code is the same as the menu item id.
                startActivityForResult(new Intent(this, ShowSchemaListActivity.class), 890);
                overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
                break;

            case 235:
                showCardDialog();
                break;

            // Items 3 and 4 both open editSpread; only their menu labels differ.
            case 3:
                editSpread();
                break;

            case 4:
                editSpread();
                break;

            case 14:
            case 15:
                editCardText();
                break;

            case 232:
                Intent prefIntent = new Intent(this, AppPreferenceActivity.class);
                prefIntent.putExtra("preference", "cardoftheday");
                startActivity(prefIntent);
                overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
                break;

            case 8:
                showCardMenu();
                break;

            case 6:
                // The card of the day shares with its own pair of keys, and other readings with
                // the cast and spread keys.
                if (question.id == 2L)
                    showShareOptions(question, TarotNavigator.shareKey, TarotNavigator.cardOfTheDayKey, savedSpread);
                else
                    showShareOptions(question, TarotNavigator.castKey, TarotNavigator.spreadKey, savedSpread);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return (handled);
    }

    public void showCardDialog()
    {
        // The analysis dialog needs pro; other users are sent to the upgrade screen.
        if (PreferenceStore.isPro(this))
        {
            AnalyseDialog pld = new AnalyseDialog(this);
            pld.setCard(card);
            pld.setAnalysisParams(searchCriteria);
            pld.setOnDismissListener(new SingleCardDismissListener(this));
            pld.show();
        }
        else
            TarotNavigator.openUpgrade(this, (byte) 6);
    }


    /***********************************************************************************************
	 * SAVE AND RESTORE
	 **********************************************************************************************/

    @Override
    protected void onSaveInstanceState(Bundle savedState)
    {
        // The spread's own state is written first, then the back flag and any saved entry id. On
        // recreation setupSpread reads saved_spread, so a card of the day that has a saved entry
        // is reopened through the saved-reading branch.
        question.saveState(savedState);

        savedState.putBoolean("on_back", onBack);

        // Day cards that have already been saved can be reopened
        if (savedSpread != null)
            savedState.putLong("saved_spread", savedSpread.id);

        super.onSaveInstanceState(savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // This runs after onCreate. It reloads savedSpread by id without loading its cards; a
        // missing id reads as 0 and leaves savedSpread as setupSpread set it.
        super.onRestoreInstanceState(savedInstanceState);
        onBack = savedInstanceState.getBoolean("on_back", onBack);

        long daySpreadId = savedInstanceState.getLong("saved_spread", 0);
        if (daySpreadId > 0)
            savedSpread = TarotDatabase.dbHelper.getSavedSpread(daySpreadId);
    }

}
