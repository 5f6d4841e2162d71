/*
 * Journal screen for pro users that switches between two lists, saved readings and saved day
 * cards. onCreate restores the last chosen list from AppPreferences. When the launch intent
 * carries a data Uri, onCreate offers that content or file for import, and onNewIntent does the
 * same for later intents. showReadings and showDayCards rebuild mainLayout and set showingDayCards
 * and listEmpty, which the options menu, context menu and remove-all dialogs then read. The two
 * list views are created on first use, kept across switches and rebound to their cursors on every
 * resume; reloadViews drops them so they are created again.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.AnimResIds;
import com.zalverel.tarotcore.ExportImportManager;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.YesNoDialog;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.BackgroundView;
import com.zalverel.tarotcore.view.DayCardListView;
import com.zalverel.tarotcore.view.NoSpreadsJournalView;
import com.zalverel.tarotcore.view.SpreadListView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.io.File;

public class JournalActivity extends ThemedActivity {

	TitleView titleView;
	FrameLayout mainLayout;
	SpreadListView readingsView;
    DayCardListView cardsView;
	ImageButton spreadsButton;
	ImageButton dayCardsButton;
	
	/**
	 * Which list is on screen. viewItem, removeItem, clearSavedItems and both menus branch on this
	 * flag.
	 */
	boolean showingDayCards = false;
	/**
	 * True when the shown list has no rows. In that case Analyse, Export and Remove All are left
	 * out of the menu, and showRemoveAllDialog does nothing.
	 */
	boolean listEmpty = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Users who are not pro get no journal. The activity finishes at once and none of the
        // views are looked up.
        if (!PreferenceStore.isPro(this))
        {
            finish();

        } else {
            setContentView(LayoutIds.activity_journal);
			
			BackgroundView background = (BackgroundView) findViewById(ViewIds.background);
			TarotNavigator.dataManager.applyBackgroundView(background);

			titleView = (TitleView) findViewById(ViewIds.title_view);
			titleView.setController(this);
			titleView.setOverflowVisible(true);

			spreadsButton = (ImageButton) findViewById(ViewIds.button_spreads);
			TarotNavigator.dataManager.sizeImageButton(spreadsButton);
            spreadsButton.setOnTouchListener(new ImageButtonTouchListener(new JournalOverlayToggleListener(this)));

			dayCardsButton = (ImageButton) findViewById(ViewIds.button_day_cards);
			TarotNavigator.dataManager.sizeImageButton(dayCardsButton);
            dayCardsButton.setOnTouchListener(new ImageButtonTouchListener(new JournalHookClickListener(this)));

			mainLayout = (FrameLayout) findViewById(ViewIds.main_layout);
			// A stored value of 1 opens readings; any other value, such as 0, opens day cards.
			int lastView = AppPreferences.getJournal(this);
			if (lastView == 1) {
				showReadings();
			} else {
                showDayCards();
			}

            // A journal file handed to this activity is offered for import
            Intent importIntent = getIntent();
            Uri contentUri = importIntent.getData();
            if (contentUri != null) {
                try {
                    // A content Uri is opened through the content resolver. Any other scheme is
                    // treated as a file path and is previewed only if that file exists.
                    if("content".equals(contentUri.getScheme()))
                    {
                        AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(contentUri, "r");
                        if (fd != null)
                        {
                            ExportImportManager.showImportPreview(this, fd);
                        }
                    } else {
                        String jsonFile = contentUri.getPath();
                        if (jsonFile != null)
                        {
                            File file = new File(jsonFile);
                            if(file.exists())
                            {
                                ExportImportManager.showImportPreview(this, file);
                            }
                        }
                    }
                } catch (Exception e) {
                    // If the Uri cannot be opened, the error is logged and the journal stays open
                    // with no preview.
                    DisplayUtils.logError(this, "onCreate", e);
                }

            } else {
                // When no import is offered, past day cards are back-dated if the auto day card
                // setting is on.
                if (AppPreferences.isAutoDayCardEnabled(this)) {
                    TarotNavigator.sessionManager.exporter.backDateDayCards(this);
                }
            }
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
        // setIntent makes getIntent return the new intent from here on. Day cards are not
        // back-dated on this path.
        setIntent(newIntent);
        Uri contentUri = getIntent().getData();
        if (contentUri != null) {
            if("content".equals(contentUri.getScheme()))
            {
                try {
                    AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(contentUri, "r");
                    if (fd != null)
                    {
                        ExportImportManager.showImportPreview(this, fd);
                    }
                } catch (Exception e) {
                    DisplayUtils.logError(this, "onNewIntent", e);
                }
            } else {
                String jsonFile = contentUri.getPath();
                if (jsonFile != null)
                {
                    File file = new File(jsonFile);
                    if(file.exists())
                    {
                        ExportImportManager.showImportPreview(this, file);
                    }
                }
            }
        }
    }

	@Override
	public void onResume() {
		super.onResume();

        // Each view exists only once its list has been shown with rows, so either may be null.
        // Every existing view is rebound so its rows match the database again.
        if (cardsView != null) {
            cardsView.bindCursor(this);
        }
        if (readingsView != null) {
            readingsView.bindCursor(this);
        }
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}

	/**
	 * Shows saved readings, or an empty-state view with a button when there are none, and updates
	 * the toggle buttons to match.
	 */
	final void showReadings() {
        Resources resources = getResources();
        showingDayCards = false;
		titleView.setTitles("Journal", "Your Readings");
		// Removes whichever list or empty view was shown before.
		mainLayout.removeAllViews();

		// moveToFirst is false for an empty cursor, which selects the empty-state branch.
		if (TarotDatabase.dbHelper.getNonDayCardSpreadCursor().moveToFirst()) {
            // The readings view is created and bound once; later switches only add it back.
            if (readingsView == null) {
                readingsView = new SpreadListView(this);
                readingsView.bindCursor(this);
            }

            mainLayout.addView(readingsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Lets a long press on a row open the View and Remove context menu.
            registerForContextMenu(readingsView);
			listEmpty = false;
		} else {
			NoSpreadsJournalView nsjv = new NoSpreadsJournalView(this);
            nsjv.setIconName(getResources().getString(StringResources.journal_spreads_icon));
            nsjv.setHeader(resources.getString(StringResources.journal_no_saved_readings));
            // On a dark theme the plain overflow icon is placed in the description; otherwise its
            // dark variant is used.
            if (TarotNavigator.dataManager.getTheme().darkTheme) {
			    nsjv.setDescription(resources.getString(StringResources.journal_no_saved_readings_description, "[img src=ic_action_overflow/]", "[img src=btn_daycard/]"));
            } else {
                nsjv.setDescription(resources.getString(StringResources.journal_no_saved_readings_description, "[img src=ic_action_overflow_dark/]", "[img src=btn_daycard/]"));
            }
			nsjv.setButton(resources.getString(StringResources.journal_no_saved_readings_button), new JournalHelperClickListener(this));

			FrameLayout.LayoutParams noSpreadsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Bottom margin of 20 dp, converted to pixels for the screen's density.
			noSpreadsParams.bottomMargin = DisplayUtils.dpToPx(getResources(), 20);
			noSpreadsParams.gravity = Gravity.CENTER_VERTICAL;

			mainLayout.addView(nsjv, noSpreadsParams);
			listEmpty = true;
		}

		// The button for the list on screen is disabled, so only the other list can be chosen.
		spreadsButton.setEnabled(false);
		dayCardsButton.setEnabled(true);
		TarotDatabase.defaultListener.trackScreen(this, "journal - readings");
	}

	/**
	 * Counterpart of showReadings for day cards. Its cursor is used only to test for rows and is
	 * closed afterwards.
	 */
	final void showDayCards() {
        showingDayCards = true;
        Resources resources = getResources();
        Cursor mDayCardsCursor;
		titleView.setTitles("Journal", resources.getString(StringResources.your_daily_cards));
		mainLayout.removeAllViews();

		mDayCardsCursor = TarotDatabase.dbHelper.getDayCardSpreadCursor();
		if (mDayCardsCursor.moveToFirst()) {
            if (cardsView == null) {
                cardsView = new DayCardListView(this);
                cardsView.bindCursor(this);
            }
            mainLayout.addView(cardsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            registerForContextMenu(cardsView);

			listEmpty = false;
		} else {
			NoSpreadsJournalView nsjv = new NoSpreadsJournalView(this);
            nsjv.setIconName(resources.getString(StringResources.journal_daycard_icon));
            nsjv.setHeader(resources.getString(StringResources.journal_no_saved_cards));
            // Only the overflow icon is placed in this text, while the readings text also shows
            // the day card button.
            nsjv.setDescription(resources.getString(StringResources.journal_no_saved_cards_description, "[img src=ic_action_overflow/]"));
            nsjv.setButton(resources.getString(StringResources.journal_no_saved_cards_button), new JournalActivityHelperClickListener(this));

			FrameLayout.LayoutParams noSpreadsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			noSpreadsParams.bottomMargin = DisplayUtils.dpToPx(getResources(), 20);
			noSpreadsParams.gravity = Gravity.CENTER_VERTICAL;

			mainLayout.addView(nsjv, noSpreadsParams);
			listEmpty = true;
		}

		// The list view binds its own cursor, so this one is closed once it has chosen the view.
		mDayCardsCursor.close();

		spreadsButton.setEnabled(true);
		dayCardsButton.setEnabled(false);

		TarotDatabase.defaultListener.trackScreen(this, "journal - day cards");
	}
	
	/**
	 * position is the row index from the context menu. It refers to whichever list is showing, as
	 * given by showingDayCards.
	 */
	public void viewItem(int position) {
        if (showingDayCards) {
		    cardsView.openCard(position);
        } else {
            readingsView.openSpread(position);
        }
	}
	
	/**
	 * Removes a single row from the list on screen, using the same position rule as viewItem.
	 */
	public void removeItem(int position) {
        if (showingDayCards) {
            cardsView.removeCard(position);
        } else {
            readingsView.deleteSpread(position);
        }
	}

    /**
     * Deletes every saved item of the kind on screen, then rebuilds that list, which now takes the
     * empty-state branch.
     */
    public void clearSavedItems() {
        if (showingDayCards) {
            TarotDatabase.dbHelper.deleteAllSavedDayCards();
            showDayCards();
        } else {
            TarotDatabase.dbHelper.deleteAllSavedSpreads();
            showReadings();
        }
    }
	
	/**
	 * Drops both cached views, so the list on screen is created and bound again from a fresh
	 * query. The other list is rebuilt the next time it is chosen.
	 */
	public void reloadViews() {
		cardsView = null;
        readingsView = null;
		
		if (showingDayCards) {
			showDayCards();
		} else {
			showReadings();
		}
	}

    @Override
    public void populateMenu(Menu menu) {
        Resources resources = getResources();
		// Menu ids handled in handleMenuItem: 235 Analyse, 10 Export, 11 Import (always offered),
		// 5 Remove All and 232 day card settings.
		if (!listEmpty) {
            if (TarotNavigator.analyseEnabled) {
                menu.add(Menu.NONE, 235, 0, "Analyse");
            }
			menu.add(Menu.NONE, 10, 0, "Export");
		}

        menu.add(Menu.NONE, 11, 0, "Import");

		if (!listEmpty) {
			menu.add(Menu.NONE, 5, 0, "Remove All");
		}

		if (showingDayCards) {
            menu.add(Menu.NONE, 232, 0, resources.getString(StringResources.day_card_settings));
		}
    }

	@Override
	public boolean handleMenuItem(MenuItem item) {

        switch (item.getItemId())
		{
            case 235:
                openAnalyseCards();
                return true;
            case 11:
                ExportImportManager.importJournal(this);
                return true;
            case 10:
				ExportImportManager.exportJournal(this);
                return true;
            case 5:
                showRemoveAllDialog();
                return true;
			case 232:
				// Day card settings is acted on only while day cards are shown; otherwise the id
				// goes to the default handling below.
				if (showingDayCards) {
					Intent intent = new Intent(this, AppPreferenceActivity.class);
                    intent.putExtra("preference", "cardoftheday");
					startActivity(intent);
					return true;
				}
		}
		// Any id not matched above goes to the platform's default menu handling.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Ids 8 and 5 are matched in onContextItemSelected. There, 5 removes one row, not all rows
		// as in the options menu.
		menu.add(Menu.NONE, 8, 0, "View");
		menu.add(Menu.NONE, 5, 0, "Remove");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

        // info.position is the row that was long-pressed in the list registered for context menus.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId())
		{
            case 8:
                viewItem(info.position);
                return true;
            case 5:
                removeItem(info.position);
                return true;
		}
		return super.onContextItemSelected(item);
	}
	
	
	/**
	 * Opens card analysis, which is reachable from the menu only when analysis is enabled and the
	 * list has rows.
	 */
	public void openAnalyseCards() {
		startActivity(new Intent(this, AnalyseCardsActivity.class));
		overridePendingTransition(AnimResIds.fade_in, AnimResIds.fade_out);
	}
	
	/**
	 * Returns at once when the list is empty. Otherwise it shows a yes/no dialog whose text
	 * depends on which list is shown.
	 */
	public void showRemoveAllDialog() {
		if (listEmpty) {
            return;
        }

        Resources resources = getResources();
		final YesNoDialog yesNoDialog = new YesNoDialog(this);
		if (showingDayCards) {
			yesNoDialog.setNotificationText(resources.getString(StringResources.journal_saved_cards_remove_all));
		} else {
			yesNoDialog.setNotificationText(resources.getString(StringResources.journal_saved_spreads_remove_all));
		}
		yesNoDialog.setYesListener(new JournalCancelAndFinishListener(this, yesNoDialog));
		yesNoDialog.setNoListener(new JournalDismissDialogListener(this, yesNoDialog));
		yesNoDialog.show();
	}

    /**
     * A second dialog with Confirm and Cancel buttons. Its text also follows showingDayCards.
     */
    public void showRemoveAllConfirm() {
        Resources resources = getResources();
		final YesNoDialog yesNoDialog2 = new YesNoDialog(this, "Confirm", "Cancel");
		if (showingDayCards) {
			yesNoDialog2.setNotificationText(resources.getString(StringResources.journal_saved_cards_remove_all_confirm));
		} else {
			yesNoDialog2.setNotificationText(resources.getString(StringResources.journal_saved_spreads_remove_all_confirm));
		}
		yesNoDialog2.setYesListener(new JournalDismissAndBackListener(this, yesNoDialog2));
		yesNoDialog2.setNoListener(new JournalDialogCancelListener(this, yesNoDialog2));
		yesNoDialog2.show();
    }
}
