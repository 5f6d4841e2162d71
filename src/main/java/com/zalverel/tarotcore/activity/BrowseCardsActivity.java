/*
 * Runs a tarot card browser that shows cards as a grid, a list or an encyclopedia page, optionally
 * filtered by one schema entry and optionally for picking a card into a spread. onCreate merges
 * stored preferences, intent extras, a VIEW URI and saved state into browserPage, magnifyLevel,
 * currentSchema and initialTabState, then builds the views and wires the button-bar touch
 * listeners. setTabState and reloadTab cancel any running load task and start the one for the
 * chosen view, or dismiss an open overlay (state 4) when that view already exists. openCard swaps
 * the schema and reloads. onActivityResult reacts to the schema-list, settings and selection-flow
 * requests.
 */
package com.zalverel.tarotcore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.SelectionFlow;
import com.zalverel.tarotcore.SelectionListener;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.AbstractSpreadAdapter;
import com.zalverel.tarotcore.view.AssociationDetailView;
import com.zalverel.tarotcore.view.BrowseCardsLayout;
import com.zalverel.tarotcore.view.BrowseTitleView;
import com.zalverel.tarotcore.view.CardGridView;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Deck;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.Theme;

import java.util.List;

/**
 * The main card browser activity.
 */
public class BrowseCardsActivity extends BaseOverlayActivity implements SelectionListener {
	/**
	 * Read once in onCreate from PreferenceStore.isPro; when false a tutorial selection flow is
	 * created, and it gates the associations menu item.
	 */
	boolean premiumUnlocked;
	/**
	 * Snapshot of the settings that settingsChanged compares with the current preferences; any
	 * mismatch after request 999 relaunches the activity.
	 */
	int savedLayoutMode;
	int savedPageSize;
	boolean savedMajorsOnly;
	boolean savedBlankCard;

	// State
	int browserPage = 1;			// 1: grid, 2: list, otherwise encyclopedia
	int magnifyLevel = -1;			// Cells per row
	boolean forSelection = false;	// Whether we are selecting a card, or just browsing
	boolean showOptions = true;
	/**
	 * Last value passed to setBottomBufferHeight; the adapter is only notified when it changes.
	 */
	int sortOrder = 0;

	/** Current schema of the activity */
	SchemaEntry currentSchema;
	/** Spread for selection of cards */
	Spread selectionSpread;

	ViewGroup cardLayout;
	AbstractSpreadAdapter cardAdapter;
	/**
	 * gridView and listView are set to null when the schema changes, so dismissOverlay loads a
	 * fresh grid instead of re-showing content built for the old schema.
	 */
	CardGridView gridView;
	ListView listView;
	BrowseTitleView browseTitleView;
	AssociationDetailView contentView;
	BrowseCardsLayout resultHandler;

	ImageButton buttonMinus;
	ImageButton buttonPlus;
	ImageButton buttonGrid;
	ImageButton buttonTitles;
	ImageButton buttonSchema;

	/**
	 * Set by onFlowSelected and reset in onDestroy.
	 */
	SelectionFlow cardLoader;
	/**
	 * setTabState and reloadTab cancel this task with interruption before storing its replacement.
	 */
	AsyncTask loadTask;

    /**
     * Last value passed to setTopBufferHeight; the adapter is only notified when it changes.
     */
    int scrollPosition = 0;
    boolean showSections = true;

	// Tab state chosen at creation
	protected int initialTabState = 0;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(AnimResIds.fade_in,AnimResIds.fade_out);

		// A non-pro user gets a selection flow with this activity as listener; the flow comes back
		// through onFlowSelected.
		premiumUnlocked = PreferenceStore.isPro(this);
		if(!premiumUnlocked)
			TarotNavigator.tutorialLauncher.createSelectionFlow(this, this, (byte) 3);

