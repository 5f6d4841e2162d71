/*
 * Shows a swipeable set of tarot cards, one page per card, with an overlay of buttons and menus
 * that switch each page between views such as text, keywords, notes and associations.
 * readIntentExtras picks one source from the launch intent: an analysis reading, the day card
 * spreads, a schema entry's cards, a spread (optionally narrowed by a spread rule) or every card
 * of the chosen filter. It fills cards, spreadCards or dayCards, which CardPagerAdapter then pages
 * through. Page changes flow through onPageSelected into setCard, which keeps card, spreadCard,
 * the title and button visibility in step with position. showPage sets cardState, asks the adapter
 * to load that view and disables the matching button; menu choices, dialog callbacks, saved state
 * and activity results all come back through it.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.AnalyseDialog;
import com.zalverel.tarotcore.dialogs.MenuDialog;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.ButtonBarView;
import com.zalverel.tarotcore.view.CardAnimations;
import com.zalverel.tarotcore.view.CardPageView;
import com.zalverel.tarotcore.view.CardPagerAdapter;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotcore.view.ViewCallback2;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a Tarot card in context within a page able to be swiped between other cards.
 */
public class CardViewPagerActivity extends BaseOverlayActivity implements ViewPager.OnPageChangeListener,
        ViewCallback2 {

    // Card Data
    protected SchemaEntry schema;
    /**
     * Raw list of Card objects, indexed by pager position; it stays null only in day card mode,
     * where getCardCount and getCard fall back to dayCards.
     */
    protected List cards;
    /**
     * SpreadPosition objects in the same order as cards when a spread was supplied, so index i of
     * both lists describes the same page.
     */
    protected List spreadCards;
    /**
     * SavedSpread entries for day card mode; each page shows the first card of the entry at that
     * index.
     */
    protected List dayCards;
    SavedSpread dayCard;
    /**
     * Index of the page currently shown, read first from the "position" extra and then updated by
     * onPageSelected.
     */
    protected int position;
    Card card;
    SpreadPosition spreadCard;
    SavedSpread savedSpread;
    Reading spreadRule;
    Spread spread;
    SearchCriteria analysis;

    // UI Elements
    RelativeLayout parentLayout;
    ButtonBarView buttonBar2;
    protected CardPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    LinePageIndicator pageIndicator;
    TitleView titleView4;
    int topBufferHeight;
    int bottomBufferHeight;

    protected ImageButton keywordsButton;
    protected ImageButton textButton;
    protected ImageButton reverseButton;
    protected ImageButton waiteButton;
    protected ImageButton associationButton;
    protected ImageButton wikipediaButton;
    protected ImageButton notesButton;
    protected ImageButton readingNotesButton;
    protected ImageButton analysisButton;

    // State Variables
    public static final int CARD_STATE_BASIC = 0;
    public static final int CARD_STATE_TEXT = 1;
    public static final int CARD_STATE_WAITE = 2;
    public static final int CARD_STATE_PERSONAL = 3;
    public static final int CARD_STATE_ASSOCIATION = 4;
    public static final int CARD_STATE_WIKIPEDIA = 5;
    public static final int CARD_STATE_KEYWORDS = 6;
    public static final int CARD_STATE_ANALYSIS = 7;
    public static final int CARD_STATE_REVERSE = 8;
    public static final int CARD_STATE_READINGNOTES = 9;

    /**
     * Holds one of the CARD_STATE values; CARD_STATE_WIKIPEDIA never lands here, because showPage
     * opens a web view for it instead.
     */
    int cardState = CARD_STATE_BASIC;
    /**
     * Set when no spread was supplied and every card of the current filter is paged; it hides the
     * page indicator and changes how moveToPage and the indicator fade behave.
     */
    boolean allCardsMode = false;
    boolean firstLoad = true;
    /**
     * Passed to CardPagerAdapter; it is set whenever a spread was restored from the extras,
     * whether or not that spread was saved.
     */
    boolean savedSpreadMode = false;

    /* Activity Overrides and Listeners */

    /**
     * On creation read intent extras and configure title view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        // These steps come before super.onCreate so that the window flag and share setting are in
        // place while the base activity sets itself up.
        shareEnabled = true;
        
        if(TarotNavigator.fullScreen)
        {
            // Hide the status bar
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_card_view_pager);

        // Buttons must be looked up and wired before readIntentExtras runs, because that method
        // changes their visibility.
        setupViews(true);

        titleView4 = (TitleView) titleView;
        titleView.setOverflowVisible(true);
        titleView.setHomeVisible(true);

        // When there are no extras readIntentExtras calls finish() and leaves viewPager null, so
        // the rest of setup is skipped.
        readIntentExtras();
        if (isFinishing())
            return;

        //Select position and setup page indicator
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // The adapter receives all three data lists and uses whichever are non-null; the display
        // size is passed in so pages can be sized to the screen.
        pagerAdapter = new CardPagerAdapter(this, viewPager, cards, dayCards, spreadCards, width,
                height, savedSpreadMode);

        pagerAdapter.applyBottomBuffer(bottomBufferHeight);

        // Set the adapter
        viewPager.setAdapter(pagerAdapter);
        // The pager listener is attached only below, after setCurrentItem, which is why
        // onPageSelected is later called by hand to set up the first card.
        viewPager.setCurrentItem(position);

        final int cardCount = getCardCount();

        // One or no card needs no indicator. All cards mode or more than 18 cards listens on the
        // pager directly with the indicator hidden. A smaller set, say a 10-card spread, binds the
        // indicator to the pager and takes page changes through it.
        if (cardCount <=1)
            pageIndicator.setVisibility(View.GONE);
        else if(allCardsMode || cardCount > 18)
        {
            viewPager.setOnPageChangeListener(this);
            pageIndicator.setVisibility(View.GONE);
        }
        else
        {
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setOnPageChangeListener(this);
            pageIndicator.setVisibility(View.INVISIBLE);
            TarotNavigator.dataManager.styleIndicator(pageIndicator);
        }

        // Runs the page-change logic for the start page so the title, card fields and buttons
        // match it before any swipe.
        onPageSelected(position);

        if (firstLoad)
        {
            firstLoad=false;

            // If starting in analysis mode show the analysis page, else auto hide
            if(analysis!=null)
            {
                // setOverlayHidden always calls showPage(CARD_STATE_BASIC), so in analysis mode
                // showPage(CARD_STATE_ANALYSIS) has to come after it or the basic page would win.
                setOverlayHidden(true);
                showPage(CARD_STATE_ANALYSIS);
            }
            else
            {
                // Auto-dismiss animate controls
                setOverlayHidden(true);
            }
        }
        else
        {
            // When this is not the first load, the current cardState is shown again instead of the
            // default.
            showPage(cardState);
        }
        
        putValue("collapse_position", AppPreferences.isAutoCollapsePos(this));
    }

    @Override
    public void onDestroy()
    {
        // The loop checks viewPager for null on every pass, so the refresh is skipped when
        // onCreate ended early.
        super.onDestroy();

        // Every child of the pager is assumed to be a CardPageView; another child type would throw
        // a ClassCastException here. There is no pager when the activity finished in onCreate.
        for(int i=0; viewPager!=null && i<viewPager.getChildCount(); i++)
            ((CardPageView) viewPager.getChildAt(i)).refresh();

        System.gc();
    }

    @Override
    public void setupViews(boolean readingViews)
    {
        // The base class sets up its own views first; the views looked up below are the layout's
        // parentLayout, button bar and card action buttons.
        super.setupViews(readingViews);

        parentLayout = (RelativeLayout) findViewById(ViewIds.parentLayout);
        buttonBar2 = (ButtonBarView) findViewById(ViewIds.button_bar);

        //Setup buttons
        keywordsButton = (ImageButton) findViewById(ViewIds.keywords_button);
        TarotNavigator.dataManager.sizeImageButton(keywordsButton);
        // Each action button gets an ImageButtonTouchListener wrapping a listener bound to this
        // activity; the keywords button alone also takes a long press.
        keywordsButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerKeywordsListener(this)));
        keywordsButton.setOnLongClickListener(new PagerLongClickListener(this));

        textButton = (ImageButton) findViewById(ViewIds.text_button);
        TarotNavigator.dataManager.sizeImageButton(textButton);
        textButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerTextListener(this)));

        // reverseButton is looked up only when reverse is enabled, so otherwise the field stays
        // null and every later use checks it first.
        if(TarotNavigator.reverseEnabled)
        {
            reverseButton = (ImageButton) findViewById(ViewIds.reverse_button);
            TarotNavigator.dataManager.sizeImageButton(reverseButton);
            reverseButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerReverseListener(this)));
        }

        // The association, Waite and Wikipedia buttons are always looked up but get touch handling
        // only when their feature or preference is on; otherwise they are set to GONE.
        associationButton = (ImageButton) findViewById(ViewIds.association_button);
        if(TarotNavigator.associationsEnabled)
        {
            TarotNavigator.dataManager.sizeImageButton(associationButton);
            associationButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerAssociationListener(this)));
        }
        else {
            associationButton.setVisibility(View.GONE);
        }

        waiteButton = (ImageButton) findViewById(ViewIds.waite_button);
        if(AppPreferences.isEnableAEWaite(this))
        {
            TarotNavigator.dataManager.sizeImageButton(waiteButton);
            waiteButton.setVisibility(View.VISIBLE);
            waiteButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerWaiteListener(this)));
        }
        else{
            waiteButton.setVisibility(View.GONE);
        }

        wikipediaButton = (ImageButton) findViewById(ViewIds.wikipedia_button);
        if(AppPreferences.isEnableWikipedia(this))
        {
            TarotNavigator.dataManager.sizeImageButton(wikipediaButton);
            wikipediaButton.setVisibility(View.VISIBLE);
            wikipediaButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerWikipediaListener(this)));
        }
        else
        {
            wikipediaButton.setVisibility(View.GONE);
        }

        notesButton = (ImageButton) findViewById(ViewIds.notes_button);
        TarotNavigator.dataManager.sizeImageButton(notesButton);
        notesButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerNotesListener(this)));

        readingNotesButton = (ImageButton) findViewById(ViewIds.reading_notes_button);
        TarotNavigator.dataManager.sizeImageButton(readingNotesButton);
        readingNotesButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerReadingNotesListener(this)));

        analysisButton = (ImageButton) findViewById(ViewIds.analysis_button);
        TarotNavigator.dataManager.sizeImageButton(analysisButton);
        analysisButton.setOnTouchListener(new ImageButtonTouchListener(new CardViewPagerAnalysisListener(this)));
    }

    /*
     *  VIEW UPDATES
     */

    public void showPage(int type)
    {
        // The Wikipedia choice only opens WebViewActivity for the current card and leaves
        // cardState, the adapter and the buttons as they were.
        if(type==CARD_STATE_WIKIPEDIA)
        {
            openWebView();
        }
        else
        {
            cardState = type;
            // The adapter is told which view to load for the current position before the title and
            // overlay are updated.
            pagerAdapter.startSpreadLoad(type, position);
            // Every state except CARD_STATE_BASIC records a screen view and brings up the overlay,
            // and only CARD_STATE_ANALYSIS sets a temporary subtitle. CARD_STATE_BASIC only clears
            // the subtitle.
            switch (cardState)
            {
                case CARD_STATE_KEYWORDS:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - keywords");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    // Keywords is the only state that also asks the share presenter to show the
                    // "keywords" tutorial for the current spread.
                    TarotNavigator.sharePresenter.showTutorial(this, "keywords", spread);

                    break;
                case CARD_STATE_BASIC:
                    titleView4.setTempSubtitle(null);
                    break;
                case CARD_STATE_TEXT:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - text");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
                case CARD_STATE_WAITE:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - waite");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
                case CARD_STATE_PERSONAL:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - notes");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
                case CardViewPagerActivity.CARD_STATE_ASSOCIATION:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - associations");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
                case CardViewPagerActivity.CARD_STATE_REVERSE:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - reverse");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
                case CARD_STATE_ANALYSIS:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - analysis");
                    titleView4.setTempSubtitle("In Your Journal");

                    showOverlay();
                    break;
                case CARD_STATE_READINGNOTES:
                    TarotDatabase.defaultListener.trackScreen(this, "card pager - reading notes");
                    titleView4.setTempSubtitle(null);

                    showOverlay();
                    break;
            }
            // Disables the button of the page now shown so it cannot be tapped again; after
            // showPage(CARD_STATE_TEXT) only textButton is disabled.
            updateButtons(type);
        }
    }

    @Override
    public void showOverlay()
    {
        // Besides the base overlay, this hides the page indicator at once and cancels hideTimer
        // when one exists, so a pending auto-hide does not fire while a page view is open.
        super.showOverlay();
        pageIndicator.clearAnimation();
        pageIndicator.setVisibility(View.INVISIBLE);

        if(hideTimer !=null)
            hideTimer.cancel();
    }

    /**
     * Each button is enabled unless it belongs to the given state, so exactly one button is
     * disabled when type matches a button and none when it is CARD_STATE_BASIC. reverseButton is
     * null-checked because setupViews only assigns it when reverse is enabled.
     */
    public void updateButtons(int type)
    {
    	associationButton.setEnabled(type!=CARD_STATE_ASSOCIATION);
        waiteButton.setEnabled(type!=CARD_STATE_WAITE);
        notesButton.setEnabled(type!=CARD_STATE_PERSONAL);
        readingNotesButton.setEnabled(type!=CARD_STATE_READINGNOTES);
        textButton.setEnabled(type!=CARD_STATE_TEXT);
        if(reverseButton!=null)
            reverseButton.setEnabled(type!=CARD_STATE_REVERSE);
        keywordsButton.setEnabled(type!=CARD_STATE_KEYWORDS);
        analysisButton.setEnabled(type!=CARD_STATE_ANALYSIS);
    }

    @Override
    public void setOverlayHidden(boolean overlayHidden)
    {
        // Hiding or showing the overlay always drops back to the basic page. When overlayState is
        // 0 and not all cards mode, the indicator is also faded with fadeOutDelayed using 1000 and
        // 4000.
        super.setOverlayHidden(overlayHidden);
        showPage(CARD_STATE_BASIC);

        if (overlayState==0 && !allCardsMode)
            CardAnimations.fadeOutDelayed(pageIndicator, 1000, 4000);
    }
    
    @Override
    public void setTopBufferHeight(int topBufferHeight)
    {
    	// The height is kept so onPageSelected can pass it on to each newly selected page, and the
    	// adapter applies it right away around the current position.
    	this.topBufferHeight = topBufferHeight;
    	
    	pagerAdapter.applyTopBuffer(topBufferHeight, position);
    }

    /*
     * Data Populaters
     */

    /**
     * Obtain extras and set values used for display and state maintenance.
     */
    protected void readIntentExtras() {
        // With no extras the activity finishes at once, and viewPager and pageIndicator stay null.
        Bundle data = getIntent().getExtras();

        // position comes from the "position" extra and defaults to 0; the sources are tried in the
        // order analysis_params, day_cards, schema_option above 0, then spread.
        if (data != null) {
            position = data.getInt("position");
            final boolean analysisParams = data
                    .getBoolean("analysis_params", false);
            // This local flag shadows the SavedSpread field of the same name, which is why the
            // field is written as this.dayCard further down.
            boolean dayCard = data.getBoolean("day_cards", false);
            final long schemaId = data.getLong("schema_option");

            if (analysisParams) {
                // analysis mode, load analysis params and data
                analysis = TarotNavigator.sessionManager.getReading();
                // Analysis mode pages the card types of the session's reading and makes the
                // analysis button visible.
                cards = analysis.getCardTypes();

                analysisButton.setVisibility(View.VISIBLE);
                TarotDatabase.defaultListener.trackScreen(this, "card pager - analysis");

            } else if (dayCard) {
                dayCards = TarotDatabase.dbHelper.getDayCardSpreads();

                TarotDatabase.defaultListener.trackScreen(this, "card pager - day cards");
            } else if (schemaId > 0) {
                // Load the schema entry and its cards
                schema = TarotDatabase.dbHelper.getSchemaOptionById(schemaId);
                // Schema mode pages the cards carrying that schema entry, and the reverse button
                // is shown only if reverse is enabled, the only case in which it exists.
                cards = TarotDatabase.cardManager.getCardsWithSchema(schema);
                if(TarotNavigator.reverseEnabled)
                    reverseButton.setVisibility(View.VISIBLE);

                TarotDatabase.defaultListener.trackScreen(this, "card pager - association");
            } else {
                // Load the spread from the extras, if any
                Spread getSpread = spread;
                spread = Spread.restoreState(this, data);

                // If the spread exists, load the data
                if (spread != null) {
                    // A missing "saved_spread" extra reads as -1 and loads nothing, so any id from
                    // 0 up is looked up.
                    final long savedSpreadId = data.getLong("saved_spread", -1L);
                    if (savedSpreadId > -1L)
                        savedSpread = TarotDatabase.dbHelper.getSavedSpread(savedSpreadId);

                    savedSpreadMode = true;

                    // If a spread rule is present, show the matching cards, set
                    // the positions to the spread rule's positions
                    final long ruleId = data.getLong("spread_rule");
                    // With a spread rule only the positions it matches are paged, and cards is
                    // rebuilt from those positions so the two lists stay index-aligned. position
                    // becomes the index whose card id equals "card_id": for card ids 10, 22, 10
                    // and card_id 10 it ends at 2, the last match. With no match the extra
                    // position is kept.
                    if (ruleId > 0) {
                        spreadRule = TarotDatabase.dbHelper.getSpreadRule(ruleId);
                        spreadCards = spreadRule.matchPositions(spread);

                        final long cardId = data.getLong("card_id");
                        cards = new ArrayList<>();

                        for (int i = 0; i < spreadCards.size(); i++) {
                            SpreadPosition sp = (SpreadPosition) spreadCards.get(i);

                            if (sp.getCard().cardId == cardId)
                                position = i;

                            cards.add(sp.getCard());
                        }
                    } else {
                        // Without a rule every position and card of the spread is paged.
                        spreadCards = spread.getPositions();
                        cards = spread.getCards();
                    }

                    TarotDatabase.defaultListener.trackScreen(this, "card pager - spread");
                } else {
                    // Specific spread is not supplied, activity was started
                    // from cards list, show all the cards.
                    int cardFilter = AppPreferences.getCardFilter(this);
                    cards = TarotDatabase.cardManager.getCardsForType(cardFilter);
                    // This branch is the only one that sets allCardsMode.
                    allCardsMode = true;

                    // Verify button visibility
                    if(TarotNavigator.reverseEnabled)
                        reverseButton.setVisibility(View.VISIBLE);

                    TarotDatabase.defaultListener.trackScreen(this, "card pager - all cards");
                }

                // Spreads hide the text button unless text is allowed in spreads.
                if(spread !=null && !TarotNavigator.textInSpreads)
                    textButton.setVisibility(View.GONE);
            }

            // Select the current card
            if (dayCards == null)
                card = (Card) cards.get(position);
            else {
                this.dayCard = (SavedSpread) dayCards.get(position);
                this.dayCard.loadCards();

                card = this.dayCard.getSpread().getCard(0);
            }

            // spreadCard is filled only for spread sources; all other modes leave it null.
            if (spreadCards != null)
                spreadCard = (SpreadPosition) spreadCards.get(position);

            viewPager = (ViewPager) findViewById(ViewIds.viewPager);
            pageIndicator = (LinePageIndicator) findViewById(ViewIds.indicator);

            // PagerLayoutListener is registered to run on each global layout of parentLayout.
            parentLayout
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new PagerLayoutListener(this));
        } else {
            finish();
        }

        // Keywords exist only for spreads, so the button is hidden in every other mode, including
        // the no-extras case.
        if(spread==null)
            keywordsButton.setVisibility(View.GONE);
    }

    /**
     * Change the card shown to the current position.
     * 
     * @param card
     *            card to show
     * @param spreadPosition
     *            spread position of the card, may be null
     */
    public void setCard(Card card, SpreadPosition spreadPosition) {
        this.card = card;
        this.spreadCard = spreadPosition;
        
        // The card's meaning, when present, goes before the name: a meaning "Reversed" with name
        // "The Star" gives "Reversed The Star".
        String title = this.card.name;
        String meaning = this.card.getMeaning();

		if(meaning != null)
			title = meaning + " " + title;
        
        // With a spread rule the subtitle is the formatted position order followed by " in Your
        // Spread"; spreadPosition is then non-null because spreadCards was built from the rule's
        // matches.
        if(spreadRule != null)
        	titleView4.setTitles(title, DisplayUtils.formatPosition(spreadPosition.order)
					+ " in Your Spread");
        else if(dayCards != null)
        {
        	// Day card pages use the saved spread's timestamp, formatted with the shared date
        	// format, as the subtitle.
        	titleView4.setTitles(title, TarotDatabase.dateFormat.format(dayCard.timestamp));
        }
        else if ((spread == null || spread.id==1))
        {
            // A spread whose id is 1 is titled the same as no spread, with the schema names, the
            // journal subtitle or no subtitle.
            if(schema != null)
            {
            	Schema schema2 = schema.getSchema();
                titleView4.setTitles(title, schema2.title + " - " + schema.title);
            }
            else if(analysis != null)
            {
            	titleView4.setTitles(title, null);
                titleView4.setTempSubtitle("In Your Journal");
            }
            else
            {
            	titleView4.setTitles(title, null);
            }
        }
        else
        {
        	titleView4.setTitles(title, null);
        	
            // In analysis state a real spread also gets the "In Your Journal" temporary subtitle.
            if (cardState==CARD_STATE_ANALYSIS)
                titleView4.setTempSubtitle("In Your Journal");
        }

        // The notes button tracks whether the current card has a "personal" attribute.
        if(card.getAttribute("personal")==null)
            notesButton.setVisibility(View.GONE);
        else
            notesButton.setVisibility((View.VISIBLE));

        // The reading notes button is only ever shown here, never hidden, once a day card is set.
        if (dayCard!=null)
            readingNotesButton.setVisibility(View.VISIBLE);

        if(TarotNavigator.tutorialLauncher.canShowCard(this, this.card, false))
            waiteButton.setVisibility(View.VISIBLE);
        else
            waiteButton.setVisibility(View.GONE);

        // Reverse availability is checked per card only outside spreads and day cards, and only
        // when the button exists.
        if((spread == null && dayCards == null) && reverseButton!=null)
        {
            if(TarotNavigator.tutorialLauncher.isAvailable(this, this.card))
                reverseButton.setVisibility(View.VISIBLE);
            else
                reverseButton.setVisibility(View.GONE);
        }

        // Cards whose orientation is 6 hide the association button.
        if (this.card.orientation==6)
            associationButton.setVisibility(View.GONE);
        else
            associationButton.setVisibility(View.VISIBLE);
    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only cardState is saved; the card data is read again from the intent when the activity
		// is recreated.
		outState.putInt("card_state", cardState);
	
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
    	// When the bundle lacks "card_state" the current state is used, and that page is shown
    	// before the base class restores its own state.
    	final int cardState = inState.getInt("card_state", this.cardState);
    	
    	showPage(cardState);
    	
		super.onRestoreInstanceState(inState);
	}
	
	/**
     * Get the number of cards available in this pager.
     * 
     * @return total count of cards as an integer
     */
    public int getCardCount() {
        // cards wins over dayCards when both are set; with neither the count is 0, which hides the
        // indicator in onCreate.
        int cardCount = 0;

        if (cards != null)
            cardCount = cards.size();
        else if (dayCards != null)
            cardCount = dayCards.size();

        return cardCount;
    }

    /**
     * Get a Card object for a supplied index position. Selects and returns
     * either the card at that index of the cards list or the first card of
     * the day card at that index.
     * 
     * @param index
     *            position of the card to retrieve
     * @return Card object at the specified index
     */
    public Card getCard(int index) {
        Card card = null;

        if (cards != null) {
            // The same precedence as getCardCount applies, and an index out of range throws from
            // the list. In day card mode the entry's cards are loaded on every call before its
            // first card is taken.
            card = (Card) cards.get(index);
        } else if (dayCards != null) {
            SavedSpread savedSpread = (SavedSpread) dayCards.get(index);
            savedSpread.loadCards();

            card = savedSpread.getSpread().getCard(0);
        }

        return card;
    }

    /**
     * Get a SpreadPosition object for a supplied index, taken from the spread
     * cards or from the first position of the day card at that index.
     * 
     * @param index
     *            position of the card to retrieve
     * @return SpreadPosition for this index
     */
    public SpreadPosition getSpreadCard(int index) {
        SpreadPosition sp = null;

        // Returns null when the pager has neither spread positions nor day cards, as in all cards,
        // schema or analysis mode.
        if (spreadCards != null) {
            sp = (SpreadPosition) spreadCards.get(index);
        } else if (dayCards != null) {
            SavedSpread savedSpread = (SavedSpread) dayCards.get(index);
            savedSpread.loadCards();

            sp = savedSpread.getSpread().getPosition(0);
        }

        return sp;
    }

	/*
	 * Action Methods
	 */
    public void openWebView()
    {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Sends the card id to WebViewActivity, so the current card must be set.
        intent.putExtra("card_id", card.getCardId());
        startActivity(intent);
    }

    
    protected void editCardText()
    {
		
    	// If PRO mode is available, start EditCardTextActivity
    	if(PreferenceStore.isPro(this))
    	{
    		Intent intent = new Intent(this, EditCardTextActivity.class);
            intent.putExtra("card_id", card.cardId);
            intent.putExtra("text_type", "personal");
            intent.putExtra("text", card.getAttribute("personal"));
            
            // Request code 3 is what onActivityResult checks to refresh the notes button and page
            // after editing.
            startActivityForResult(intent, 3);
    	}
    	// Otherwise offer the upgrade
    	else
    	{
    		TarotNavigator.openUpgrade(this, (byte) 5);
    	}
    }

    public void editSavedSpread()
    {
    	// If PRO mode is available, start EditSavedSpreadActivity
    	if(PreferenceStore.isPro(this))
    	{
    		Intent intent = new Intent(this, EditSavedSpreadActivity.class);
    		
            // A day card is edited by its own id. Otherwise an existing saved spread is edited by
            // id, or a new one is started from the spread's id and question.
            if (dayCard == null)
            {
                if(savedSpread == null)
                {
                	intent.putExtra("spread", spread.id);
                    intent.putExtra("question", spread.question);
                }
                else
                {
                	intent.putExtra("saved_spread", savedSpread.id);
                }
            }
            else
            {
            	intent.putExtra("saved_spread", dayCard.id);
            }
            
            // Request code 1 makes onActivityResult read back the "saved_spread" id the editor
            // returns.
            startActivityForResult(intent, 1);
    	}
    	// Otherwise offer the upgrade
    	else
    	{
    		TarotNavigator.openUpgrade(this, (byte) 4);
    	}
    }

    @Override
    public void setRefreshing(boolean reload)
    {

    }
    
    /*
     * Key and Menu Actions
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back press hides the overlay while a card page is open, otherwise finishes
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
	    	// A null adapter or a spread state of 0 leads to finish() and then to the base
	    	// handling of the key.
	    	if(pagerAdapter!=null && pagerAdapter.getSpreadState() != 0)
	    	{
	    		setOverlayHidden(true);
	    		return true;
	    	}
	    	finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showOptionsDialog()
    {
    	// Item ids are CARD_STATE values, the same numbers showPage takes, and each item appears
    	// only under the same condition that shows its button.
    	List<MenuListItem> menuItems = new ArrayList<>();
    	Resources res = getResources();

        if(spread != null)
        	menuItems.add(new MenuListItem(CARD_STATE_KEYWORDS,
				res.getString(StringResources.card_text)));

        if(spread == null || TarotNavigator.textInSpreads)
            menuItems.add(new MenuListItem(CARD_STATE_TEXT, res.getString(StringResources.card_text)));

        if(reverseButton!=null && reverseButton.getVisibility()==View.VISIBLE)
            menuItems.add(new MenuListItem(CARD_STATE_REVERSE, res.getString(StringResources.card_reverse_text)));

        // The associations entry is added on every call, unlike the button, which setCard hides
        // for some cards.
        menuItems.add(new MenuListItem(CARD_STATE_ASSOCIATION, res.getString(StringResources.card_associations)));

        if(TarotNavigator.tutorialLauncher.canShowCard(this, this.card, true))
        	menuItems.add(new MenuListItem(CARD_STATE_WAITE, res.getString(StringResources.card_waite_interpretation)));

        if(TarotNavigator.wikipediaEnabled)
			menuItems.add(new MenuListItem(CARD_STATE_WIKIPEDIA, res.getString(StringResources.card_wikipedia)));

        if(card.getAttribute("personal")!=null)
			menuItems.add(new MenuListItem(CARD_STATE_PERSONAL, res.getString(StringResources.card_personal_notes)));

    	
    	// The dialog is titled "Show", and DialogItemClickListener receives both this activity and
    	// the dialog.
    	MenuDialog dialog = new MenuDialog(this);
    	dialog.showTitle("Show", null);
    	dialog.setItems(menuItems, new DialogItemClickListener(this, dialog));
    	dialog.show();
    }

    /* (non-Javadoc)
	 * @see com.zalverel.tarotcore.activity.BaseOverlayActivity#populateMenu(android.view.Menu)
	 */
	@Override
	public void populateMenu(Menu menu) {
		Resources res = getResources();

        // Each item id added here must match a case in handleMenuItem: 8, 6, 14, 15, 3, 4, 235 and
        // 890.
        if(TarotNavigator.cardInfoEnabled)
			menu.add(0, 8, 0, res.getString(StringResources.card_information));

		menu.add(0, 6, 0, res.getString(StringResources.card_share));

		if(PreferenceStore.isAllowSave(this))
        {
            // Notes can be added when the card has no "personal" attribute and edited when it has
            // one; both ids lead to editCardText.
            if(card.getAttribute("personal")==null)
                menu.add(0, 14, 0, res.getString(StringResources.card_add_notes));
            else
            	menu.add(0, 15, 0, res.getString(StringResources.card_edit_notes));


            // Inside the allow-save check, spreads offer save or edit depending on whether a saved
            // spread exists, and day cards offer editing their notes with the same id 4.
            if(spread!=null)
            {
            	if(savedSpread == null)
					menu.add(0, 3, 0, "Save Reading");
				else
					menu.add(0, 4, 0, "Edit Reading");
            }
            else if(dayCards != null)
            {
            
            	menu.add(0, 4, 0, "Edit Day Card Notes");
            }
        }

        if(TarotNavigator.analyseEnabled)
		    menu.add(0, 235, 0, "Analyse");
		// "Show Associations" appears only for pro users who are on the association page with
		// associations enabled.
		if(TarotNavigator.associationsEnabled && cardState==CARD_STATE_ASSOCIATION && PreferenceStore.isPro(this))
			menu.add(0, 890, 0, "Show Associations");
	}

	/*
	 * Menu Item Handler
	 */
    @Override
    public boolean handleMenuItem(MenuItem item)
    {
        boolean handled;

        switch (item.getItemId()) {
            case 8:
                showOptionsDialog();
                handled = true;
                break;
            case 14:
            case 15:
                editCardText();
                handled = true;
                break;
            case 6:
                // Outside day card mode the current card alone is shared: spread 55555 is loaded
                // and its cards replaced with a one-element list. The local cards list shadows the
                // field.
                if (dayCards == null) {
                    Spread shareSpread = TarotDatabase.dbHelper.getSpread(55555L);

                    List cards = new ArrayList(1);
                    cards.add(card);
                    shareSpread.setCards(cards);
                    showShareOptions(shareSpread, TarotNavigator.shareKey,
                            TarotNavigator.cardKey, null);
                } else
                    showShareOptions(dayCard.getSpread(), TarotNavigator.shareKey,
                            TarotNavigator.cardOfTheDayKey, dayCard);

                handled = true;
                break;
            case 3:
			case 4:
                editSavedSpread();
                handled = true;
                break;
            case 235:
            	showAnalysisDialog();
            	handled = true;
            	break;
            case 890:
                // Request code 890 makes onActivityResult reload the association page once the
                // schema list returns.
                Intent intent = new Intent(this, ShowSchemaListActivity.class);
                startActivityForResult(intent, 890);
                overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
            	handled = true;
            	break;
            default:
                // Unknown ids go to the base class's onOptionsItemSelected.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void showAnalysisDialog()
    {
    	if(PreferenceStore.isPro(this))
    	{
    		// analysis is passed as it is, so it is null unless the pager was opened in analysis
    		// mode.
    		AnalyseDialog dialog = new AnalyseDialog(this);
            dialog.setCard(card);
            dialog.setAnalysisParams(analysis);
            dialog.setOnDismissListener(new PagerDismissListener(this));
            dialog.show();
    	}
    	else
    	{
    		TarotNavigator.openUpgrade(this, (byte) 6);
    	}
    }
    
    /*
	 * Dialog and ViewCallback Overrides
	 */
    @Override
    public void openActivity(Class classFrom, String classTo,
			String type) {

    	// For "show" the type must be a decimal CARD_STATE value; anything non-numeric makes
    	// Integer.parseInt throw NumberFormatException.
    	if("show".equalsIgnoreCase(classTo))
        	showPage(Integer.parseInt(type));
        else if("edit".equalsIgnoreCase(classTo))
        {
			 // For "edit" only the "notes" type is handled here.
			 if("notes".equalsIgnoreCase(type))
				 editCardText();
        }
        else
        	super.openActivity(classFrom, classTo, type);
		
        
        // "edit" reaches the superclass as well, after the page's own handling.
        if("edit".equalsIgnoreCase(classTo))
        	super.openActivity(classFrom, classTo, type);
	}
    

	@Override
	  protected void onActivityResult(int requestCode, int resultCode,
                                      Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK, so cancelled editors change nothing.
		if (resultCode == -1) {
            // After the note editor, a card that now has no "personal" attribute loses the notes
            // button and moves to the text page. Otherwise the button is shown and the current
            // page is reloaded in the current state.
            if (requestCode == 3) {
                if (card.getAttribute("personal") == null) {
                    notesButton.setVisibility(View.GONE);
                    showPage(CARD_STATE_TEXT);
                } else {
                    notesButton.setVisibility(View.VISIBLE);
                    pagerAdapter.selectCard(cardState, position);
                }
            } else if (requestCode == 1) {
                // A returned id above 0 reloads either savedSpread or, in day card mode, dayCard
                // and its page. A missing id or missing data clears savedSpread, so the menu
                // offers "Save Reading" again.
                if (data != null) {
                    long savedSpreadId = data.getLongExtra("saved_spread", -1L);
                    if (savedSpreadId > 0) {
                        if (dayCard == null)
                            savedSpread = TarotDatabase.dbHelper.getSavedSpread(savedSpreadId);
                        else {
                            dayCard = TarotDatabase.dbHelper.getSavedSpread(savedSpreadId);
                            pagerAdapter.updateSpread(dayCard, position);
                        }
                    } else
                        savedSpread = null;
                } else
                    savedSpread = null;
            } else if (requestCode == 890)
                pagerAdapter.selectCard(CARD_STATE_ASSOCIATION, position);
        }
	}

	/*
     * Animation and State Management
     */

    /**
     * Moves to the supplied page, directly in all cards mode, otherwise
     * through the page indicator.
     * 
     * @param position
     *            page index to show as current
     */
    public void moveToPage(final int position) {
        // In all cards mode only onPageSelected runs, updating position, card and title; otherwise
        // the request goes to pageIndicator.
        if (allCardsMode)
            onPageSelected(position);
        else
            pageIndicator.a(position);
    }

    /*
	 * Page Listener Implementations
	 */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	
    	// Finds the page view tagged with this position; it is null when that page has not been
    	// built, and then only the card fields and title are updated.
    	CardPageView pageView = (CardPageView) viewPager.findViewWithTag(position);
    	this.position = position;

        // setCard runs before the page view checks so the title and button visibility follow the
        // new position even without a built page.
        setCard(getCard(position), getSpreadCard(position));

        if(pageView !=null)
        {
            pageView.resetZoom();

            // Buffer heights above 0 are applied to the newly selected page, since it may have
            // been built before they were known.
            if(topBufferHeight>0)
                pageView.setTopBufferHeight(topBufferHeight);

            if(bottomBufferHeight>0)
                pageView.setBottomBufferHeight(bottomBufferHeight);

            // Buttons follow the state of the page itself rather than cardState, because pages may
            // keep their own view.
            updateButtons(pageView.getCardState());
            
            // Day card pages set dayCard and the title again here, using the card name alone
            // rather than the meaning and name that setCard wrote.
            if(dayCards != null)
            {
            	dayCard = (SavedSpread) dayCards.get(position);
            	dayCard.loadCards();
            	card = dayCard.getSpread().getCard(0);
            	
            	titleView4.setTitles(card.name, TarotDatabase.dateFormat.format(dayCard.timestamp));
            }
        }

        // Restarts the delayed indicator fade after each page change when overlayState is 0 and
        // not in all cards mode.
        if(overlayState==0 && !allCardsMode)
            CardAnimations.fadeOutDelayed(pageIndicator, 1000, 4000);

        // The spread tutorial is offered only when there is more than one card to swipe between.
        if(getCardCount()>1)
            TarotNavigator.sharePresenter.showTutorial(this, null, spread);
    }

}
