/*
 * Builds a scrolling list for a spread: optional intro text split into labelled sections, then one
 * bordered row per position. Each row shows the position label and text, the drawn card's name,
 * image and description, and a collapsible panel with the card's interpretation. Tapping a card
 * image opens the spread reading at that position, and tapping the scroll layout shows the overlay
 * activity's content. Rows expand and collapse through toggleExpand, CardAnimations and listeners
 * that rotate the arrow and scroll to the opened panel.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BaseOverlayActivity;
import com.zalverel.tarotcore.touch.ColorFlashTouchListener;
import com.zalverel.tarotcore.touch.ImageButtonTouchListener;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SpreadCardsView extends RelativeLayout implements View.OnClickListener {

    Spread spread;
    SpreadCallback listener;
    BaseOverlayActivity overlayActivity;
    LayoutInflater inflater;
    DeepScrollView scrollView;
    View footer;
    /**
     * Stores the last value passed to setFooterHeight; the footer's layout params are changed
     * directly there.
     */
    int footerHeight = 0;

    /**
     * Raw list of the rows' CardView instances, created anew by setSpread; createCardView appends
     * to it, so the list must exist before any row is built.
     */
    List cardViews;
    ViewGroup positionLayout;
    LinearLayout textLayout;
    TextView questionHeader;
    TextView questionText;

    /**
     * One bitmap shared by every row, passed to each CardView through setLoadAsynch.
     */
    Bitmap placeholderBitmap;
    /**
     * Card image size in pixels: the card manager's base size scaled by screen class in the
     * constructor.
     */
    int cardWidth;
    int cardHeight;

    public SpreadCardsView(Context context, SpreadCallback listener) {
        super(context);
        this.listener = listener;

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.spread_cards_view, this);
        scrollView = (DeepScrollView) findViewById(ViewIds.scroll_view);
        footer = findViewById(ViewIds.footer);
        textLayout = (LinearLayout) findViewById(ViewIds.text_layout);
        questionHeader = (TextView) findViewById(ViewIds.question_header);
        questionText = (TextView) findViewById(ViewIds.question_text);

        positionLayout = (ViewGroup) findViewById(ViewIds.position_layout);
        View scrollLayout = findViewById(ViewIds.scroll_layout);
        // Taps on empty space in the scroll content go to ScrollClickListener, which shows the
        // overlay activity's content.
        scrollLayout.setOnClickListener(new ScrollClickListener(this));

        // Branches are checked in order, so a large screen gets 1.75 even at 240 dpi; e.g. a base
        // width of 200 px becomes (int)(200 * 1.75) = 350, and the int cast drops any fraction.
        if (TarotNavigator.dataManager.isLargeScreen()) {
            cardWidth = (int)((double) TarotDatabase.cardManager.cardWidth * 1.75);
            cardHeight = (int)((double) TarotDatabase.cardManager.cardHeight * 1.75);
        } else if (TarotNavigator.dataManager.isMediumScreen()) {
            cardWidth = (int)((double) TarotDatabase.cardManager.cardWidth * 1.2);
            cardHeight = (int)((double) TarotDatabase.cardManager.cardHeight * 1.2);
        } else if (TarotNavigator.dataManager.densityDpi <= 240){
            cardWidth = (int)((double) TarotDatabase.cardManager.cardWidth * 0.75);
            cardHeight = (int)((double) TarotDatabase.cardManager.cardHeight * 0.75);
        } else {
            cardWidth = (int)((double) TarotDatabase.cardManager.cardWidth * 0.85);
            cardHeight = (int)((double) TarotDatabase.cardManager.cardHeight * 0.85);
        }
        // The placeholder is a square of cardWidth pixels per side, created once per view;
        // ARGB_8888 takes four bytes per pixel, so a width of 200 costs 160,000 bytes.
        placeholderBitmap = Bitmap.createBitmap(cardWidth, cardWidth, Bitmap.Config.ARGB_8888);
      }

    public void setOverlayActivity(BaseOverlayActivity overlayActivity) {
        this.overlayActivity = overlayActivity;
    }

    /**
     * Rebuilds both the text area and the position rows from scratch, so calling it again replaces
     * the previous spread's views and card list.
     */
    public void setSpread(Spread spread) {
        this.spread = spread;
        Context context = getContext();
        Resources res = context.getResources();

        String inSpread = null;
        textLayout.removeAllViews();

        // A non-null inSpreadText always wins over initialText, even if it trims to empty;
        // initialText is used only when inSpreadText is null, and both are trimmed.
        if (spread.inSpreadText == null) {
            if (spread.initialText != null) {
                inSpread = spread.initialText.trim();
            }
        } else {
            inSpread = spread.inSpreadText.trim();
        }
        if (inSpread != null) {
            List<LabelPair> pairs = TarotViewFactory.splitPairs(inSpread);
            // Pairs without a key become plain paragraphs; keyed pairs become a section made from
            // the key, with the value placed in a new column.
            for (LabelPair p: pairs) {
                if (p.key == null) {
                    TarotViewFactory.addText(context, textLayout, p.value, false);
                } else {
                    LinearLayout textcol = TarotViewFactory.createColumn(context);
                    TarotViewFactory.addSection(context, textLayout, p.key, textcol, scrollView, true, false, null);
                    TarotViewFactory.addText(context, textcol, p.value, false);
                }
            }
        }

        positionLayout.removeAllViews();
        // Adds a 2 dp gap under each row, converted to pixels for the current density.
        int padding = DisplayUtils.dpToPx(res, 2);

        List<SpreadPosition> positions = spread.getPositions();
        // Sized to the position count; createCardView fills it in the same order the rows are
        // added below.
        cardViews = new ArrayList<>(positions.size());

        for (SpreadPosition p: positions) {
            View cardView = createCardView(p);
            LinearLayout.LayoutParams cLP2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cLP2.bottomMargin = padding;
            positionLayout.addView(cardView, cLP2);
        }

        // The question views are shown for a spread with a question and hidden otherwise.
        if (!DisplayUtils.isEmpty(spread.question)) {
            TarotNavigator.dataManager.styleBoldText(questionHeader, true);
            TarotNavigator.dataManager.styleBodyText(questionText, true);
            questionHeader.setVisibility(VISIBLE);
            questionText.setVisibility(VISIBLE);
            questionText.setText(spread.question);
        } else {
            questionHeader.setVisibility(GONE);
            questionText.setVisibility(GONE);
            // Clearing the text as well keeps a previous spread's question out of the hidden view.
            questionText.setText(null);
        }
        // Asks for a new measure and layout pass now that children were replaced and visibilities
        // changed.
        requestLayout();
     }

    /**
     * Changes the existing params in place without setLayoutParams, so the height applies on the
     * footer's next layout pass; with no footer, only the field is kept.
     */
    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
        if (footer != null) {
            footer.getLayoutParams().height = footerHeight;
        }
    }

    /**
     * Inflates one position row with no root, so the LinearLayout params the caller passes to
     * addView are the ones applied. It then fills and styles the row, registers its CardView in
     * cardViews and wires the expand controls.
     */
    private View createCardView(SpreadPosition position) {
        View cardView = inflater.inflate(
                LayoutIds.spread_text_view_card, null);

        View parentLayout = cardView.findViewById(ViewIds.parent_layout);
        TarotNavigator.dataManager.styleBorderedPanel(parentLayout, true, true, false);

        TextView posTitle = (TextView) cardView.findViewById(ViewIds.position_title);
        posTitle.setText(position.label);
        TarotNavigator.dataManager.styleBoldText(posTitle, true);

        ImageView divider = (ImageView) cardView.findViewById(ViewIds.divider);
        TarotNavigator.dataManager.styleSeparator(divider, true);
        TarotNavigator.dataManager.styleDivider(divider);

        TextView position_description = (TextView) cardView.findViewById(ViewIds.position_description);
        // Without override text, both the description and the divider are hidden.
        if (position.overrideText == null) {
            position_description.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            TarotNavigator.dataManager.styleBodyText(position_description, true);
            position_description.setText(position.overrideText);
        }

        // Each position must already hold a card, because its name is read right away.
        Card card = position.getCard();
        TextView cardTitle = (TextView) cardView.findViewById(ViewIds.card_title);
        cardTitle.setText(card.name);

        TextView cardReversed = (TextView) cardView.findViewById(ViewIds.card_reversed);
        // The reversed label is optional in the inflated row; when it exists, it is shown in
        // italics only while card.isSelected() is true.
        if (cardReversed != null) {
            boolean rev = card.isSelected();
            if (rev) {
                TarotNavigator.dataManager.styleItalicText(cardReversed, true);
                cardReversed.setVisibility(VISIBLE);
           } else {
                cardReversed.setVisibility(GONE);
            }
        }
        TarotNavigator.dataManager.styleBoldText(cardTitle, true);

        CardView cardView2 = (CardView) cardView.findViewById(ViewIds.card_view);
        // Card-image touches go through ViewClickTouchListener with this view as target, and
        // onClick below casts the view it receives to CardView.
        View.OnTouchListener cardClickListener = new ViewClickTouchListener(this);
        cardView2.setOnTouchListener(cardClickListener);
        ViewGroup.LayoutParams cardLP = cardView2.getLayoutParams();

        // set the card size for loading the card image
        cardLP.width = cardWidth;
        cardLP.height = cardHeight;

        // One CardView per position, kept in row order.
        cardViews.add(cardView2);

        cardView2.setLoadAsynch(placeholderBitmap);
        cardView2.setCard(card, cardLP.width, cardLP.height, 0);
        cardView2.setSpreadCardInfo(position);

        TextView card_description = (TextView) cardView.findViewById(ViewIds.card_description);
        TarotNavigator.dataManager.styleBodyText(card_description, true);

        // Both texts come from getCardDescription with the same card and isSelected flag and
        // differ only in the byte argument; this one fills the visible description.
        CharSequence introDesc = TarotNavigator.tutorialLauncher.getCardDescription(getContext(), card,
                (byte) 10, card.isSelected());

        card_description.setText(introDesc);

        final LinearLayout expand_panel = (LinearLayout) cardView.findViewById(ViewIds.expand_panel);

        final View tapPanel = cardView.findViewById(ViewIds.expand_button_panel);
        final ImageButton expand_button = (ImageButton) cardView.findViewById(ViewIds.expand_button);

        View.OnClickListener tapListener = new ExpandClickListener(this,
                expand_button, expand_panel, parentLayout);
        // With eight hex digits, parseColor reads #AARRGGBB, so the first pair, 0x28 (40 of 255),
        // is the flash colour's alpha.
        int fadeColor = Color.parseColor("#28282866");

        // The tap panel and the expand button share one listener, so either one toggles the same
        // row.
        tapPanel.setOnTouchListener(new ColorFlashTouchListener(Color.TRANSPARENT, fadeColor, tapListener));
        expand_button.setOnTouchListener(new ImageButtonTouchListener(tapListener));
        // Every row starts with the expand icon; toggleExpand chooses the direction from the
        // panel's visibility, not from the icon.
        expand_button.setBackgroundResource(DrawableIds.ic_action_expand);
        TarotNavigator.dataManager.sizeImageButton(expand_button);

        TextView interpretationText = (TextView) cardView.findViewById(ViewIds.interpretation_text);
        CharSequence interpretation = TarotNavigator.tutorialLauncher.getCardDescription(getContext(), card,
                (byte) 11, card.isSelected());

        interpretationText.setText(interpretation);
        TarotNavigator.dataManager.styleBodyText(interpretationText, true);

        return cardView;
    }

    /**
     * VISIBLE collapses the panel and any other visibility expands it. The collapse listener turns
     * the arrow when the collapse starts; the expand listener turns it when the expand starts and
     * scrolls to the panel after it ends.
     */
    public void toggleExpand(final ImageButton button, final LinearLayout expand_panel, final View parentLayout) {

        int vis = expand_panel.getVisibility();
        if (vis == VISIBLE) {
            AnimationListenerAdapter listener = new CollapseStartListener(this, button);
            CardAnimations.collapse(expand_panel, listener);
        } else {
            AnimationListenerAdapter listener = new SpreadExpandAnimationListener(this, button,
                    expand_panel);
            CardAnimations.expand(expand_panel, listener);
        }
    }

    /**
     * Rotates the button about its centre over 500 ms, by 180 degrees or by -180 when down is
     * true; fillAfter holds the turned pose until ExpandAnimationEndListener swaps the icon and
     * clears the animation.
     */
    public void animateExpandArrow(ImageButton button, boolean down) {
        float degrees = 180f;
        if (down) {
            degrees = -180f;
        }

        RotateAnimation ra = new RotateAnimation(0, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(500);
        ra.setFillAfter(true);
        ra.setAnimationListener(new ExpandAnimationEndListener(this, down, button));
        ra.start();
        button.startAnimation(ra);
    }

    /**
     * Opens the reading for this spread at the position stored on the tapped CardView, passing
     * null as the third argument and overlayActivity as last set by setOverlayActivity.
     */
    @Override
    public void onClick(View view) {
        CardView cardView = (CardView) view;
        TarotNavigator.sessionManager.openSpreadReading(overlayActivity, spread, null,
                cardView.getSpreadCardInfo());
    }

}