		browserPage = AppPreferences.getBrowser(this);
		magnifyLevel = AppPreferences.getCardSize(this);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		long schemaId = 0;
		// Extras override the stored preferences. In selection mode the spread is restored from
		// the same extras and the column count comes from a resource integer.
		if(extras != null) {
			schemaId = extras.getLong("schema_option");
			browserPage = extras.getInt("browser_page", browserPage);
			forSelection = extras.getBoolean("for_selection", forSelection);
			if(forSelection) {
				selectionSpread = Spread.restoreState(this, extras);
				magnifyLevel = getResources().getInteger(DimenIds.grid_magnify_for_result);
			}
		}
        super.onCreate(savedInstanceState);

		if(Intent.ACTION_VIEW.equals(intent.getAction())) {
			// Opened via URL.. we need to load the schema.
			List<String> list = intent.getData().getPathSegments();
			currentSchema = TarotDatabase.dbHelper.getSchemaOption(list.get(0),list.get(1));
		} else {
			// getLong yields 0 when the key is missing, so no lookup happens without a schema id.
			if(schemaId > 0)
				currentSchema = TarotDatabase.dbHelper.getSchemaOptionById(schemaId);
			if(extras != null)
				showSections = extras.getBoolean("show_sections",showSections);
		}
        if(!TarotNavigator.sectionsEnabled)
            showSections = false;

		// Saved state wins over the intent for magnify, overlay state, tab and schema; a missing
		// schema_option gives -1, which keeps the schema chosen above.
		if(savedInstanceState != null) {
			magnifyLevel = savedInstanceState.getInt("magnify",magnifyLevel);
			overlayState = savedInstanceState.getInt("overlay_state",overlayState);
			// The fallback is tabState, not initialTabState, so a missing key gives the base class's
			// current tab.
			initialTabState = savedInstanceState.getInt("tab_state",tabState);

			// Restore state here
			long restoreId = savedInstanceState.getLong("schema_option", -1);
			if(restoreId > 0)
				currentSchema = TarotDatabase.dbHelper.getSchemaOptionById(restoreId);
		} else {
			// A fresh start with a schema forces the grid tab (65) and resets magnifyLevel to -1;
			// without one the tab follows browserPage.
			if(currentSchema != null) {
				magnifyLevel = -1;
				initialTabState = 65;
			} else {
				// Not using schema... reset to default browser
				initialTabState = defaultTabState();
			}
		}

		setupViews();

		// Overlay state 1 is left as is; any other value, including one just restored, is applied
		// through setOverlayState.
		if(overlayState != 1)
			setOverlayState(overlayState);

