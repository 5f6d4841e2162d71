/*
 * Shows the text side of a card page: a fixed top buffer above a DeepScrollView whose single
 * vertical column is rebuilt from scratch by each setState call. Callers supply the data first
 * through setCardData, setQuestion, setSavedSpread and setController, because setState reads the
 * card, the reading, the saved spread and the controller directly. setState chooses one content
 * builder from the state number and the reading's spread id. It then appends a view from
 * tutorialLauncher and a bottom spacer sized by setBottomBufferHeight. Taps on the scroll view or
 * on the column ask the controller to hide its overlay, and the collapsible section, when one is
 * built, follows the controller's collapse_position value.
 */
package com.zalverel.tarotcore.view;

import static com.zalverel.tarotcore.view.TarotViewFactory.*;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

public class CardTextView extends RelativeLayout {

    /**
     * Spacer at the top of the layout; setTopBufferHeight sets its height.
     */
    protected View topBuffer;
    protected DeepScrollView scrollView;
    protected LinearLayout contentLayout;
    /**
     * Points to the spacer that addSpacer added most recently; setBottomBufferHeight resizes it in
     * place and stores the height for spacers added later.
     */
    protected View bottomBuffer;
    protected int bottomBufferHeight = 0;
    protected Card card;
    protected String question;
    /**
     * The reading position for this card; when it is null, setState chooses among the plain
     * interpretations.
     */
    protected SpreadPosition cardReading;
    protected SavedSpread savedSpread;
    protected PagerController controller;
    /**
     * Holds the collapsible alternate-interpretation section from the last build, or null when
     * none was built; setState clears it before each rebuild.
     */
    protected ComponentSection expandable = null;
    /**
     * The scroll view and the content layout both send clicks to the controller's setOverlayHidden.
     * Both listeners check for a null controller.
     */
    protected ViewCallback listener = new ViewOwnerHolder(this);

    public CardTextView(Context context) {
        this(context, null);
    }

