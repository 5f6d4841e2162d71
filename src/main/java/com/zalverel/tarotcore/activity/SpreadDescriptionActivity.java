/*
 * Shows a spread's description, question box and position layout before a reading. The spread
 * comes from the launching intent's extras, either restored from saved state or fetched by id.
 * configureSpread then builds a purchase layout when the spread is locked, or the full editing
 * layout otherwise. In the full layout, tapping a position (onCardDropped) selects it, shows its
 * label and text and refreshes the manual buttons, which either open the card browser (request
 * 450, handled in onActivityResult) or clear the card. saveAndDraw and saveAndClose copy the
 * trimmed question onto the spread, pass it to the session manager and finish.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.SpreadExporter;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.BitmapSpreadLayout;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotcore.view.CardViewHolder;
import com.zalverel.tarotcore.view.SpreadCallback;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Random;

/**
 * Handles position taps from the spread layout through SpreadCallback and selection-flow events
 * through SelectionListener. Callbacks with empty bodies take no action on this screen.
 */
public class SpreadDescriptionActivity extends ThemedActivity
implements SpreadCallback, SelectionListener {
	
	/**
	 * The spread being shown. It is changed in place by the settings checkboxes, manual card
	 * choices and the question text before it is handed on.
	 */
	Spread spread;
	/**
	 * Stays null until onFlowSelected stores it. It then takes activity results with request codes
	 * this screen does not handle itself, and is reset in onDestroy.
	 */
	SelectionFlow selectionFlow;
	/**
	 * Drawn fresh for each activity instance and passed to showSpreadCards, so one reading started
	 * from this screen reuses the same seed.
	 */
	long shuffleSeed;
	
	//Position layout
	RelativeLayout positionLayout;
	TextView reverseButton;
	TextView manualButton;
	
	BitmapSpreadLayout spreadLayout;
	ScrollView mainLayout;
	
	TitleView titleView;
	TextView positionText;
	TextView positionDescriptionText;
	TextView spreadDescriptionText;
	
	/**
	 * cardSize and cardScale are computed in onCreate from the screen size class and position
	 * count, and are only read when a card holder is highlighted.
	 */
	int cardSize;
	float cardScale;
	/**
	 * Set in onCreate from the intent's spread, and set again by setupPurchaseLayout.
	 */
	int positionCount;
	
	Button shuffleButton;
	Button autoButton;
	ImageButton favoriteButton;
	
	EditText questionText;
	
	/**
	 * The holder and position from the last onCardDropped call, both null until the first tap.
	 * toggleReverse, chooseCard and updateManualButtons read selectedPosition, so they depend on a
	 * position having been tapped.
	 */
	CardViewHolder selectedCard;
	SpreadPosition selectedPosition;
	
	/**
	 * Both are read from app preferences in setupLayout. When both are true the shuffle button is
	 * hidden; when only skipShuffle is true it is relabelled to select cards.
	 */
	boolean skipShuffle;
	boolean skipCardSelect;
	
	boolean isPro;
	//Purchase Layout
	Button purchaseButton;
	FrameLayout footer;
	
	ImageButton quitButton;
	
	Object lock = new Object();
	/**
	 * True only when the spread has an sku and is not accessible for the current pro state. It
	 * chooses the purchase layout, turns off back-key handling in onKeyDown and blocks the manual
	 * buttons in onCardDropped.
	 */
	boolean locked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TarotDatabase.defaultListener.trackScreen(this, "spread description");
		
		// Read before configureSpread, because the lock check depends on it.
		isPro = PreferenceStore.isPro(this);
		
		Bundle intentBundle = getIntent().getExtras();
		// Without extras no spread is loaded and no layout is set, so everything below depends on
		// the launching intent supplying one.
		if (intentBundle != null) {
			spread = Spread.restoreState(this, intentBundle);
			
			if (spread == null) {
				// Fallback when restoreState yields nothing: an id of 0 or less leaves spread
				// null.
				long spreadId = intentBundle.getLong("spread");
				if (spreadId > 0) {
					spread = TarotDatabase.dbHelper.getSpread(spreadId);
				}
			}
			
			// Needed before the sizing block below, which picks cardSize and cardScale from it.
			positionCount = spread.getPositionCount();
			
			configureSpread(spread);
		}
		
		//Seed handed on when the reading is started
		shuffleSeed = new Random().nextLong();
		
		Resources res = getResources();
		

		// Card highlight size by screen class and position count. For example, a large screen with
		// 5 positions gives 4dp converted to pixels and a scale of 6. These values are set after
		// configureSpread has built the layout, which works because they are only read once a
		// position is tapped or a card comes back.
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			if (positionCount < 4) {
				cardSize = DisplayUtils.dpToPx(res, 5);
				cardScale = 5f;
			}
			else {
				cardSize = DisplayUtils.dpToPx(res, 8);
				cardScale = 5f;
			}
		}
		else if (TarotNavigator.dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			if (positionCount < 4) {
				cardSize = DisplayUtils.dpToPx(res, 5);
				cardScale = 10f;
			}
			else {
				cardSize = DisplayUtils.dpToPx(res, 4);
				cardScale = 6f;
			}
		}
		else {
			if (positionCount < 4) {
				cardSize = DisplayUtils.dpToPx(res, 4);
				cardScale = 12f;
			}
			else {
				cardSize = DisplayUtils.dpToPx(res, 3);
				cardScale = 7f;
			}
		}
		
		TarotNavigator.sharePresenter.showTutorial(this, null, spread);
	}
	///////////////////////////////////////////////////////////////////////////
	//Create the layout
	
	private void configureSpread(Spread spread) {
		
		// Reset first so that a second call, such as after a successful purchase, can unlock a
		// spread that was locked before.
		locked = false;
		
		//Verifying requirements for activation
		if (spread.sku != null) {
			if (!spread.isAccessible(isPro)) {
				locked = true;
			}
		}
		
		if (locked) {
			// In locked mode a selection flow is requested; it arrives later through
			// onFlowSelected.
			TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 0);
			
			setupPurchaseLayout();
		}
		else {
			setupLayout();
		}
	}
	
	private void setupLayout() {
		
		// Replaces the whole content view, so calling configureSpread again swaps between the
		// purchase and editing layouts.
		setContentView(LayoutIds.activity_spread_description);
		
		BackgroundView background = (BackgroundView) findViewById(ViewIds.background);
		TarotNavigator.dataManager.applyBackgroundView(background);
		
		View list = findViewById(ViewIds.scroll_list);
		TarotNavigator.dataManager.setDimBackground(list);
		
		skipShuffle = AppPreferences.isSkipShuffle(this);
		skipCardSelect = AppPreferences.isSkipCardSelect(this);
		
		mainLayout = (ScrollView)findViewById(ViewIds.main_layout);
		positionLayout = (RelativeLayout)findViewById(ViewIds.position_layout);
		TarotNavigator.dataManager.stylePanel(positionLayout, true, false);
		
		spreadDescriptionText = (TextView)findViewById(ViewIds.spread_description_text);
		positionDescriptionText = (TextView)findViewById(ViewIds.position_description_text);		
		TarotNavigator.dataManager.styleLineSpaced(positionDescriptionText, true);
		
		positionText = (TextView)findViewById(ViewIds.position_text);

		TarotNavigator.dataManager.styleBoldText(positionText, true);
		positionText.setTextColor(0xffffffff);
		
		spreadLayout = (BitmapSpreadLayout)findViewById(ViewIds.spread_layout);
	
		favoriteButton = (ImageButton)findViewById(ViewIds.favorite_button);
		if (TarotNavigator.favoritesEnabled) {
			FavoriteClickListener favoriteClickListener = new FavoriteClickListener(this);
			favoriteButton.setOnClickListener(favoriteClickListener);
			
			// The favourite button starts selected when the spread is already stored as a
			// favourite.
			if (TarotDatabase.dbHelper.isSpreadFavourite(null, spread.id)) {
				favoriteButton.setSelected(true);		
			}
		}
		else {
			favoriteButton.setVisibility(View.GONE);
		}
		
		quitButton = (ImageButton)findViewById(ViewIds.quit_button);
		quitButton.setOnTouchListener(new ImageButtonTouchListener(new DismissDetailClickListener(this)));

		titleView = (TitleView)findViewById(ViewIds.title_view);
		titleView.setController(this);
		titleView.setHomeVisible(true);
		titleView.setOverflowVisible(false);
		
		if (titleView != null) {
			titleView.setTitles(spread.title, null);
		}
		else {
			
			TextView titleText = (TextView)findViewById(ViewIds.title_text);
			titleText.setText(spread.title);	
			TarotNavigator.dataManager.styleHeaderText(titleText);
		}

		// Without initial text the description view keeps whatever text the layout gives it.
		if (spread.initialText != null) {
			spreadDescriptionText.setText(spread.initialText.trim());
			TarotNavigator.dataManager.styleLineSpaced(spreadDescriptionText, 
					false);
		}
		
		Resources res = getResources();
		
		// Builds a drawable resource name from the package name plus an optional theme suffix.
		// With spreadIcons "x" it looks up card_x and then card_x_selected. getIdentifier returns
		// 0 when no such resource exists.
		String cardString = TarotDatabase.packageName
						  + ":drawable/card";
		
		if (TarotNavigator.dataManager.getTheme().spreadIcons != null) {
			cardString = cardString + "_" + TarotNavigator.dataManager.getTheme().spreadIcons;
		}
		
		int cardDrawable = res.getIdentifier(cardString, null, null);
		cardString += "_selected";
		int selectedCardDrawable = res.getIdentifier(cardString, null, null);
		
		spreadLayout.setUseSampleSize(false);
		spreadLayout.setFixedSize(cardDrawable,
								selectedCardDrawable);
		// The spread must be loaded into the layout before layoutCards positions its cards.
		spreadLayout.loadSpreadWithControls(spread, this, false);
		
		int layoutSize;
		int posCount = spread.getPositionCount();
		
		// The layout is square. Both layout params and layoutCards get the same pixel size.
		layoutSize = calculateCardSize(posCount);
		
		LayoutParams lc = spreadLayout.getLayoutParams();
		lc.width = lc.height = layoutSize;
		
		// The same pixel edge goes to both the layout params and layoutCards, so the cards are
		// placed inside exactly the space the view will take.
		spreadLayout.layoutCards(layoutSize, layoutSize);
		
		// Manual
		if (TarotNavigator.manualEnabled) {
			manualButton = (TextView)findViewById(ViewIds.manual_button);		
	
			TarotNavigator.dataManager.styleSecondaryLink(manualButton, true);
			
			ShareClickListener manualClickListener = new ShareClickListener(this);
			manualButton.setOnTouchListener(new TextDarkenTouchListener(manualClickListener));
		
			reverseButton = (TextView)findViewById(ViewIds.reverse_button);	
			
			TarotNavigator.dataManager.styleSecondaryLink(reverseButton, true);
		}
		
		shuffleButton = (Button)findViewById(ViewIds.shuffle_button);
		TarotNavigator.dataManager.styleButton(shuffleButton);
		
		shuffleButton.setOnTouchListener(new ButtonTouchListener(new AddToClickListener(this)));
		
		// Both skips on means the button is hidden. Skipping only the shuffle relabels the button
		// to select cards and styles it again after the text change.
		if (skipShuffle) {
			if (skipCardSelect) {
				shuffleButton.setVisibility(View.GONE);
			}
			else {
				shuffleButton.setText(res.getString(StringResources.select_cards));
				TarotNavigator.dataManager.styleButton(shuffleButton);
			}
		}
		
		autoButton = (Button)findViewById(ViewIds.auto_button);
		// A one-position spread relabels the auto button to go straight to the card.
		if (posCount == 1) {
			autoButton.setText(res.getString(StringResources.go_to_card));
		}
			
		TarotNavigator.dataManager.styleButton(autoButton);
		
		autoButton.setOnTouchListener(new ButtonTouchListener(new EditClickListener(this)));
		
		ImageButton settingsButton = (ImageButton)findViewById(ViewIds.button_spread_settings);
		if (hasSettingsOptions(spread)) {
			// Icon choice: a theme icon name gives btn_deck_<name>; otherwise a dark theme that
			// supports dark spread icons gives the light variant; otherwise the default deck
			// button.
			int resId = getDeckButtonId(res, TarotNavigator.dataManager.getTheme().spreadIcons, 
					TarotNavigator.dataManager.getTheme().darkTheme
					&& TarotNavigator.dataManager.getTheme().supportDarkSpreadIcons);
			settingsButton.setBackgroundResource(resId);
			
			// Extra-large and larger screens get an 80dp button and compact normal-or-smaller
			// screens get 30dp. Large screens keep the size from the layout.
			if (TarotNavigator.dataManager.sizeClass > Configuration.SCREENLAYOUT_SIZE_LARGE) {
				int buttonSize = DisplayUtils.dpToPx(res, 80);
				
				LayoutParams lp = settingsButton.getLayoutParams();
				lp.height = buttonSize;
				lp.width = buttonSize;
			}
			else if (TarotNavigator.dataManager.sizeClass <= Configuration.SCREENLAYOUT_SIZE_NORMAL
					&& TarotNavigator.dataManager.isCompact())
			{
				int buttonSize = DisplayUtils.dpToPx(res, 30);
				
				LayoutParams lp = settingsButton.getLayoutParams();
				lp.height = buttonSize;
				lp.width = buttonSize;
			}
			settingsButton.setOnTouchListener(new ImageButtonTouchListener(new ScrollDownClickListener(this)));
		}
		else {
			settingsButton.setVisibility(View.GONE);
		}
		
		this.questionText = (EditText)findViewById(ViewIds.question_text);
		TarotNavigator.dataManager.styleEditText(questionText);
		questionText.setOnTouchListener(new ScrollDownTouchListener(this));
		
		if (spread != null) {
			
			if (spread.question != null) {
				questionText.setText(spread.question);
			}
		}
		
		// Used to add 10dp of left padding to each checkbox, rounded to the nearest pixel. At
		// density 2 that is (int)(20 + 0.5) = 20px.
		float scale = getResources().getDisplayMetrics().density;
		
		SettingsCheckedChangeListener settingsCheckedListener = new SettingsCheckedChangeListener(this);
		
		// Each checkbox is looked up even when it is hidden. This keeps reverseCheckBox non-null
		// for updateManualButtons, and a hidden box stays unchecked, so the reverse button never
		// shows.
		reverseCheckBox = (CheckBox)findViewById(ViewIds.reverse_checkbox);		
		// Shown only when the deck allows reversals and the spread does not override the setting.
		// These are the same conditions hasSettingsOptions uses to decide whether the settings
		// button appears.
		if ( TarotDeck.allowAll
				&& spread.reverseOverride == null) {			
			reverseCheckBox.setPadding(reverseCheckBox.getPaddingLeft() + (int) (10 * scale + 0.5f),
					reverseCheckBox.getPaddingTop(),
					reverseCheckBox.getPaddingRight(),
					reverseCheckBox.getPaddingBottom());

			TarotNavigator.dataManager.styleLineSpaced(reverseCheckBox, 
					false);
			reverseCheckBox.setOnCheckedChangeListener(settingsCheckedListener);
			
			// The initial check state comes from the spread's stored setting, and the matching
			// flag is written back onto the spread so it agrees with the box before any change.
			if (spread.isReverseEnabled(this)) {
				reverseCheckBox.setChecked(true);
				spread.supportsReverse = true;
			}
			else {
				spread.supportsReverse = false;
			}
			
		}
		else 	{
			reverseCheckBox.setVisibility(View.GONE);		
		}
		
		// Same rule for major-arcana-only: the deck must have suits and the spread must have no
		// override.
		majorArcanaCheckBox = (CheckBox)findViewById(ViewIds.majorarcana_checkbox);		
		if ( TarotDeck.hasSuits
				&& spread.majorsOverride == null) {			
			majorArcanaCheckBox.setPadding(majorArcanaCheckBox.getPaddingLeft() + (int) (10 * scale + 0.5f),
					majorArcanaCheckBox.getPaddingTop(),
					majorArcanaCheckBox.getPaddingRight(),
					majorArcanaCheckBox.getPaddingBottom());
		
			TarotNavigator.dataManager.styleLineSpaced(majorArcanaCheckBox, 
					false);
			majorArcanaCheckBox.setOnCheckedChangeListener(settingsCheckedListener);
			
			if (spread.isMajorsOnly(this)) {
				majorArcanaCheckBox.setChecked(true);
				spread.majorsOnly = true;
			}
			else {
				spread.majorsOnly = false;
			}
		}
		else 	{
			majorArcanaCheckBox.setVisibility(View.GONE);		
		}	
		
		// Same rule for the blank card: the deck must have one and the spread must have no
		// override.
		blankCheckBox = (CheckBox)findViewById(ViewIds.blank_checkbox);		
		if ( TarotDeck.hasBlankCard
				&& spread.blankOverride == null) {			
			blankCheckBox.setPadding(blankCheckBox.getPaddingLeft() + (int) (10 * scale + 0.5f),
					blankCheckBox.getPaddingTop(),
					blankCheckBox.getPaddingRight(),
					blankCheckBox.getPaddingBottom());
			TarotNavigator.dataManager.styleLineSpaced(blankCheckBox, false);
			blankCheckBox.setOnCheckedChangeListener(settingsCheckedListener);
			
			if (spread.isBlankEnabled(this)) {
				blankCheckBox.setChecked(true);
				spread.useBlank = true;
			}
			else {
				spread.useBlank = false;
			}
		}
		else 	{
			blankCheckBox.setVisibility(View.GONE);		
		}	
		
	}
	
	/**
	 * Returns the pixel edge of the square spread layout. It picks a dp size by screen class and
	 * position count, then converts it. For example, a normal screen with 5 positions gives 250dp,
	 * which is 500px at density 2.
	 */
	private int calculateCardSize(int posCount) {
		int layoutSize = 300;
		
		if (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			if (posCount < 3) {
				layoutSize = 300;
			}
			else if (posCount < 7) {
				layoutSize = 400;
			}
			else {
				layoutSize = 450;
			}
		}
		else if (TarotNavigator.dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			if (posCount < 3) {
				layoutSize = 200;
			}
			else if (posCount < 7) {
				layoutSize = 300;
			}
			else {
				layoutSize = 350;
			}
		}
		else {
			// posCount <= 2 here matches posCount < 3 in the other branches for whole numbers.
			if (posCount <= 2) {
				layoutSize = 150;
			}
			else if (posCount < 7) {
				layoutSize = 250;
			}
			else {
				layoutSize = 300;
			}
		}
		
		layoutSize = DisplayUtils.dpToPx(getResources(), layoutSize);
		return layoutSize;
	}
	
	private void setupPurchaseLayout() {
		
		// Builds the locked variant: the same description and position views plus a purchase
		// button and lock icon, with no question box or settings.
		setContentView(LayoutIds.activity_spread_description_purchase);
		
		BackgroundView background = (BackgroundView) findViewById(ViewIds.background);
		TarotNavigator.dataManager.applyBackgroundView(background);
		
		View list = findViewById(ViewIds.scroll_list);
		TarotNavigator.dataManager.setDimBackground(list);
		
		// Cleared because the purchase layout has no question box; onKeyDown does not read it
		// while locked is true.
		questionText = null;
		
		footer = (FrameLayout)findViewById(ViewIds.footer);
		// Previewable spreads get an extra header view in the footer when the skin provider
		// returns one.
		if (spread.previewable) {
			View artist = TarotNavigator.dataManager.skinProvider.createHeaderView(this, (byte) 1);
			if (artist != null) {
				footer.setVisibility(View.VISIBLE);
				footer.addView(artist, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		
		purchaseButton = (Button)findViewById(ViewIds.purchase_button);
		TarotNavigator.dataManager.styleButton(purchaseButton);
		
		purchaseButton.setOnTouchListener(new ButtonTouchListener(new RefreshClickListener(this)));
		
		ImageView lockView = (ImageView)findViewById(ViewIds.lock_image);
		TarotNavigator.dataManager.setLockIcon(lockView);
		
		mainLayout = (ScrollView)findViewById(ViewIds.main_layout);
		positionLayout = (RelativeLayout)findViewById(ViewIds.position_layout);
		TarotNavigator.dataManager.stylePanel(positionLayout, true, false);
		
		spreadDescriptionText = (TextView)findViewById(ViewIds.spread_description_text);
		
		TarotNavigator.dataManager.styleLineSpaced(spreadDescriptionText, 
				false);
	
		positionDescriptionText = (TextView)findViewById(ViewIds.position_description_text);
		
		TarotNavigator.dataManager.styleLineSpaced(positionDescriptionText, true);
	
		positionText = (TextView)findViewById(ViewIds.position_text);
		
		TarotNavigator.dataManager.styleBoldText(positionText, true);
	
		spreadLayout = (BitmapSpreadLayout)findViewById(ViewIds.spread_layout);
		
		quitButton = (ImageButton)findViewById(ViewIds.quit_button);
		quitButton.setOnTouchListener(new ImageButtonTouchListener(new ClearSelectionClickListener(this)));
		
		// The label gets the spread's price appended when one is set.
		String buttonName = "Purchase Spread";
		if (spread.price != null)
			buttonName += " " + spread.price;

		purchaseButton.setText(buttonName);
		purchaseButton.setVisibility(View.VISIBLE);
		
		positionCount = spread.getPositionCount();
		
		titleView = (TitleView)findViewById(ViewIds.title_view);
		
		if (titleView != null) {
			titleView.setTitles(spread.title, null);
		}
		else {
			
			TextView titleText = (TextView)findViewById(ViewIds.title_text);
			titleText.setText(spread.title);	
			TarotNavigator.dataManager.styleHeaderText(titleText);
		}
		
		titleView.setController(this);
		titleView.setHomeVisible(true);
		
		String description;
		// Premium text is preferred over the initial text, and the purchase extra text is appended
		// to whichever is used.
		if (spread.premiumText != null)
			description = spread.premiumText;
		else
			description = spread.initialText;
	
		Resources res = getResources();
		if (description != null) {	
			
			String purchaseText = res.getString(StringResources.purchase_spread_extra_text);
			
			spreadDescriptionText.setText(description.trim() + " " + purchaseText);
		}

		String cardString = TarotDatabase.packageName
						  + ":drawable/card";
		
		if (TarotNavigator.dataManager.getTheme().spreadIcons != null) {
			cardString = cardString + "_" + TarotNavigator.dataManager.getTheme().spreadIcons;
		}
		
		int cardDrawable = res.getIdentifier(cardString, null, null);
		cardString += "_selected";
		int selectedCardDrawable = res.getIdentifier(cardString, null, null);
		
		spreadLayout.setUseSampleSize(false);
		spreadLayout.setFixedSize(cardDrawable,
								selectedCardDrawable);
		// Loaded with 1dp of padding instead of the position controls used by the editing layout.
		spreadLayout.loadSpreadWithPadding(spread, this, false, DisplayUtils.dpToPx(res, 1));
		
		int posCount = spread.getPositionCount();
		
		int layoutSize = calculateCardSize(posCount);
		
		LayoutParams lc = spreadLayout.getLayoutParams();
		lc.width = lc.height = layoutSize;
		
		spreadLayout.layoutCards(layoutSize, layoutSize);
		
	}
	///////////////////////////////////////////////////////////////////////////
	//UTILITY METHODS
	final synchronized void selectSpread() {

		// Hands the spread to the selection flow, so selectionFlow must already have been set
		// through onFlowSelected.
		selectionFlow.onSpreadChosen(this, spread, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Add card
		if (requestCode == 450)  {
	        if (resultCode == RESULT_OK) {
	            Bundle extras = intent.getExtras();
	            int cardId = extras.getInt("card_id");		            
	            
		        // The chosen card is marked and stored at the selected position's order, both in
		        // the spread model and in the layout, so the two stay in step.
		        Card selectedCard = TarotDatabase.dbHelper.getCard(cardId);
		        selectedCard.setMarked(true);
		        
		        spread.setCardAt(selectedPosition.order, selectedCard);
		        
				spreadLayout.setCardAt(selectedPosition.order, selectedCard);
				
				this.selectedCard.setHighlighted(true, cardSize, cardScale);
				
				updateManualButtons();
				
				// Once every position is filled the shuffle button is hidden; chooseCard shows it
				// again when a card is removed.
				if (spread.isComplete(false)) {
					shuffleButton.setVisibility(View.GONE);
				}
	        }
	    }
		// In app purchase
		else if (requestCode == 478349567) {
			
	        // After a successful purchase the pro state is read again and the screen rebuilt;
	        // configureSpread switches to the full layout once the spread is accessible.
	        if (resultCode == RESULT_OK) {
	        	
	            	isPro = PreferenceStore.isPro(this);
	            	configureSpread(spread);
	        }
		}
		else if (!selectionFlow.onActivityResult(requestCode, resultCode, intent)) {
			super.onActivityResult(requestCode, resultCode, intent);			
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	//CALLBACK METHODS
	
	
	@Override
	public void onSpreadSelected(Spread spread, boolean cached) {
		
		// Only a cached result rebuilds the layout here.
		if (cached) {
			configureSpread(spread);
		}

	}
		
	@Override
	public void onSelectionChanged(boolean cached) {
		
	}
	
	@Override
	public void onFlowSelected(SelectionFlow cardLoader, boolean cached, boolean dataChanged) {
		// Stores the flow for later use by selectSpread, onActivityResult and onDestroy.
		this.selectionFlow = cardLoader;		
	}
	
	@Override
	public void onTextSelected(String delayedShufflePlease) {

		showToast(delayedShufflePlease, Toast.LENGTH_LONG);
	}
	
	@Override
	public void onSchemaSelected(Schema association, boolean cached) {
		
	}

	@Override
	public void onThemeSelected(Theme reading, boolean cached) {
		
	}
	
	@Override
	public void onDeckSelected(Deck card, boolean cached) {
		
	}

	///////////////////////////////////////////////////////////////////////////
	//HELPER METHODS
	private int getDeckButtonId(Resources res, String deckName, boolean preferDark) {
		
		// Default deck button. A non-null deckName looks up btn_deck_<deckName> in the package;
		// otherwise preferDark picks the light variant.
		int buttonId = DrawableIds.btn_deck;;
		
		if (deckName != null) {
			deckName = "btn_deck_" + deckName;
			buttonId = res.getIdentifier(TarotDatabase.packageName
										+ ":drawable/" + deckName, null, null);
		}
		else if (preferDark) {
			buttonId = DrawableIds.btn_deck_light;
		}
		
		return buttonId;
	}
	
	private boolean hasSettingsOptions(Spread spread) {
		// With settings turned off globally the settings button is always hidden.
		if (!TarotNavigator.settingsEnabled) {
			return false;
		}
		
		//Settings option availability determines what spread-specific settings are available
		return (TarotDeck.allowAll
				&& spread.reverseOverride == null)
			|| (TarotDeck.hasSuits
				&& spread.majorsOverride == null)
			|| (TarotDeck.hasBlankCard
				&& spread.blankOverride == null);
	}
	
	/**
	 * The card's selected flag serves as its reversed state here. A selected card shows "Upright"
	 * as the next action, and an unselected one shows "Reverse".
	 */
	final void toggleReverse() {
		Card selectedCard = selectedPosition.getCard();
		if (selectedCard != null) {
			if (selectedCard.isSelected()) {
	        	selectedCard.setSelected(false);
	        	reverseButton.setText("Reverse");
	        }
	        else {
	        	selectedCard.setSelected(true);
				reverseButton.setText("Upright");
	        }
	        // Redraws only the changed position so the flip is visible.
	        spreadLayout.refreshCardAt(selectedPosition.order);			        
		}
	}
	
	final void chooseCard() {
		
		Card selectedCard = selectedPosition.getCard();
		
		//Try to add a new card
		if (selectedCard == null) {
			//Select a card from the browse screen
			Intent intent = new Intent(this, BrowseCardsActivity.class);
			Bundle data = new Bundle();
			spread.saveState(data);
			data.putBoolean("for_selection", true);					
			intent.putExtras(data);
			
			startActivityForResult(intent, 450); 
			
			overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		}
		//Otherwise, just remove the card from the position
		else {
			// A filled position is cleared in both the model and the layout. The holder stays
			// selected and highlighted so the position remains the current one.
			spread.setCardAt(selectedPosition.order, null);
			
			spreadLayout.setCardAt(selectedPosition.order, null);
			
			this.selectedCard.setSelected(true);
			this.selectedCard.setHighlighted(true, cardSize, cardScale);
			
			updateManualButtons();
			
			// Clearing a card means the spread is no longer complete, so the shuffle button comes
			// back.
			shuffleButton.setVisibility(View.VISIBLE);
			
		}
	}
	
	final void saveAndClose() {

		// saveAndClose hands the spread to prepareSpread without drawing, while saveAndDraw below
		// opens the spread's cards with shuffleSeed.
		String question = questionText.getText().toString();
		if (question != null) {
			spread.question = question.trim();
		}
		
		TarotNavigator.sessionManager.prepareSpread(this, spread);
		
		overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		
		finish();
	}
	
	final synchronized void saveAndDraw() {

		String question = questionText.getText().toString();
		if (question != null) {
			spread.question = question.trim();
		}
		
		TarotNavigator.sessionManager.showSpreadCards(this, spread, null, shuffleSeed, false);
		
		overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
		
		finish();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//LIFE CYCLE METHODS
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an unlocked screen is always consumed. An empty or blank question leaves and
		// opens the home spread; otherwise the spread is stored in the session and the user is
		// asked to confirm leaving the reading.
		boolean handled = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK
	    		&& !locked) {
	 
	    	String question = questionText.getText().toString();
	    	
	    	if (question == null || question.trim().isEmpty()) {
	    		finish();
	    		
				TarotNavigator.openHomeSpread(this);
	    	}
	    	else {
	    		TarotNavigator.sessionManager.setSpread(spread);
	    		
				SpreadExporter.confirmLeaveReading(this, new FinishRunnable(this));
	    	}
	    }
	    else
	    	handled = super.onKeyDown(keyCode, event);
		
    
	    return handled;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		// The flow may never have been set, hence the null check before reset.
		if (selectionFlow != null) {
			selectionFlow.reset();
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	///////////////////////////////////////////////////////////////////////////
	//LISTENER METHODS
	@Override
	public void onCardReady(CardFlipperView cardView) {
		
	}

	///////////////////////////////////////////////////////////////////////////
	//SHARED LISTENER METHODS	
	CheckBox reverseCheckBox;
	/**
	 * majorArcanaCheckBox and blankCheckBox are assigned in setupLayout, as reverseCheckBox is,
	 * whether they end up visible or not.
	 */
	CheckBox majorArcanaCheckBox;
	CheckBox blankCheckBox;

	@Override
	public void onCardDropped(CardViewHolder cardView, SpreadPosition position) {
		
		// Hiding the panel first makes the later setHeaderVisible(true) see it as not visible, so
		// the fade runs again on every tap, even when one position is tapped repeatedly.
		setHeaderVisible(false);
		
		// Only one holder is selected at a time: the previous one loses both its selection and its
		// highlight.
		if (selectedCard != null) {
			selectedCard.setSelected(false);
			selectedCard.setHighlighted(false, cardSize, cardScale);
		}
			
		selectedPosition = position;
		selectedCard = cardView;
		
		selectedCard.setSelected(true);
		// Every tapped holder is selected, but only a position that already holds a card is
		// highlighted.
		if (selectedPosition.getCard() != null) {
			selectedCard.setHighlighted(true, cardSize, cardScale);
		}		
		
		positionDescriptionText.setText(position.overrideText);
    	positionText.setText(position.label);
    	positionText.setVisibility(View.VISIBLE);
    	
    	// The manual buttons exist only in the unlocked layout with manual mode on, so both
    	// conditions are checked before they are used.
    	if (TarotNavigator.manualEnabled
    			&& !locked) {
    		manualButton.setVisibility(View.VISIBLE);	    	
	    	updateManualButtons();
    	}
    	
		// Scrolls to the top so the position panel, which replaces the description, is in view.
		mainLayout.smoothScrollTo(0, 0);
    	
    	setHeaderVisible(true);
	}	
	
	/**
	 * Showing fades the spread description out over 200ms, hiding it when the fade ends, while the
	 * position panel fades in over 500ms. Hiding swaps the two back at once, without animation.
	 */
	final void setHeaderVisible(boolean visible) {
		
		if (visible) {
			if (positionLayout.getVisibility() != View.VISIBLE) {			
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						spreadDescriptionText.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {}
					
				});
				
				spreadDescriptionText.startAnimation(animation);
				positionLayout.setVisibility(View.VISIBLE);

				animation = new AlphaAnimation(0.0f, 1.0f);
				
				animation.setDuration(500);
				positionLayout.startAnimation(animation);
			}
		}
		else {
			positionLayout.setVisibility(View.GONE);
			spreadDescriptionText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The manual button offers select or remove depending on whether the selected position holds a
	 * card.
	 */
	final void updateManualButtons() {
		Resources res = getResources();
		
		Card selected = selectedPosition.getCard();

		if (selected == null) {
			manualButton.setText(res.getString(StringResources.manual_select_button));

			reverseButton.setOnTouchListener(null);
			reverseButton.setAnimation(null);
			reverseButton.setVisibility(View.GONE);
		}
		else {
			manualButton.setText(res.getString(StringResources.manual_remove_button));
			
			// The reverse toggle appears only when reversals are turned on and the card is
			// enabled. Its label offers the opposite of the card's current orientation.
			if (reverseCheckBox.isChecked() && selected.enabled) {
				if (selected.isSelected()) {
					reverseButton.setText(res.getString(StringResources.manual_upright_button));
				}
				else {
					reverseButton.setText(res.getString(StringResources.manual_reverse_button));
				}
				reverseButton.setVisibility(View.VISIBLE);
				reverseButton.setOnTouchListener(new TextDarkenTouchListener(new PreviewClickListener(this)));
			}
			else {
				reverseButton.setOnTouchListener(null);
				reverseButton.setAnimation(null);
				reverseButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * No action is taken for these spread-layout events on this screen.
	 */
	@Override
	public void onCardChosen(SpreadPosition pos) {
		
	}

	@Override
	public void onCardSelected(CardFlipperView cardFlipper,
			SpreadPosition position) {
		
	}

	@Override
	public void onLoadFinished() {
		
	}

	@Override
	public void onLoadStarted() {
		
	}


}