		if(currentSchema != null) {
			titleView.setHomeVisible(true);
		}
		else if(!forSelection) {
			// Browsing regular cards
			TarotNavigator.sharePresenter.showTutorial(this,null,null);
		}
    }

	@Override
	public void onLowMemory() {
		// The adapter is null until one is assigned, so memory callbacks check it first.
		if(cardAdapter != null)
			cardAdapter.reset();
	}

	@Override
	public void onTrimMemory(int level) {
		if(cardAdapter != null)
			cardAdapter.setPosition(level);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(cardLoader != null)
			cardLoader.reset();
	}

	/** Default tab state with no extras  */
	public int defaultTabState() {
		int tabState = 68;
		if(browserPage == 1)
			tabState = 65;
		else if(browserPage == 2)
			tabState = 66;
		return tabState;
	}

	/** Set up the layout listener on the content view  */
	@SuppressLint("NewApi")
	public void setupLayoutListener() {
		// The listener is only added on KitKat and later, and only when a schema is set and
		// contentView exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(currentSchema != null && contentView != null) {
				BrowseCardsScrollLayoutListener listener = new BrowseCardsScrollLayoutListener(this);
				contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
			}
		}
	}

	/** Set up the views  */
	private void setupViews() {
		// Old overlay children are removed before setContentView replaces the layout; the base
		// class's setupViews(true) must run before titleView is cast and buttonBar is used.
		if(overlayView != null)
			overlayView.removeAllViews();
		setContentView(LayoutIds.activity_browse_cards);
		setupViews(true);
		browseTitleView = (BrowseTitleView)titleView;
		browseTitleView.setOverflowVisible(TarotNavigator.moreDecksEnabled);

		if(TarotNavigator.dataManager.isTabletScreen()) {
			// On tablets the divider flag is set and onFinishInflate is called again so the bar
			// rebuilds with it.
			buttonBar.darkDivider = true;
			buttonBar.onFinishInflate();
		}

		BrowseCardsLayoutListener bl = new BrowseCardsLayoutListener(this);
		buttonBar.getViewTreeObserver().addOnGlobalLayoutListener(bl);

		if(currentSchema != null)
			titleView.setController(this);

		// Set up content views
		cardLayout = (ViewGroup)findViewById(ViewIds.card_layout);

		// Set up button click listeners
		buttonTitles = (ImageButton)findViewById(ViewIds.button_titles);
		TarotNavigator.dataManager.sizeImageButton(buttonTitles);
		buttonTitles.setOnTouchListener(new ImageButtonTouchListener(new BrowseCardsScrollDownClickListener(this)));
		buttonGrid = (ImageButton)findViewById(ViewIds.button_grid);
		TarotNavigator.dataManager.sizeImageButton(buttonGrid);
		buttonGrid.setOnTouchListener(new ImageButtonTouchListener(new BrowseCardsScrollUpClickListener(this)));
		buttonSchema = (ImageButton)findViewById(ViewIds.button_schema);
		TarotNavigator.dataManager.sizeImageButton(buttonSchema);
		if(buttonSchema != null) {
			// The schema filter button only responds when no schema is active and schemas are
			// enabled; otherwise it is removed from layout.
			if(currentSchema == null && TarotNavigator.schemaEnabled)
				buttonSchema.setOnTouchListener(new ImageButtonTouchListener(new BrowseCardsFilterClickListener(this)));
			else
				buttonSchema.setVisibility(View.GONE);
		}

		buttonPlus = (ImageButton)findViewById(ViewIds.button_plus);
		TarotNavigator.dataManager.sizeImageButton(buttonPlus);
		buttonPlus.setOnTouchListener(new ImageButtonTouchListener(new BrowseCardsIncreaseColumnsListener(this)));
		buttonMinus = (ImageButton)findViewById(ViewIds.button_minus);
		TarotNavigator.dataManager.sizeImageButton(buttonMinus);
		buttonMinus.setOnTouchListener(new ImageButtonTouchListener(new BrowseCardsDecreaseColumnsListener(this)));
	}

	/* BROWSE CARDS CALCULATIONS */

	/**
	 * Set the magnify level, basically the number of columns
	 * @param level the number of columns
	 */
	public void setMagnifyLevel(int level) {
		// The level is always stored, but the adapter and grid are only updated while the grid tab
		// (65) is showing.
		magnifyLevel = level;

		if(tabState == 65) {
			cardAdapter.setColumns(level);

			// The grid's column count is taken from the adapter's getRows after setColumns; the
			// adapter is then reset and notified so every cell is rebuilt.
			int numRows = cardAdapter.getRows();
			gridView.setNumColumns(numRows);
			cardAdapter.reset();
			cardAdapter.notifyDataSetChanged();

			updateMagnifyButtons();
		}
	}

	/**
	 * Set the bottom buffer height, the button bar's size
	 * @param order the new height
	 */
	@Override
	public void setBottomBufferHeight(int order) {
		// Acts only when the value differs, then forwards it to the adapter's onItemRemoved.
		if(this.sortOrder != order) {
			this.sortOrder = order;
			if(cardAdapter != null)
				cardAdapter.onItemRemoved(order);
		}
	}

	/**
	 * Set the top buffer height, the title's size
	 * @param position the new height
	 */
	@Override
	public void setTopBufferHeight(int position) {
		// Acts only when the value differs, then forwards it to the adapter's onItemSelected.
		if(scrollPosition != position) {
			scrollPosition = position;
			if(cardAdapter != null)
				cardAdapter.onItemSelected(position);
		}
	}

	/** Update the position and size of the card layout */
	public void updateCardLayout(boolean hasTitle, boolean hasButtons) {
		// On tablets the button bar sits beside the cards, so the layout is always LEFT_OF it
		// whatever hasButtons says; on phones it goes ABOVE the bar only when hasButtons is true.
		if(TarotNavigator.dataManager.isTabletScreen()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			if(hasTitle)
				lp.addRule(RelativeLayout.BELOW, ViewIds.title_view);
			lp.addRule(RelativeLayout.LEFT_OF, ViewIds.button_bar);
			cardLayout.setLayoutParams(lp);
		}
		else {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			if(hasTitle)
				lp.addRule(RelativeLayout.BELOW, ViewIds.title_view);
			if(hasButtons)
				lp.addRule(RelativeLayout.ABOVE, ViewIds.button_bar);
			cardLayout.setLayoutParams(lp);
		}
	}
	
	/* TABS */

	@Override
	public synchronized void setTabState(int tabState) {
		// Does nothing when the tab is unchanged or the code is not 65, 66 or 68; it never assigns
		// tabState itself and only dismisses the overlay or starts a load task.
		if(this.tabState != tabState) {
			switch (tabState) {
			case 68: // encyclopedia
				if (loadTask != null)
					loadTask.cancel(true);
				loadTask = new BrowseEncyclopediaTask(this).execute();
				break;
			case 66: // list
				// With the overlay open (4) and the list already built, dismissing the overlay
				// re-shows it instead of reloading.
				if (overlayState == 4 && listView != null) {
					dismissOverlay();
				} else {
					if (loadTask != null)
						loadTask.cancel(true);
					loadTask = new BrowseListTask(this).execute();
				}
				break;
			case 65: // grid
				if (overlayState == 4 && gridView != null) {
					dismissOverlay();
				} else {
					if (loadTask != null)
						loadTask.cancel(true);
					loadTask = new CardGridLoadTask(this).execute();
				}
				break;
			}
		}
	}

	/**
	 * Loads the current tab again (ex. after setting a schema)
	 */
	public synchronized void reloadTab() {
		// Same dispatch as setTabState without the unchanged-tab guard, so the current tab
		// reloads, for example after a schema is chosen.
		switch(tabState) {
			case 68: // encyclopedia
				if(loadTask != null)
					loadTask.cancel(true);
				loadTask = new BrowseEncyclopediaTask(this).execute();
				break;
			case 66: // list
				if(overlayState == 4 && listView != null) {
					dismissOverlay();
				} else {
					if(loadTask != null)
						loadTask.cancel(true);
					loadTask = new BrowseListTask(this).execute();
				}
				break;
			case 65: // grid
				if(overlayState == 4 && gridView != null) {
					dismissOverlay();
				} else {
					if(loadTask != null)
						loadTask.cancel(true);
					loadTask = new CardGridLoadTask(this).execute();
				}
				break;
		}
	}

	public void updateButtons() {
		// Example for the grid tab (65): plus and minus are visible and set by
		// updateMagnifyButtons, and the grid button is disabled because it is the active view. In
		// selection mode the schema button is removed in list and grid.
		switch(tabState) {
		case 68: // encyclopedia
			buttonPlus.setVisibility(View.INVISIBLE);
			buttonMinus.setVisibility(View.INVISIBLE);
			buttonSchema.setEnabled(false);
			buttonGrid.setEnabled(true);
			buttonTitles.setEnabled(true);
			break;
		case 66: // list
			buttonPlus.setVisibility(View.INVISIBLE);
			buttonMinus.setVisibility(View.INVISIBLE);
			if(forSelection)
				buttonSchema.setVisibility(View.GONE);
			else
				buttonSchema.setEnabled(true);
			buttonGrid.setEnabled(true);
			buttonTitles.setEnabled(false);
			break;
		case 65: // grid
			buttonPlus.setVisibility(View.VISIBLE);
			buttonMinus.setVisibility(View.VISIBLE);
			updateMagnifyButtons();
			if(forSelection)
				buttonSchema.setVisibility(View.GONE);
			else
				buttonSchema.setEnabled(true);
			buttonTitles.setEnabled(true);
			buttonGrid.setEnabled(false);
			break;
		}
	}

	/* BROWSE CARDS CALCULATIONS */

	/**
	 * Update the magnify buttons to reflect whether you can use them
	 */
	public void updateMagnifyButtons() {
		// Plus is enabled while magnifyLevel is below TarotNavigator.defaultSpreadIndex, and minus
		// only above 1; at level 1 minus is disabled, and at -1 after a schema change minus is
		// disabled too.
		if(magnifyLevel < TarotNavigator.defaultSpreadIndex)
			buttonPlus.setEnabled(true);
		else
			buttonPlus.setEnabled(false);
		if(magnifyLevel > 1)
			buttonMinus.setEnabled(true);
		else
			buttonMinus.setEnabled(false);
	}


	/* OVERLAY MANAGEMENT */

	@Override
	public void dismissOverlay() {
		// Works in stages: from 4 it moves to 3 and shows the existing grid, else the list, else
		// loads a grid; from 3 on the grid it moves to 0 and hides the title and button bar; any
		// other case falls back to showContent.
		if(overlayState == 4) {
			overlayState = 3;

			// Load the grid if no content view exists yet
			if(gridView == null && listView == null) {
				setTabState(65);
			} else if (gridView != null) {
				tabState = 65;
				showContent();
				updateButtons();
			} else if (listView != null) {
				tabState = 66;
				showContent();
				updateButtons();
			}
		}
		else if(overlayState == 3 && tabState == 65) {
			browseTitleView.setVisibility(View.GONE);
			overlayState = 0;
			buttonBar.setInvisible(true);
		} else {
			showContent();
		}
	}

	/* CONTENT VISIBILITY */

	@Override
	public void showContent() {
		// Puts the screen in state 3: overlay hidden, title and button bar shown and not drawn as
		// an overlay.
		overlayState = 3;

		if(overlayView != null)
			overlayView.setVisibility(View.INVISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setOverlay(false);
		if(buttonBar != null) {
			buttonBar.setInvisible(false);
			buttonBar.setOverlay(false);
		}
	}

	@Override
	public void setOverlayAlpha(int alpha) {
		if(overlayView != null)
			overlayView.setAlpha(alpha);
		titleView.setAlpha(alpha);
	}

	@Override
	public void setOverlayHidden(boolean hidden) {
		// Both branches hide the button bar and the overlay view; hidden gives state 0 with no
		// title, otherwise state 2 with the title shown.
		if(hidden) {
			titleView.setVisibility(View.GONE);
			overlayState = 0;
		} else {
			titleView.setVisibility(View.VISIBLE);
			overlayState = 2;
		}
		if(buttonBar != null)
			buttonBar.setInvisible(true);
		if(overlayView != null)
			overlayView.setVisibility(View.GONE);
	}

	/* ASSOCIATION LAUNCHER */

	@Override
	public synchronized void openSchema(Schema schema) {
		Intent intent = new Intent(this, BrowseAssociationsActivity.class);
		// The extra is taken from currentSchema, so currentSchema must be non-null here; the
		// activity finishes after launching.
		intent.putExtra("schema", currentSchema.schemaId);
		startActivity(intent);
        overridePendingTransition(AnimResIds.fade_in,AnimResIds.fade_out);
		finish();
	}
	
	@Override
	public synchronized void openCard(SchemaEntry schemaEntry) {
		if(schemaEntry != null) {
			// A new entry with a different id replaces the schema, drops the built views and the
			// magnify level, and reloads the current tab; the same id changes nothing.
			if(currentSchema == null || this.currentSchema.id != schemaEntry.id) {
				this.currentSchema = schemaEntry;
				gridView = null;
				listView = null;
				magnifyLevel = -1;
				reloadTab();
				buttonSchema.setVisibility(View.GONE);
			}
		} else {
			// A null entry clears the schema and asks for the grid tab, showing the schema button
			// again.
			currentSchema = null;
			gridView = null;
			listView = null;
			magnifyLevel = -1;
			setTabState(65);
			buttonSchema.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// With no schema and the overlay open (4), Back returns to the content; otherwise it
			// finishes with the fade transition.
			if(currentSchema == null && overlayState == 4) {
				showContent();
			} else {
				finish();
                overridePendingTransition(AnimResIds.fade_in,AnimResIds.fade_out);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Keys match those read in onCreate; the schema id is only written when a schema is set,
		// so a restore without one reads -1.
		savedInstanceState.putInt("magnify", magnifyLevel);
		// Save schema
		if(currentSchema != null)
			savedInstanceState.putLong("schema_option", currentSchema.id);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {}
	
	@Override
	public void populateMenu(Menu menu) {
        Resources res = getResources();

		// Item ids 889 and 890 are matched in handleMenuItem; the associations item only appears
		// for pro users, with associations enabled, on the encyclopedia tab.
		if(TarotNavigator.moreDecksEnabled)
			menu.add(Menu.NONE, 889, Menu.NONE, res.getString(StringResources.menu_more_decks));

		// Association list access
		if(premiumUnlocked && TarotNavigator.associationsEnabled) {
			if (tabState == 68)
				menu.add(Menu.NONE, 890, Menu.NONE, res.getString(StringResources.menu_show_associations));
		}
	}

	@Override
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 889:
			TarotNavigator.openMoreDecks(this);
			return true;
		case 890:
			openSchemaList();
			return true;
		default:
			break;
		}
		// Ids other than 889 and 890 go to onOptionsItemSelected.
		return super.onOptionsItemSelected(item);
	}
	
	/** Open the schema list */
	public void openSchemaList() {
		Intent intent = new Intent(this, ShowSchemaListActivity.class);
		// Request code 890 makes onActivityResult reload the current tab when the list closes.
		startActivityForResult(intent, 890);
        overridePendingTransition(AnimResIds.fade_in,AnimResIds.fade_out);
	}
	
	/**
     * @return true if any settings on the decks have been updated
     */
    private boolean settingsChanged() {
    	// True when any of the four snapshot fields differs from the value now in AppPreferences
    	// or PreferenceStore.
    	return (savedLayoutMode != AppPreferences.getCardSize(this)
    			|| savedPageSize != AppPreferences.getBrowser(this)
    			|| savedMajorsOnly != PreferenceStore.isMajorsOnly(this)
    			|| savedBlankCard != PreferenceStore.isBlankCard(this));
    }
	
	/**
     * If deck contents have changed, we need to refresh our deck!
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if(requestCode == 999) {
    		 // If card layout, page size, or what decks have changed since we got here...
    		// re-launch the browser to reset everything
	        if(settingsChanged()) {
	        	finish();
	        	// Restarting with getIntent() reuses the original extras, so the schema and
	        	// selection mode carry over.
	        	startActivity(getIntent());
	        }
    	} else if(requestCode == 890) {
    		reloadTab();
    	} else if(requestCode == 47583) {
    		// Request 47583 reattaches the result handler when one exists; other codes go to the
    		// base class.
    		if(resultHandler != null)
    			resultHandler.attachActivity(this);
    	} else
    		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onFlowSelected(SelectionFlow loader, boolean startNow, boolean result) {
		this.cardLoader = loader;
		// The loader is kept even when not started, so onDestroy can reset it; attaching needs
		// both startNow and a result handler.
		if(startNow && resultHandler != null)
			resultHandler.attachActivity(this);
	}

	@Override
	public void onTextSelected(String spreadName) {
		// The spread name is shown as a long toast.
		showToast(spreadName,Toast.LENGTH_LONG);
	}

	/**
	 * This and the remaining selection callbacks have empty bodies, so those events have no effect
	 * in this activity.
	 */
	@Override
	public void onSelectionChanged(boolean isSelection) {

	}

	@Override
	public void onSchemaSelected(Schema schema, boolean isSelection) {

	}

	@Override
	public void onSpreadSelected(Spread spread, boolean isSelection) {

	}

	@Override
	public void onDeckSelected(Deck deck, boolean isSelection) {

	}

	@Override
	public void onThemeSelected(Theme theme, boolean isSelection) {

	}
}