    public CardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates view_card_text into this layout, so the lookups below need that layout to
        // contain titleBuffer and scroll_view.
        inflater.inflate(LayoutIds.view_card_text, this);
        topBuffer = findViewById(ViewIds.titleBuffer);
        scrollView = (DeepScrollView) findViewById(ViewIds.scroll_view);
        scrollView.setOnClickListener(new CardTextHideOverlayListener(this));
    }

    public void setQuestion(String q) {
        question = q;
    }

    public void setController(PagerController ctc) {
        controller = ctc;
    }

    public void setTopBufferHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBuffer.getLayoutParams();
        params.height = height;
    }

    public void setBottomBufferHeight(int height) {
        bottomBufferHeight = height;
        // There is no spacer before the first setState; the stored height is used when addSpacer
        // creates one.
        if (bottomBuffer != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBuffer.getLayoutParams();
            params.height = height;
        }
    }

    /**
     * Starts a new vertical column inside the scroll view; setState removes the old children
     * first, so the new column is the only one.
     */
    public void rebuildLayout() {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        // The side padding grows with the screen size class: the xlarge value at
        // SCREENLAYOUT_SIZE_XLARGE or above, the large value at LARGE or above, and the default
        // otherwise. The integer is in dp and is converted to pixels on the next line.
        int paddingDp = (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE) ?
                getResources().getInteger(DimenIds.card_text_padding_xlarge)
                : (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) ?
                getResources().getInteger(DimenIds.card_text_padding_large)
                : getResources().getInteger(DimenIds.card_text_padding);
        int paddingPx = DisplayUtils.dpToPx(getResources(), paddingDp);
        contentLayout.setPadding(paddingPx, 0, paddingPx, 0);
        contentLayout.setOnClickListener(new ControllerClickListenerAlt(this));
    }

    public void setState(int state) {
        // The order matters: clear the scroll view, build a new column, then fill it, since the
        // builders append to contentLayout one after another.
        scrollView.removeAllViews();
        rebuildLayout();
        expandable = null;
        // The refreshing flag is reset here and set again only by the notes views.
        controller.setRefreshing(false);
        // States 5, 6 and 4 take priority over any reading. Otherwise a null reading gives the
        // reversed text for state 7 and the basic text for any other state. A reading chooses its
        // builder by spread id: 2 gives the day card, 1 the question view, 99 the empty view, and
        // any other id the full view.
        if (state == 5) {
            showPersonalNotes();
        } else if (state == 6) {
            showReadingNotes();
        } else if (state == 4) {
            showWaiteSection();
        } else if (cardReading == null) {
            if (state == 7) {
                showReversedInterpretation();
            } else {
                showBasicInterpretation();
            }
        } else {
            if (cardReading.spread.id == 2) {
                showDayCardInterpretation();
            } else if (cardReading.spread.id == 1) {
                showQuestionInterpretation();
            } else if (cardReading.spread.id == 99) {
                showEmptyState();
            } else {
                showFullInterpretation();
            }
        }
        // Added after every builder, so the tutorialLauncher view and the bottom spacer always
        // come last; the notes builders add a spacer of their own as well, so their pages end with
        // two.
        addAdView(contentLayout);
        addSpacer(contentLayout);
        TarotNavigator.showSecondaryDialog(controller.getActivity());
        // Resets the scroll position so a newly built page starts at its top.
        scrollView.scrollTo(0, 0);
    }

    /**
     * For spread id 99, nothing is added before the view and spacer that setState appends.
     */
    protected void showEmptyState() {

    }

    protected void showWaiteSection() {
        Context context = getContext();
        addTextSpacer(context, contentLayout);
        addHeading(context, contentLayout, "A.E. Waite", Gravity.LEFT);
        // Reads the card attribute whose key is TarotDeck.waiteDeckName.
        String desc = card.getAttribute(TarotDeck.waiteDeckName);
        addText(context, contentLayout, desc, false);
        addWeightSpacer(context, contentLayout);
    }

    protected void showPersonalNotes() {
        // Returns before adding anything when the personal notes are empty, so refreshing stays
        // false for this page.
        String notes = card.getAttribute("personal");
        if (DisplayUtils.isEmpty(notes)) {
            return;
        }
        Context context = getContext();
        addTextSpacer(context, contentLayout);
        addHeading(context, contentLayout, "Your Card Notes", Gravity.LEFT);
        addText(context, contentLayout, notes, false);
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        addButton(context, contentLayout, "Edit Notes", new EditNotesClickListener(this));
        addSpacer(contentLayout);
        // Set after the content is built, because setState cleared it before calling this builder.
        controller.setRefreshing(true);
    }

    protected void showReadingNotes() {
        Context context = getContext();
        Resources r = getResources();
        // Spread id 2 takes its heading from the day-card string resource; every other spread uses
        // a fixed heading.
        String header = (savedSpread.getSpread().id == 2) ?
                r.getString(StringResources.your_day_card_notes) : "Your Reading Notes:";
        addTextSpacer(context, contentLayout);
        addHeading(context, contentLayout, header, Gravity.LEFT);
        if (!DisplayUtils.isEmpty(savedSpread.title)) {
            addPlainLabel(context, contentLayout, savedSpread.title, Gravity.LEFT);
        }
        addTextSpacer(context, contentLayout);
        // The divider appears only when there is a question to separate from the notes.
        if (!DisplayUtils.isEmpty(savedSpread.question)) {
            addText(context, contentLayout, savedSpread.question, false);
            addTextSpacer(context, contentLayout);
            addDivider(context, contentLayout);
        }
        if (!DisplayUtils.isEmpty(savedSpread.notes)) {
            addText(context, contentLayout, savedSpread.notes, false);
        }
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        // When there is no text yet, the button goes through AddNotesClickListener to
        // editSavedSpread; otherwise SpreadEditClickListener handles the tap.
        if (!savedSpread.hasText()) {
            addButton(context, contentLayout, "Add Notes", new AddNotesClickListener(this));
        } else {
            addButton(context, contentLayout, "Edit Reading", new SpreadEditClickListener(this));
        }
        addSpacer(contentLayout);
        controller.setRefreshing(true);

    }

    public void addSpacer(LinearLayout parent) {
        // Each call replaces bottomBuffer, so setBottomBufferHeight only resizes the last spacer
        // that was added.
        bottomBuffer = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomBufferHeight);
        parent.addView(bottomBuffer, params);
    }

    public void addAdView(LinearLayout parent) {
        // When the factory returns null nothing is added; a returned view gets a top margin of 20
        // dp.
        View adView = TarotNavigator.tutorialLauncher.createDetailView(getContext(), scrollView, (byte) 2);
        if (adView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtils.dpToPx(getResources(), 20);
            parent.addView(adView, params);
        }
    }

    public void refreshCollapsedState() {
        if (expandable != null) {
            // The controller's collapse_position value is cast to Boolean; true collapses the
            // section and false expands it.
            boolean collapse = (Boolean) controller.getValue("collapse_position");
            expandable.setExpanded(!collapse);
        }
    }

    protected void showFullInterpretation() {
        Context context = getContext();
        Resources r = context.getResources();

        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);

        // custom text
        if (cardReading.overrideText != null) {
            addHeading(context, contentLayout, cardReading.label, Gravity.CENTER);
            if (cardReading.getText() != null) {
                if (cardReading.getText().length() < 150) {
                    addWrappedText(context, contentLayout, cardReading.getText(), false, true);
                } else {
                    addWrappedText(context, contentLayout, cardReading.getText(), false, false);
                }
            }
            addDivider(context, contentLayout);
        }
        // isSelected chooses the reversed layout: reverse keywords and reverse interpretation come
        // first, and the upright text goes into the optional collapsible section.
        if (card.isSelected()) {
            addHeading(context, contentLayout, "Reverse Keywords", Gravity.CENTER);
            String keywords = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, true);
            if (keywords != null) {
                addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
                addDivider(context, contentLayout);
            }
            addHeading(context, contentLayout, "Reverse Interpretation", Gravity.CENTER);
            String reverse = card.getAttribute("interpReverse");
            // When the card has no reverse text of its own, the general reverse string is shown,
            // followed by the upright interpretation under its own heading.
            if (reverse == null) {
                reverse = r.getString(StringResources.reverse_general);
                addText(context, contentLayout, reverse, false);
                addTextSpacer(context, contentLayout);
                addHeading(context, contentLayout, "Interpretation", Gravity.CENTER);
                String basic = card.getAttribute("interp");
                addText(context, contentLayout, basic, false);
            } else {
                addText(context, contentLayout, reverse, false);
            }
            // The other orientation is added only when the show-alternative preference is on; the
            // returned section is kept in expandable so that refreshCollapsedState can open or
            // close it.
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Upright Interpretation", column, scrollView, true, true, null);
                addTextSpacer(context, column);
                String uprightKeywords = card.getAttribute("keywords");
                addPlainLabel(context, column, uprightKeywords, Gravity.CENTER);
                addTextSpacer(context, column);
                String upright = card.getAttribute("interp");
                addText(context, column, upright, false);
                // This spacer goes into the outer column, below the collapsible section rather
                // than inside it.
                addTextSpacer(context, contentLayout);
            }
        } else {
            addHeading(context, contentLayout, "Keywords", Gravity.CENTER);
            String keywords = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, false);
            if (keywords != null) {
                addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
                addDivider(context, contentLayout);
            }
            addHeading(context, contentLayout, "Interpretation", Gravity.CENTER);
            String upright = card.getAttribute("interp");
            addText(context, contentLayout, upright, false);
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Reverse Interpretation", column, scrollView, true, true, null);
                addTextSpacer(context, column);
                String reverseKeywords = card.getAttribute("keywordsReverse");
                if (reverseKeywords != null) {
                    addPlainLabel(context, column, reverseKeywords, Gravity.CENTER);
                    addTextSpacer(context, column);
                }
                String reverse = card.getAttribute("interpReverse");
                // A missing reverse text here falls back to the general string only; no extra
                // upright block is added, unlike in the reversed branch.
                if (reverse == null) {
                    reverse = r.getString(StringResources.reverse_general);
                }
                addText(context, column, reverse, false);
                addTextSpacer(context, contentLayout);
            }
        }
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
    }

    protected void showBasicInterpretation() {
        Context context = getContext();

        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        // The keyword text follows the card's isSelected flag, and the divider is added only
        // together with the keywords.
        String keywords = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
        if (keywords != null) {
            addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
            addDivider(context, contentLayout);
        }
        String interp = card.getAttribute("interp");
        addText(context, contentLayout, interp, false);
        addWeightSpacer(context, contentLayout);
    }

    protected void showReversedInterpretation() {
        Context context = getContext();
        Resources r = context.getResources();

        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        addHeading(context, contentLayout, "When Reversed", Gravity.CENTER);
        String keywords = card.getAttribute("keywordsReverse");
        if (keywords != null) {
            addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
            addDivider(context, contentLayout);
        }
        String reverse = card.getAttribute("interpReverse");
        // A missing reverse interpretation falls back to the general reverse string resource.
        if (reverse == null) {
            reverse = r.getString(StringResources.reverse_general);
        }
        addText(context, contentLayout, reverse, false);
        addWeightSpacer(context, contentLayout);
    }

    protected void showQuestionInterpretation() {
        Context context = getContext();
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        // The question heading, text and divider appear only for a non-empty question; the
        // Keywords heading belongs to the same block, so without a question the keywords have no
        // heading.
        if (!DisplayUtils.isEmpty(question)) {
            addHeading(context, contentLayout, "Your Question", Gravity.CENTER);
            addText(context, contentLayout, question, false);
            addDivider(context, contentLayout);
            addHeading(context, contentLayout, "Keywords", Gravity.CENTER);
        }
        if (card.isSelected()) {
            // This branch shows the raw keywordsReverse and interpReverse attributes rather than
            // the tutorialLauncher description.
            String keywords = card.getAttribute("keywordsReverse");
            addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
            addDivider(context, contentLayout);
            addHeading(context, contentLayout, "Reverse Interpretation", Gravity.CENTER);
            String reverse = card.getAttribute("interpReverse");
            addText(context, contentLayout, reverse, false);
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Upright Interpretation", column, scrollView, true, true, null);
                addTextSpacer(context, column);
                String uprightKeywords = card.getAttribute("keywords");
                addPlainLabel(context, column, uprightKeywords, Gravity.CENTER);
                addTextSpacer(context, column);
                String upright = card.getAttribute("interp");
                addWrappedText(context, column, upright, false, true);
                addTextSpacer(context, contentLayout);
            }
        } else {
            String keywords = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
            if (keywords != null) {
                addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
            }
            // The divider is added even when no keywords were returned.
            addDivider(context, contentLayout);
            addHeading(context, contentLayout, "Interpretation", Gravity.CENTER);
            String upright = card.getAttribute("interp");
            addText(context, contentLayout, upright, false);
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Reverse Interpretation", column, scrollView, true, true, null);
                addTextSpacer(context, column);
                String reverseKeywords = card.getAttribute("keywordsReverse");
                addPlainLabel(context, column, reverseKeywords, Gravity.CENTER);
                addTextSpacer(context, column);
                String reverseInterp = card.getAttribute("interpReverse");
                addText(context, column, reverseInterp, false);
                addTextSpacer(context, contentLayout);
            }
        }
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
    }

    protected void showDayCardInterpretation() {
        Context context = getContext();
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
        String keywords = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
        if (keywords != null) {
            addPlainLabel(context, contentLayout, keywords, Gravity.CENTER);
            addDivider(context, contentLayout);
        }
        // The Today's Message block appears only when the card has daycard text.
        String dayCard = card.getAttribute("daycard");
        if (dayCard != null) {
            addHeading(context, contentLayout, "Today's Message", Gravity.CENTER);
            addText(context, contentLayout, dayCard, false);
            addDivider(context, contentLayout);
        }
        if (card.isSelected()) {
            addHeading(context, contentLayout, "Reverse Interpretation", Gravity.CENTER);
            String reverse = card.getAttribute("interpReverse");
            addText(context, contentLayout, reverse, false);
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Upright Interpretation", column, scrollView, true, true, null);

                addTextSpacer(context, column);
                String uprightKeywords = card.getAttribute("keywords");
                addPlainLabel(context, column, uprightKeywords, Gravity.CENTER);
                addTextSpacer(context, column);
                String uprightInterp = card.getAttribute("interp");
                addText(context, column, uprightInterp, false);
                addTextSpacer(context, contentLayout);
            }
        } else {
            addHeading(context, contentLayout, "Interpretation", Gravity.CENTER);
            String upright = card.getAttribute("interp");
            addText(context, contentLayout, upright, false);
            if (AppPreferences.isShowAlternative(context)) {
                addDivider(context, contentLayout);
                LinearLayout column = createColumn(context);
                expandable = addSection(context, contentLayout, "Reverse Interpretation", column, scrollView, true, true, null);

                addTextSpacer(context, column);
                String reverseKeywords = card.getAttribute("keywordsReverse");
                addPlainLabel(context, column, reverseKeywords, Gravity.CENTER);
                addTextSpacer(context, column);
                String reverseInterp = card.getAttribute("interpReverse");
                addText(context, column, reverseInterp, false);
                addTextSpacer(context, contentLayout);
            }
        }
        addWeightSpacer(context, contentLayout);
        addTextSpacer(context, contentLayout);
    }

    public void setCardData(Card cd, SpreadPosition cr) {
        cardReading = cr;
        // The card field is reassigned only when a different object is passed, while the reading
        // is always replaced, including by null.
        if (card != cd) {
            card = cd;
        }
    }

    /**
     * showReadingNotes reads this, and it must be non-null for state 6, where getSpread is called
     * on it.
     */
    public void setSavedSpread(SavedSpread deckData) {
        savedSpread = deckData;
    }

}
