/*
 * Fills a rune card's detail screen by appending headings, labels, text blocks, dividers and
 * spacers to the inherited contentLayout through TarotViewFactory, with one method for each kind
 * of reading. The text comes from the card's string attributes or from the tutorial launcher's
 * card description, and a null attribute often drops its heading or label. In the methods that
 * branch on card.isSelected(), a true value puts the reverse reading first and makes the upright
 * one optional, and false does the opposite. The optional half appears only when
 * AppPreferences.isShowAlternative is on, placed in a column inside a section that is stored in
 * the inherited expandable field.
 */
package com.zalverel.runeapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalverel.runelite.R;
import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.CardTextView;
import com.zalverel.tarotcore.view.TarotViewFactory;
import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * This class creates a view to display detailed rune information.
 */
public class ReadingDetailView extends CardTextView {

    /**
     * Constructs a new rune detail view
     *
     * @param context the application context
     */
    public ReadingDetailView(Context context) {
        this(context, null);
    }

    /**
     * Constructs a new rune detail view with attributes
     *
     * @param context the application context
     * @param attrs   the attribute set
     */
    public ReadingDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the pronunciation and the other names as headings, then every one of the three poem
     * versions whose original attribute exists, each as a heading, the quoted original and its
     * translation. The translation attribute is read without a null check, so a missing one is
     * shown as the word null in quotes. controller.setRefreshing(true) is called only after all
     * the views have been added.
     */
    @Override
    protected void showWaiteSection() {
        Context context = getContext();

        TarotViewFactory.addSpacer(context, contentLayout, 3);

        String pronounciation = card.getAttribute("pronounciation");
        String englishText = card.getAttribute("other_names");

        // Only the pronunciation is followed by a text spacer; the other-names heading has none,
        // and the divider below is added in every case.
        if (pronounciation != null) {
            TarotViewFactory.addHeading(context, contentLayout, pronounciation, 1);
            TarotViewFactory.addTextSpacer(context, contentLayout);
        }

        if (englishText != null) {
            TarotViewFactory.addHeading(context, contentLayout, englishText, 1);
        }

        TarotViewFactory.addDivider(context, contentLayout);

        String poemText = card.getAttribute("poem_norwegian");
        // Each poem that is shown sets this flag. It puts spacers only between poems, and if it is
        // still false at the end it triggers the no-poetry message. Example: if only the Icelandic
        // poem exists, it gets no leading spacer and the message is skipped.
        boolean needSpacer = false;

        if (poemText != null) {
            TarotViewFactory.addHeading(context, contentLayout, "Old Norwegian", 3);
            TarotViewFactory.addLabel(context, contentLayout, "'" + poemText + "'", 3);
            TarotViewFactory.addTextSpacer(context, contentLayout);

            poemText = card.getAttribute("poem_norwegian_translation");
            TarotViewFactory.addText(context, contentLayout, "'" + poemText + "'", false);

            needSpacer = true;
        }

        poemText = card.getAttribute("poem_icelandic");

        if (poemText != null) {
            if (needSpacer)
                TarotViewFactory.addSpacer(context, contentLayout, 3);

            TarotViewFactory.addHeading(context, contentLayout, "Old Icelandic", 3);
            TarotViewFactory.addLabel(context, contentLayout, "'" + poemText + "'", 3);
            TarotViewFactory.addTextSpacer(context, contentLayout);

            poemText = card.getAttribute("poem_icelandic_translation");
            TarotViewFactory.addText(context, contentLayout, "'" + poemText + "'", false);

            needSpacer = true;
        }

        poemText = card.getAttribute("poem_saxon");

        if (poemText != null) {
            if (needSpacer)
                TarotViewFactory.addSpacer(context, contentLayout, 3);

            TarotViewFactory.addHeading(context, contentLayout, "Anglo-Saxon", 3);
            TarotViewFactory.addLabel(context, contentLayout, "'" + poemText + "'", 3);
            TarotViewFactory.addTextSpacer(context, contentLayout);

            poemText = card.getAttribute("poem_saxon_translation");
            TarotViewFactory.addText(context, contentLayout, "'" + poemText + "'", false);

            needSpacer = true;
        }

        // needSpacer is still false here only when none of the three original poem attributes
        // exists.
        if (!needSpacer) {
            TarotViewFactory.addText(context, contentLayout, "There is no poetry available for this stone.", false);
            TarotViewFactory.addTextSpacer(context, contentLayout);
        }

        TarotViewFactory.addTextSpacer(context, contentLayout);

        controller.setRefreshing(true);
    }

    /**
     * Shows the translation as a heading, then the tutorial launcher's description with a divider
     * only if that description exists, then the interp text, which is passed on even when null.
     * The weight spacer is the last view added.
     */
    @Override
    protected void showBasicInterpretation() {
        Context context = this.getContext();
        String text = card.getAttribute("translation");

        if (text != null){
            TarotViewFactory.addHeading(context, contentLayout, text, 1);
            TarotViewFactory.addSpacer(context, contentLayout, 5);
        }

        // The (byte) 1 argument and the selection flag are passed on as they are; a null result
        // drops both the label and its divider.
        text = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
        if (text != null) {
            TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
            TarotViewFactory.addDivider(context, contentLayout);
        }

        text = card.getAttribute("interp");
        TarotViewFactory.addText(context, contentLayout, text, false);

        TarotViewFactory.addWeightSpacer(context, contentLayout);
    }

