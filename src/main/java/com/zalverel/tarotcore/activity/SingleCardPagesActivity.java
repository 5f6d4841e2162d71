/*
 * Abstract base for a screen that shows one tarot card with a bar of image buttons, each opening a
 * different kind of card content in a shared overlay. The package's click listeners set the
 * integer cardState and call showOverlay, whose switch logs the screen and routes to a show
 * method. Each show method builds its view once, refills overlayView, darkens the overlay and
 * disables the button that opened it. setupViews must run before updateViews or any show method,
 * since it looks up every button. Editor activities report back through onActivityResult with
 * request codes 1, 2, 3 and 890.
 */
package com.zalverel.tarotcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.dialogs.MenuDialog;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.view.AssociationsView;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.MenuListItem;
import com.zalverel.tarotcore.view.SavedSpreadsView;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotcore.view.ViewCallback2;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles displaying and interacting tarot cards in a single spread view.
 */
public abstract class SingleCardPagesActivity extends BaseOverlayActivity implements ViewCallback2
{

   SearchCriteria searchCriteria;

   /**
    * The card on screen. updateViews reads card.name directly, so this must be non-null before
    * updateViews runs.
    */
   protected Card card;

   /**
    * The card's position in a spread. Its label can become the subtitle, and its spread state
    * seeds a new saved spread in editSpread and createSpread.
    */
   protected SpreadPosition spread;

   /**
    * The spread being read. Ids 1 and 2 change the subtitle in updateViews, and when present its
    * question text goes to the keywords view.
    */
   protected Spread question;

   /**
    * The saved reading this card belongs to, or null when none exists yet. editSpread creates one
    * when it is null, and onActivityResult reloads it by id.
    */
   protected SavedSpread savedSpread;

   /**
    * The CardTextView fields below are created lazily by their show methods and then reused. All
    * come from tutorialLauncher.createCardView and differ only by the state number passed to
    * setState.
    */
   protected CardTextView keywordsView;

   protected CardTextView interpretationView;

   protected CardTextView notesView;

   protected CardTextView readingNotesView;
   
   protected CardTextView waiteView;

   /**
    * Built by AssociationsLoadTask on first use and reused afterwards.
    */
   protected AssociationsView associationsView;
   
   /**
    * Journal view for analysis state 7, created on the first showAnalysis call that finds a
    * current reading.
    */
   SavedSpreadsView cardView;

   /**
    * The buttons are found and wired in setupViews. setEnabledExcept and the selection resets
    * compare them by identity.
    */
   protected ImageButton keywordsButton;

   protected ImageButton textButton;

   protected ImageButton associationsButton;

   protected ImageButton waiteButton;

   protected ImageButton wikipediaButton;

   protected ImageButton notesButton;
   
   protected ImageButton readingNotesButton;

   protected ImageButton analysisButton;

   /**
    * Which content the overlay shows, as routed by showOverlay: 1 interpretation, 2 Waite, 3
    * personal notes, 4 associations, 5 Wikipedia, 6 keywords, 7 analysis and 9 reading notes; 0
    * only clears button selection. Listeners in this package write it directly, and it is saved
    * under card_state.
    */
   protected int cardState = 0;
   
   protected int displayState = 0;
   
   /**
    * Buffer heights passed to the overlay views. bottomBufferHeight is filled from the button
    * bar's measured height by HeightLayoutListener.
    */
   int topBufferHeight;
   
   int bottomBufferHeight;

   /**
    * titleView cast to TitleView in setupViews; used for the two-part title and the temporary
    * subtitle.
    */
   TitleView titleView5;
   
   /**
    * Passed to setHomeVisible on every updateViews call.
    */
   boolean animateTitle = true;

   // Lets the other classes of this package reach the private button toggling.
   static void enableAllExcept(SingleCardPagesActivity activity, ImageButton exceptButton)
   {
      activity.setEnabledExcept(exceptButton);
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

   }