    /**
     * Appends the reversed reading: spacers first, then a fixed heading, then the reverse keywords
     * with a divider when present, then the reverse interpretation.
     */
    @Override
    protected void showReversedInterpretation() {
        Context context = this.getContext();

        // Here the weight spacer comes before the content, while the other methods add it at the
        // end.
        TarotViewFactory.addWeightSpacer(context, contentLayout);
        TarotViewFactory.addTextSpacer(context, contentLayout);

        TarotViewFactory.addHeading(context, contentLayout, "When Reversed", 17);

        String text = card.getAttribute("keywordsReverse");
        if (text != null) {
            TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
            TarotViewFactory.addDivider(context, contentLayout);
        }

        text = card.getAttribute("interpReverse");
        // Cards that have no reverse text of their own share the general reverse string from the
        // app resources.
        if (text == null) {
            text = getResources().getString(R.string.reverse_general);
        }
        TarotViewFactory.addText(context, contentLayout, text, false);

        TarotViewFactory.addSpacer(context, contentLayout, 15);

        TarotViewFactory.addWeightSpacer(context, contentLayout);
    }

    /**
     * card.isSelected() chooses which keywords and interpretation appear in the main column; the
     * other orientation goes into a section only when the preference allows it.
     */
    @Override
    protected void showQuestionInterpretation() {
        Context context = this.getContext();

        String text = card.getAttribute("translation");
        if (text != null){
            TarotViewFactory.addHeading(context, contentLayout, text, 1);
            TarotViewFactory.addSpacer(context, contentLayout, 3);
        }

        // The question heading, the question text, the divider and the Keywords heading appear
        // only for a non-empty question, so without a question the keyword label below has no
        // heading.
        if (!DisplayUtils.isEmpty(question)) {
            TarotViewFactory.addHeading(context, contentLayout, "Your Question", 17);
            TarotViewFactory.addText(context, contentLayout, question, false);

            TarotViewFactory.addDivider(context, contentLayout);

            TarotViewFactory.addHeading(context, contentLayout, "Keywords", 17);
        }

        // In this branch keywordsReverse and interpReverse are passed on as they are read, with no
        // null check.
        if (card.isSelected()) {

            text = card.getAttribute("keywordsReverse");
            TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
            TarotViewFactory.addDivider(context, contentLayout);

            TarotViewFactory.addHeading(context, contentLayout, "Reverse Interpretation", 17);

            text = card.getAttribute("interpReverse");
            TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {
                TarotViewFactory.addDivider(context, contentLayout);

                // The wrapper column holds the upright keywords and interpretation and is handed
                // to addSection together with scrollView; the result replaces any earlier value of
                // expandable.
                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Upright Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("keywords");
                TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("interp");
                TarotViewFactory.addWrappedText(context, wrapper, text, false, true);

                // This spacer goes into contentLayout after the section, not into the wrapper.
                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        } else {

            // In the upright branch isSelected() is false, so the description is asked for with
            // false. The divider and the Interpretation heading are added whether or not a
            // description exists.
            text = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
            if (text != null) {
                TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
            }

            TarotViewFactory.addDivider(context, contentLayout);
            TarotViewFactory.addHeading(context, contentLayout, "Interpretation", 17);

            text = card.getAttribute("interp");
            TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {
                TarotViewFactory.addDivider(context, contentLayout);

                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Reverse Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("keywordsReverse");
                TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("interpReverse");
                TarotViewFactory.addText(context, wrapper, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        }

        TarotViewFactory.addWeightSpacer(context, contentLayout);
        TarotViewFactory.addTextSpacer(context, contentLayout);

    }

    /**
     * Works like the question view but has no question block: the translation and the description
     * come first, then today's message when the card has a daycard attribute, then the
     * interpretation for the card's orientation.
     */
    @Override
    protected void showDayCardInterpretation() {
        Context context = this.getContext();

        String text = card.getAttribute("translation");
        if (text != null){
            TarotViewFactory.addHeading(context, contentLayout, text, 1);
            TarotViewFactory.addSpacer(context, contentLayout, 3);
        }

        text = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, card.isSelected());
        if (text != null) {
            TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
            TarotViewFactory.addDivider(context, contentLayout);
        }

        // The Today's Message heading and its divider depend only on this attribute; a card
        // without it goes straight to the interpretation.
        text = card.getAttribute("daycard");
        if (text != null) {
            TarotViewFactory.addHeading(context, contentLayout, "Today's Message", 17);
            TarotViewFactory.addText(context, contentLayout, text, false);

            TarotViewFactory.addDivider(context, contentLayout);
        }

        // The reverse branch shows no keyword line in the main column; upright keywords appear
        // only inside the optional section.
        if (card.isSelected()) {

            TarotViewFactory.addHeading(context, contentLayout, "Reverse Interpretation", 17);

            text = card.getAttribute("interpReverse");
            TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {
                TarotViewFactory.addDivider(context, contentLayout);

                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Upright Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("keywords");
                TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("interp");
                TarotViewFactory.addText(context, wrapper, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        } else {

            TarotViewFactory.addHeading(context, contentLayout, "Interpretation", 17);

            text = card.getAttribute("interp");
            TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {
                TarotViewFactory.addDivider(context, contentLayout);

                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Reverse Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("keywordsReverse");
                TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("interpReverse");
                TarotViewFactory.addText(context, wrapper, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        }

        TarotViewFactory.addWeightSpacer(context, contentLayout);
        TarotViewFactory.addTextSpacer(context, contentLayout);

    }

    /**
     * Builds the fullest layout: the translation, an optional block from cardReading, then
     * keywords and interpretation for the card's orientation, where missing reverse text falls
     * back to the general reverse string.
     */
    @Override
    protected void showFullInterpretation(){
        Context context = this.getContext();
        String text = card.getAttribute("translation");

        if (text != null){
            TarotViewFactory.addHeading(context, contentLayout, text, 1);
            TarotViewFactory.addSpacer(context, contentLayout, 3);
        }

        // The block is shown only when overrideText is non-null, but what it displays is
        // cardReading.label and cardReading.getText(), each read separately.
        if (cardReading.overrideText != null) {
            TarotViewFactory.addHeading(context, contentLayout, cardReading.label, 17);

            if (cardReading.getText() != null) {
                // Text shorter than 150 characters passes true as the last argument of
                // addWrappedText, and longer text passes false; for example 120 characters gives
                // true and 300 gives false.
                if (cardReading.getText().length() < 150)
                    TarotViewFactory.addWrappedText(context, contentLayout, cardReading.getText(), false, true);
                else
                    TarotViewFactory.addWrappedText(context, contentLayout, cardReading.getText(), false, false);
            }

            TarotViewFactory.addDivider(context, contentLayout);
        }

        if (card.isSelected()) {

            TarotViewFactory.addHeading(context, contentLayout, "Reverse Keywords", 17);

            // The orientation flag is fixed to true here and to false in the other branch, which
            // matches the branch condition.
            text = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, true);
            if (text != null) {
                TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
                TarotViewFactory.addDivider(context, contentLayout);
            }

            TarotViewFactory.addHeading(context, contentLayout, "Reverse Interpretation", 17);

            text = card.getAttribute("interpReverse");
            // When the card has no reverse text of its own, the general reverse string is followed
            // by the upright Interpretation heading and the interp text, so the card's own meaning
            // still appears; when it has reverse text, only that text is shown.
            if (text == null) {
                text = getResources().getString(R.string.reverse_general);
                TarotViewFactory.addText(context, contentLayout, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
                TarotViewFactory.addHeading(context, contentLayout, "Interpretation", 17);

                text = card.getAttribute("interp");
                TarotViewFactory.addText(context, contentLayout, text, false);

            } else TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {

                TarotViewFactory.addDivider(context, contentLayout);

                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Upright Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("keywords");
                TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                TarotViewFactory.addTextSpacer(context, wrapper);

                text = card.getAttribute("interp");
                TarotViewFactory.addText(context, wrapper, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        } else {

            TarotViewFactory.addHeading(context, contentLayout, "Keywords", 17);

            text = TarotNavigator.tutorialLauncher.getCardDescription(context, card, (byte) 1, false);
            if (text != null) {
                TarotViewFactory.addPlainLabel(context, contentLayout, text, 17);
                TarotViewFactory.addDivider(context, contentLayout);
            }

            TarotViewFactory.addHeading(context, contentLayout, "Interpretation", 17);

            text = card.getAttribute("interp");
            TarotViewFactory.addText(context, contentLayout, text, false);

            if (AppPreferences.isShowAlternative(context)) {
                TarotViewFactory.addDivider(context, contentLayout);

                LinearLayout wrapper = TarotViewFactory.createColumn(context);

                expandable = TarotViewFactory.addSection(context, contentLayout, "Reverse Interpretation", wrapper, scrollView, true, true, null);
                TarotViewFactory.addTextSpacer(context, wrapper);

                // Unlike the sections in the other methods, this one skips the label and its
                // spacer when keywordsReverse is missing, and it uses the general reverse string
                // when interpReverse is missing.
                text = card.getAttribute("keywordsReverse");
                if (text != null) {
                    TarotViewFactory.addPlainLabel(context, wrapper, text, 17);
                    TarotViewFactory.addTextSpacer(context, wrapper);
                }

                text = card.getAttribute("interpReverse");
                if (text == null)
                    text = getResources().getString(R.string.reverse_general);
                TarotViewFactory.addText(context, wrapper, text, false);

                TarotViewFactory.addTextSpacer(context, contentLayout);
            }

        }

        TarotViewFactory.addWeightSpacer(context, contentLayout);
        TarotViewFactory.addTextSpacer(context, contentLayout);
    }
}