   @Override
   public void setupViews(boolean orientationChange)
   {
      super.setupViews(orientationChange);
      
      // The inherited titleView must be a TitleView, or this cast throws ClassCastException.
      titleView5 = (TitleView)titleView;
      titleView.setOverflowVisible(true);
      titleView.setController(this);
      
      // Home is only switched on here; updateViews later sets it again from animateTitle.
      if (TarotNavigator.showHome)
      {
         titleView5.setHomeVisible(true);
      }

      // Size the bottom buffer from the button bar once it has been laid out
      buttonBar.getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));

      // Set up the buttons that display each kind of card content
      keywordsButton = (ImageButton) findViewById(ViewIds.keywords_button);
      // Each button is sized by the data manager, and its click listener is wrapped in an
      // ImageButtonTouchListener that is set as the touch listener. Keywords and text also open
      // the card menu on a long press.
      TarotNavigator.dataManager.sizeImageButton(keywordsButton);
      keywordsButton.setOnTouchListener(new ImageButtonTouchListener(new KeywordsClickListener(this)));
      keywordsButton.setOnLongClickListener(new CardMenuLongClickListener(this));

      textButton = (ImageButton) findViewById(ViewIds.text_button);
      TarotNavigator.dataManager.sizeImageButton(textButton);
      textButton.setOnTouchListener(new ImageButtonTouchListener(new InterpretationClickListener(this)));
      textButton.setOnLongClickListener(new InterpretationLongClickListener(this));

      associationsButton = (ImageButton) findViewById(ViewIds.association_button);
      TarotNavigator.dataManager.sizeImageButton(associationsButton);
      // When associations are disabled the button is hidden and gets no listener. updateViews
      // still sets it visible for any card whose orientation is not 6.
      if(TarotNavigator.associationsEnabled)
      {
         associationsButton.setOnTouchListener(new ImageButtonTouchListener(new AssociationsClickListener(this)));
      }
      else
      {
         associationsButton.setVisibility(View.GONE);      
      }

      waiteButton = (ImageButton) findViewById(ViewIds.waite_button);
      TarotNavigator.dataManager.sizeImageButton(waiteButton);
      // This preference check is repeated in updateViews, where canShowCard then decides the final
      // visibility.
      if (AppPreferences.isEnableAEWaite(this))
      {
         waiteButton.setVisibility(View.VISIBLE);
         waiteButton.setOnTouchListener(new ImageButtonTouchListener(new WaiteClickListener(this)));
      }
      else
      {
         waiteButton.setVisibility(View.GONE);
      }

      wikipediaButton = (ImageButton) findViewById(ViewIds.wikipedia_button);
      TarotNavigator.dataManager.sizeImageButton(wikipediaButton);
      // Wikipedia visibility is set only here; updateViews does not revisit it.
      if (AppPreferences.isEnableWikipedia(this))
      {
         wikipediaButton.setVisibility(View.VISIBLE);
         wikipediaButton.setOnTouchListener(new ImageButtonTouchListener(new WikipediaClickListener(this)));
      }
      else
      {
         wikipediaButton.setVisibility(View.GONE);
      }

      notesButton = (ImageButton) findViewById(ViewIds.notes_button);
      TarotNavigator.dataManager.sizeImageButton(notesButton);
      notesButton.setOnTouchListener(new ImageButtonTouchListener(new NotesClickListener(this)));

      // There is no pro check here; ReadingNotesClickListener makes it on each click.
      readingNotesButton = (ImageButton) findViewById(ViewIds.reading_notes_button);
      TarotNavigator.dataManager.sizeImageButton(readingNotesButton);
      readingNotesButton.setOnTouchListener(new ImageButtonTouchListener(new ReadingNotesClickListener(this)));

      analysisButton = (ImageButton) findViewById(ViewIds.analysis_button);
      TarotNavigator.dataManager.sizeImageButton(analysisButton);
      analysisButton.setOnTouchListener(new ImageButtonTouchListener(new AnalysisClickListener(this)));
   }

   /**
    * Takes the card from the position, so card and spread match after this call, then redraws.
    */
   public void setSpread(SpreadPosition pSpread)
   {
      spread = pSpread;
      card = spread.getCard();
      updateViews();
   }

   /**
    * Replaces only the card; spread keeps its earlier value, so the subtitle and setCardData still
    * use that position.
    */
   public void setCard(Card card)
   {
      this.card = card;
      updateViews();
   }

   @Override
   public void setTopBufferHeight(int topBufferHeight)
   {
      this.topBufferHeight = topBufferHeight;
   }
   
   @Override
   public void setBottomBufferHeight(int height)
   {
      bottomBufferHeight = height;
   }

   /**
    * Updates the view with the given spread object and handles the saved spread being null.
    */
   public void updateViews()
   {
      // The card meaning, when present, goes in front of the name with a space; for example
      // meaning M and name N give the title "M N".
      String title = card.name;
      String meaning = card.getMeaning();
      if(meaning != null)
      {
         title = meaning + " " + title;
      }

      // No question, or question id 1, gives no subtitle. Id 2 with a saved spread gives its
      // timestamp formatted by TarotDatabase.dateFormat. Any other case gives spread.label,
      // including id 2 when savedSpread is null.
      if ((question != null) && (question.id != 1L))
      {
         if ((savedSpread != null) && (question.id == 2L))
         {
            titleView5.setTitles(title, TarotDatabase.dateFormat.format(savedSpread.timestamp));
         }
         else
         {
            titleView5.setTitles(title, spread.label);
         }
      }
      else
      {
         titleView5.setTitles(title, null);
      }
      
      titleView.setHomeVisible(animateTitle);

      // The canShowCard check further down overwrites this visibility, so the final state follows
      // canShowCard alone.
      if (AppPreferences.isEnableAEWaite(this))
      {
         waiteButton.setVisibility(View.VISIBLE);
      }
      else
      {
         waiteButton.setVisibility(View.GONE);
      }
      
      // Cards with orientation 6 get no associations button.
      if (card.orientation == 6)
      {
         associationsButton.setVisibility(View.GONE);
      }else
      {
         associationsButton.setVisibility(View.VISIBLE);
      }

      // The notes button appears only when the card carries personal text.
      if (card.getAttribute("personal") == null)
      {
         if (cardState == 3)
         {
            cardState = 1; // When displaying personalized card text that is then deleted, reset to generic text
            showOverlay();
         }
         notesButton.setVisibility(View.GONE);
      }
      else
      {
         notesButton.setVisibility(View.VISIBLE);
      }
      
      readingNotesButton.setVisibility(View.VISIBLE);
      
      if(TarotNavigator.tutorialLauncher.canShowCard(this,card,false))
      {
         waiteButton.setVisibility(View.VISIBLE);
      }else
      {
         waiteButton.setVisibility(View.GONE);
      }

      // Refreshes the view that is open with the current card. Keywords (6), analysis (7) and
      // reading notes (9) are not refreshed here.
      if (cardState == 1)
      {
         interpretationView.setCardData(card,spread);
      }
      else if (cardState == 3)
      {
         notesView.setCardData(card,spread);
      }
      else if (cardState == 2)
      {
         waiteView.setCardData(card,spread);
      }
      else if(cardState == 4)
      {
         associationsView.setSchema(card, false);
      }
   }

   /**
    * Enables each of the seven content buttons except the one identical to exceptButton, compared
    * by reference; passing null enables all of them. The Wikipedia button is not in this set and
    * keeps its enabled state.
    */
   private void setEnabledExcept(ImageButton exceptButton)
   {
      associationsButton.setEnabled((associationsButton != exceptButton));
      waiteButton.setEnabled((waiteButton != exceptButton));
      notesButton.setEnabled((notesButton != exceptButton));
      readingNotesButton.setEnabled((readingNotesButton != exceptButton));
      textButton.setEnabled((textButton != exceptButton));
      keywordsButton.setEnabled((keywordsButton != exceptButton));
      analysisButton.setEnabled((analysisButton != exceptButton));
   }

   /**
    * Displays the keywords view and updates the UI.
    */
   public void showKeywords()
   {
      cardState = 6;
      overlayView.removeAllViews();
      // Created once and reused; -1 by -1 layout parameters mean MATCH_PARENT in both directions.
      if (keywordsView == null)
      {
         keywordsView = TarotNavigator.tutorialLauncher.createCardView(this);
         keywordsView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         keywordsView.setController(this);
      }

      overlayView.addView(keywordsView);
      keywordsView.setCardData(card,spread);
      keywordsView.setBottomBufferHeight(bottomBufferHeight);
      // Without a question, the view gets no question text from this call.
      if (question != null)
      {
         keywordsView.setQuestion(question.question);
      }
      // State 1 selects the keywords rendering of the shared CardTextView type; the other show
      // methods pass 3, 4, 5 and 6.
      keywordsView.setState(1);
      
      setOverlayAlpha(ThemeStyler.alphaDark);
      // The second argument is false in every show method here and true only in
      // AssociationsLoadTask.
      updateOverlayLayout(true, false);
      setEnabledExcept(keywordsButton);

      // The tutorial is keyed by the name "keywords" and the current question.
      TarotNavigator.sharePresenter.showTutorial(this, "keywords", question);
   }

   /**
    * Displays the interpretation views and updates the UI.
    */
   public void showInterpretation()
   {
      // State 1 is set first, so a showOverlay call afterwards, as in InterpretationClickListener,
      // routes back to this method.
      cardState = 1;
      if (interpretationView == null)
      {
         interpretationView = TarotNavigator.tutorialLauncher.createCardView(this);
         interpretationView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         interpretationView.setController(this);
      }

      overlayView.removeAllViews();
      overlayView.addView(interpretationView);
      interpretationView.setCardData(card,spread);
      interpretationView.setBottomBufferHeight(bottomBufferHeight);
      interpretationView.setState(3);
      
      setOverlayAlpha(ThemeStyler.alphaDark);
      updateOverlayLayout(true, false);
      setEnabledExcept(textButton);

      TarotNavigator.sharePresenter.showTutorial(this, "interpretation", question);
   }
   
   /**
    * With no current reading from sessionManager, only cardState changes and the overlay content
    * stays as it was. This is the only show method here that sets overlayView visible itself.
    */
   public void showAnalysis()
   {
      cardState = 7;
      if(TarotNavigator.sessionManager.getReading() != null)
      {
         if(cardView == null)
         {
            cardView = new SavedSpreadsView(this);
            cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            cardView.setController(this);
         }
         
         cardView.setCard(card);
         overlayView.removeAllViews();
         overlayView.addView(cardView);
         
         setOverlayAlpha(ThemeStyler.alphaDark);
         updateOverlayLayout(true, false);
         setEnabledExcept(analysisButton);
         overlayView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Loads and displays the associations board for the current card. 
    */
   public void loadAssociations()
   {
      // A fresh task is made on each call, because an AsyncTask instance can be executed only
      // once.
      AssociationsLoadTask task = new AssociationsLoadTask(this);
      task.execute();
   }

   /**
    * Dynamically loads if needed and displays the Waite interpretation views and updates the UI.
    */
   public void showWaite()
   {
      // Uses view state 4; unlike keywords, interpretation and associations, it shows no tutorial.
      cardState = 2;
      if(waiteView == null)
      {
         waiteView = TarotNavigator.tutorialLauncher.createCardView(this);
         waiteView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         waiteView.setController(this);
      }
      
      waiteView.setCardData(card,spread);
      waiteView.setBottomBufferHeight(bottomBufferHeight);
      waiteView.setState(4);
      
      overlayView.removeAllViews();
      overlayView.addView(waiteView);
      updateOverlayLayout(true, false);

      setOverlayAlpha(ThemeStyler.alphaDark);
      setEnabledExcept(waiteButton);
   }

   /**
    * Displays the notes views and updates the UI.
    */
   public void showNotes()
   {
      cardState = 3;
      if (notesView == null)
      {
         notesView = TarotNavigator.tutorialLauncher.createCardView(this);
         notesView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         notesView.setController(this);
      }
      // savedSpread may be null here when the card has no saved reading.
      notesView.setCardData(card,spread);
      notesView.setSavedSpread(savedSpread);
      notesView.setBottomBufferHeight(bottomBufferHeight);
      notesView.setState(5);

      overlayView.removeAllViews();
      overlayView.addView(notesView);

      setOverlayAlpha(ThemeStyler.alphaDark);
      updateOverlayLayout(true, false);
      setEnabledExcept(notesButton);
   }
   
   public void showReadingNotes()
   {
      // Same pattern as showNotes, with view state 6 and cardState 9.
      cardState = 9;
      if (readingNotesView == null)
      {
         readingNotesView = TarotNavigator.tutorialLauncher.createCardView(this);
         readingNotesView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
         readingNotesView.setController(this);
      }
      readingNotesView.setCardData(card,spread);
      readingNotesView.setSavedSpread(savedSpread);
      readingNotesView.setBottomBufferHeight(bottomBufferHeight);
      readingNotesView.setState(6);

      overlayView.removeAllViews();
      overlayView.addView(readingNotesView);

      setOverlayAlpha(ThemeStyler.alphaDark);
      updateOverlayLayout(true, false);
      setEnabledExcept(readingNotesButton);
   }

   /**
    * Starts a new activity to display the Wikipedia web page relevant to the current card displayed.
    */
   public void openWikipedia()
   {
      // Leaves cardState unchanged; the card id travels to WebViewActivity under the card_id
      // extra.
      Intent wIntent = new Intent(this, WebViewActivity.class);
      wIntent.putExtra("card_id", card.getCardId());
      startActivity(wIntent);
   }

   /**
    * Launches an activity to edit the card text.
    */
   protected void editCardText()
   {
      // Non-pro users get the upgrade screen with code 5 instead.
      if (PreferenceStore.isPro(this))
      {
         Intent intent = new Intent(this, EditCardTextActivity.class);
         intent.putExtra("card_id", card.cardId);
         intent.putExtra("text_type", "personal");
         // The current personal text, null when none exists yet, is the editor's starting text,
         // and the result returns as request code 3.
         intent.putExtra("text", card.getAttribute("personal"));
         startActivityForResult(intent, 3);
      }
      else
      {
         TarotNavigator.openUpgrade(this, (byte) 5);
      }
   }

   @Override
   public void showOverlay()
   {
      // Runs the base overlay show first, then acts on cardState. Each content state logs a screen
      // name through defaultListener, rebuilds its view and clears the temporary subtitle.
      // Wikipedia (5) only opens the page, and analysis (7) sets a journal subtitle. Any unlisted
      // value, such as 8, falls to default and behaves like 0.
      super.showOverlay();
      
      switch (cardState)
      {
         default:
         case 0:
            associationsButton.setSelected(false);
            waiteButton.setSelected(false);
            notesButton.setSelected(false);
            textButton.setSelected(false);
            keywordsButton.setSelected(false);
            analysisButton.setSelected(false);
            break;
         case 1:
            TarotDatabase.defaultListener.trackScreen(this, "single card - text");
            showInterpretation();
            titleView5.setTempSubtitle(null);
            break;
         case 9:
            TarotDatabase.defaultListener.trackScreen(this, "single card - reading notes");
            showReadingNotes();
            titleView5.setTempSubtitle(null);
            break;
         case 2:
            TarotDatabase.defaultListener.trackScreen(this, "single card - waite");
            showWaite();
            titleView5.setTempSubtitle(null);
            break;
         case 3:
            TarotDatabase.defaultListener.trackScreen(this, "single card - notes");
            showNotes();
            titleView5.setTempSubtitle(null);
            break;
         case 4:
            TarotDatabase.defaultListener.trackScreen(this, "single card - associations");
            // Associations load asynchronously, so the board appears in
            // AssociationsLoadTask.onPostExecute after this method returns.
            loadAssociations();
            titleView5.setTempSubtitle(null);
            break;
         case 5:
            openWikipedia();
            break;
         case 6:
            TarotDatabase.defaultListener.trackScreen(this, "single card - keywords");
            showKeywords();
            titleView5.setTempSubtitle(null);
            break;
         case 7:
            TarotDatabase.defaultListener.trackScreen(this, "single card - analysis");
            showAnalysis();
            titleView5.setTempSubtitle("In Your Journal");
            break;
      }
   }

   @Override
   public void dismissOverlay()
   {
      // Clears selection on four buttons; associations, analysis and reading notes are not touched
      // here.
      super.dismissOverlay();
      waiteButton.setSelected(false);
      notesButton.setSelected(false);
      textButton.setSelected(false);
      keywordsButton.setSelected(false);
   }

   @Override
   public void setOverlayHidden(boolean hidden)
   {
      super.setOverlayHidden(hidden);
      associationsButton.setSelected(false);
      waiteButton.setSelected(false);
      notesButton.setSelected(false);
      textButton.setSelected(false);
      keywordsButton.setSelected(false);
      
      // A zero state becomes 6, so the next showOverlay opens keywords instead of only clearing
      // selection.
      if(cardState == 0)
      {
         cardState = 6;
      }
   }

   /**
    * Displays a menu of options for the card to display.
    */
   public void showCardMenu()
   {
      // Item ids equal the cardState codes that showOverlay routes on, since MenuItemClickListener
      // copies the chosen id into cardState; for example the Wikipedia item has id 5.
      List<MenuListItem> items = new ArrayList<MenuListItem>();
      Resources res = this.getResources();

      // Card text is offered only when a question exists.
      if (question != null)
      {
         items.add(new MenuListItem(6L, res.getString(StringResources.card_text)));
      }
      
      items.add(new MenuListItem(4L, res.getString(StringResources.card_associations)));
      
      // The Waite entry asks canShowCard with true, while updateViews asks with false for the
      // button.
      if(TarotNavigator.tutorialLauncher.canShowCard(this,card,true))
      {
         items.add(new MenuListItem(2L, res.getString(StringResources.card_waite_interpretation)));
      }
      
      if(TarotNavigator.wikipediaEnabled)
      {
         items.add(new MenuListItem(5L, res.getString(StringResources.card_wikipedia)));
      }

      if (card.getAttribute("personal") != null)
      {
         items.add(new MenuListItem(3L, res.getString(StringResources.card_personal_notes)));
      }

      MenuDialog menuDialog = new MenuDialog(this);
      menuDialog.showTitle("Show", null);
      menuDialog.setItems(items, new MenuItemClickListener(this, menuDialog));
      menuDialog.show();
   }
   
   protected void createSpread()
   {
      // Starts a new saved spread from the position's spread state as request code 1, the same
      // path editSpread takes when savedSpread is null. Non-pro users get the upgrade screen with
      // code 4.
      if (PreferenceStore.isPro(this))
      {
         Intent intent = new Intent(this, EditSavedSpreadActivity.class);
         Bundle extras = new Bundle();
         spread.spread.saveState(extras);
         intent.putExtras(extras);
         startActivityForResult(intent, 1);
      }
      else
      {
         TarotNavigator.openUpgrade(this, (byte) 4);
      }
   }

   /**
    * Displays an activity to add/edit the saved spread this card is associated with. If the saved spread is null, it will be
    * created from the state of the current spread position.
    */
   protected void editSpread()
   {
      if (PreferenceStore.isPro(this))
      {
         Intent intent = new Intent(this, EditSavedSpreadActivity.class);

         // When null, the position's spread state goes in as extras and the result arrives as code
         // 1. Otherwise only the saved spread id is sent and the result arrives as code 2.
         if (savedSpread == null)
         {
            Bundle extras = new Bundle();
            spread.spread.saveState(extras);
            intent.putExtras(extras);
            startActivityForResult(intent, 1);
         }
         else
         {
            intent.putExtra("saved_spread", savedSpread.id);
            startActivityForResult(intent, 2);
         }
      }
      else
      {
         TarotNavigator.openUpgrade(this, (byte) 4);
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);

      // Results other than RESULT_OK are ignored. Code 1 comes from createSpread or editSpread, 2
      // from editSpread, 3 from editCardText, and 890 reloads associations.
      if (resultCode == Activity.RESULT_OK)
      {
         if (requestCode == 1) // A saved spread was created
         {
            // The default -1 marks a missing id, so only a positive id loads a saved spread.
            long ssid = data.getLongExtra("saved_spread", -1);

            if (ssid > 0)
            {
               savedSpread = TarotDatabase.dbHelper.getSavedSpread(ssid);

               // showReadingNotes sets cardState to 9, so the showOverlay that follows updateViews
               // routes to reading notes again.
               showReadingNotes(); //Show reading page
               updateViews();
               showOverlay();
            }
         }
         else if (requestCode == 2) // An existing saved spread was edited
         {
            // Null data on an OK result closes the whole activity.
            if (data != null)
            {
               long ssid = data.getLongExtra("saved_spread", -1);

               if (ssid > 0)
               {
                  savedSpread = TarotDatabase.dbHelper.getSavedSpread(ssid);
                  showToast("Your Card was Updated", Toast.LENGTH_SHORT);
               }
               
               // When the returned id is not positive, savedSpread keeps its earlier value, which
               // must be non-null for hasText.
               if(savedSpread.hasText())
               {
                  showReadingNotes(); //Show reading page
                  updateViews();
                  showOverlay();
               }else
               {
                  updateViews();
                  dismissOverlay();
               }
            }
            else
            {
               finish();
            }
         }
         else if (requestCode == 3)
         {
            // If the edit removed the personal text, the overlay closes and updateViews hides the
            // notes button. Otherwise the notes view is shown with the new text.
            if(card.getAttribute("personal") == null)
            {
               updateViews();
               dismissOverlay();
            }else
            {
               showNotes();
               updateViews();
               showOverlay();
            }
         }
         else if(requestCode == 890)
         {
            loadAssociations();
         }
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle bundle)
   {
      // Stored before the superclass saves its own state.
      bundle.putInt("card_state", cardState);
      super.onSaveInstanceState(bundle);
   }

   @Override
   protected void onRestoreInstanceState(Bundle bundle)
   {
      // Each value is read with its current value as the default, so a missing key leaves it
      // unchanged.
      overlayState = bundle.getInt("overlay_state", overlayState);

      cardState = bundle.getInt("card_state", cardState);

      // Only overlayState 4 rebuilds the overlay from the restored cardState.
      if (overlayState == 4)
      {
         showOverlay();
      }

      tabState = bundle.getInt("tab_state", tabState);
      setTabState(tabState);
   }

   @Override
   public void openActivity(Class caller, String actionName, String argument)
   {
      // Action names are compared case-insensitively. "show" parses the argument as a cardState
      // code, for example "6" opens keywords; a non-numeric argument makes Integer.parseInt throw
      // NumberFormatException. "edit" accepts "spread" or "notes" and ignores other arguments, and
      // any other action goes to the superclass.
      if("show".equalsIgnoreCase(actionName))
      {
         cardState = Integer.parseInt(argument);
         showOverlay();
      }else if("edit".equalsIgnoreCase(actionName))
      {
         if("spread".equalsIgnoreCase(argument))
         {
            editSpread();
         }else if("notes".equalsIgnoreCase(argument))
         {
            editCardText();
         }
      }else
      {
         super.openActivity(caller, actionName, argument);
      }
   }
   
}
