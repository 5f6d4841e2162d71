package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.BaseOverlayActivity;
import com.zalverel.tarotcore.touch.ViewClickTouchListener;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Reading;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Rule list for one spread: each rule row shows a thumbnail, its text wrapped around it and the
 * spread cards it applies to, followed by a footer. Call setSpread before refreshRules, which does
 * nothing while rules is null.
 */
public class SpreadTextView extends RelativeLayout {

    BaseOverlayActivity overlayActivity;

    Bitmap placeholderBitmap;
    Bitmap cardBitmap;

    int ruleImageSize;
    int cardWidth;
    int cardHeight;
    int cardSampleSize;

    ScrollView scrollView;
    TextView textView;

    int footerHeight = 0;
    View footerView;
    LinearLayout footerLayout;

    ViewGroup rulesLayout;
    TextView inSpreadTitle;
    SpreadCallback spreadControls;

    LayoutInflater inflater;

    Spread spread;
    List rules;

    public SpreadTextView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates into this view and sizes the card and thumbnail images once, so every row and card
     * added later shares the same sizes, placeholders and sample size.
     */
    public void init(final Context context) {
        inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(LayoutIds.spread_text_view, this);

        //Get key references
        scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        textView = (TextView) findViewById(ViewIds.text_view);
        TarotNavigator.dataManager.styleText(textView, true);

        inSpreadTitle = (TextView) findViewById(ViewIds.in_spread_title);
        TarotNavigator.dataManager.styleHeading(inSpreadTitle, true);

        rulesLayout = (ViewGroup) findViewById(ViewIds.rules_layout);

        //Define behavior when user touches the scroll view
        scrollView.setOnClickListener(new SpreadTextScrollClickListener(this));

        findViewById(ViewIds.layout).setOnClickListener(new LayoutClickListener(this));

        //Calculate card thumbnail image size based on screen size
        if (TarotNavigator.dataManager.isLargeScreen()) {
            ruleImageSize = DisplayUtils.dpToPx(getResources(), 150);
            // Card size scales the base card size by screen class: 1.6 on extra-large, 1.1 on
            // large, 0.75 otherwise. A 100x160 base becomes 160x256, 110x176 or 75x120.
            cardWidth = (int) (TarotDatabase.cardManager.cardWidth * 1.6);
            cardHeight = (int) (TarotDatabase.cardManager.cardHeight * 1.6);
        }
        else if (TarotNavigator.dataManager.isMediumScreen()) {
            ruleImageSize = DisplayUtils.dpToPx(getResources(), 120);
            cardWidth = (int) (TarotDatabase.cardManager.cardWidth * 1.1);
            cardHeight = (int) (TarotDatabase.cardManager.cardHeight * 1.1);
        }
        else {
            ruleImageSize = DisplayUtils.dpToPx(getResources(), 80);
            cardWidth = (int) (TarotDatabase.cardManager.cardWidth * 0.75);
            cardHeight = (int) (TarotDatabase.cardManager.cardHeight * 0.75);
        }

        //Create common bitmaps to use for all present and new cards or images
        placeholderBitmap = Bitmap.createBitmap(ruleImageSize, ruleImageSize, Bitmap.Config.ARGB_8888);
        // The loading bitmap is cardWidth square, not cardWidth by cardHeight. One instance is
        // handed to every CardView as its placeholder.
        cardBitmap = Bitmap.createBitmap(cardWidth, cardWidth, Bitmap.Config.ARGB_8888);

        //Set sample size value so the same value can be used for all present and added cards
        Resources resources = context.getResources();
        // Computed once from the card file's declared dimensions against the on-screen card size,
        // so every card decodes at the same reduction.
        cardSampleSize = BitmapUtils.calculateSampleSize(resources.getInteger(DimenIds.card_file_width),
                resources.getInteger(DimenIds.card_file_height),
                cardWidth,
                cardHeight);
    }

    public void setOverlayActivity(BaseOverlayActivity activity) {
        overlayActivity = activity;
    }

    public void setSpreadControls(SpreadCallback sc) {
        spreadControls = sc;
    }

    public void setSpread(Spread s) {
        spread = s;
        // Needs a non-null spread. The rules are fetched here, so a later refreshRules shows this
        // spread's list.
        rules = spread.getAvailableEntries(getContext());
    }

    /**
     * Redraws all Views for Spread Interpretation Rules tab.
     */
    public void refreshRules() {
        // Until setSpread has run there is nothing to draw, and the layout is left untouched.
        if (rules != null) {
            final Context context = getContext();
            Resources resources = context.getResources();
            // Clears earlier rows and the earlier footer, so repeated refreshes never stack
            // duplicates.
            rulesLayout.removeAllViews();

            //Define margin in pixels
            int margin = DisplayUtils.dpToPx(resources, 2);

            for (Iterator i = rules.iterator(); i.hasNext(); ) {
                Reading rule = (Reading) i.next();
                View view = createRuleView(rule);
                //Define layout parameters for this view
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = margin;

                //Add this view to the parent layout
                rulesLayout.addView(view, layoutParams);
            }

            // An empty list still gets the no-rules row and a footer. The main text view is hidden
            // only in this case.
            if (rules.isEmpty()) {
                //This spread has no saved rules, set text to inform user
                View view = getNoRulesView();
                rulesLayout.addView(view);
                textView.setVisibility(GONE);
            }
            else {
                //Show text if the spread has rules
                textView.setVisibility(VISIBLE);
            }

            //At this point, the rules have been added to the layout, now let's add footer at the end
            View fView = TarotNavigator.tutorialLauncher.createDetailView(getContext(), scrollView, (byte) 4);

            // With a footer view, setFooterHeight later changes the wrapper's bottom margin.
            // Without one, a blank spacer of footerHeight is added instead.
            if (fView != null) {
                /* Wrap the footer view in a layout aligned to the bottom. */
                footerLayout = new LinearLayout(getContext());
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setGravity(Gravity.BOTTOM);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtils.dpToPx(resources, 20);
                footerLayout.addView(fView, layoutParams);

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                rulesLayout.addView(footerLayout, layoutParams);
            }
            else {
                // footerView is assigned only on this branch and is never cleared, so after one
                // refresh without a footer view, setFooterHeight resizes this spacer in preference
                // to footerLayout.
                footerView = new View(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        footerHeight);

                rulesLayout.addView(footerView, layoutParams);
            }
        }
    }

    /**
     * Change the height of the footer space below the rules.
     *
     * @param height int
     */
    public void setFooterHeight(int height) {
        // In landscape the footer is locked: the stored height and the live view stay as they are,
        // including the height used by the next refresh.
        if (TarotNavigator.dataManager.landscape) {
            //If footer locked, do not change the height value
            return;
        }

        //Change currently defined height
        footerHeight = height;

        //Apply the specified height to the view
        if (footerView != null) {
            // Changes the layout params in place. The new height shows once the layout is next
            // requested.
            footerView.getLayoutParams().height = footerHeight;
        }
        else if (footerLayout != null) {
            ((LinearLayout.LayoutParams) footerLayout.getLayoutParams()).bottomMargin = footerHeight;
        }

        rulesLayout.invalidate();
    }

    private View getNoRulesView() {
        View view = inflater.inflate(LayoutIds.spread_text_view_rule, null);

        TextView textView = (TextView) view.findViewById(ViewIds.rule_text);
        textView.setText(getResources().getString(StringResources.no_rules_text));
        TarotNavigator.dataManager.styleText(textView, true);

        return view;
    }

    /**
     * Builds one rule row: an async thumbnail that opens card browsing, the rule's card
     * thumbnails, and the rule text with its keyword linked.
     */
    private View createRuleView(final Reading rule) {
        //Create a view for the Interpretation Rule specified.
        View ruleView = inflater.inflate(LayoutIds.spread_text_view_rule, null);

        //Apply extra padding to root view
        View rootLayout = ruleView.findViewById(ViewIds.parent_layout);
        TarotNavigator.dataManager.styleBorderedPanel(rootLayout, true, true, false);

        //Get key references
        TextView textView = (TextView) ruleView.findViewById(ViewIds.rule_text);
        AsyncImageView imageView = (AsyncImageView) ruleView.findViewById(ViewIds.rule_image);

        final SchemaEntry entry = rule.getSchemaEntry();

        //Set image placeholder and load actual image asynchronously
        Resources resources = getResources();
        // The shared placeholder shows until the real image loads at ruleImageSize square.
        imageView.setLoadAsync(placeholderBitmap);
        imageView.loadImage(entry.getResourceId(resources), ruleImageSize, ruleImageSize);

        //Set the size of the rule image based on the current density
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = layoutParams.width = ruleImageSize;

        //Set OnTouch Listeners for imageView
        imageView.setOnTouchListener(new ViewClickTouchListener(new BrowseCardsLauncher(this, entry)));

        //Add the cards for this interpretation rule
        LinearLayout cardLayout = (LinearLayout) ruleView.findViewById(ViewIds.card_layout);
        // Only the positions of the current spread that belong to this rule get card views.
        addCards(cardLayout, rule, rule.matchPositions(spread));

        TarotNavigator.dataManager.styleText(textView, true);
        TarotNavigator.dataManager.setLinkColor(textView, true);

        //Clean the text for this interpretation rule (remove leading and trailing whitespace)
        String text = rule.text;
        text = text.trim();

        // Text longer than 140 characters wraps under the thumbnail via IndentSpan. Shorter text
        // sits in a column to the right of it.
        if (text.length() > 140) {
            SpannableString spString = new SpannableString(text);

            int pad = DisplayUtils.dpToPx(resources, 10);
            //Determine how many lines will be passed before reaching underneath the Reading Image
            float textHeight = textView.getPaint().getTextSize();
            // The number of lines indented to clear the image is the image height plus padding
            // over the text size. Example: (80+10) px / 18 px rounds to 5 lines.
            int lines = Math.round((ruleImageSize + pad) / textHeight);

            //Check resource setting for number of lines to show with extra space underneath image
            int subtractLines = resources.getInteger(DimenIds.subtract_wrap_lines_rules);

            // A positive resource value trims the indented lines so text returns to full width
            // sooner. Zero or a negative value leaves the count unchanged.
            if (subtractLines > 0) {
                lines = lines - subtractLines;
            }

            //Apply custom span - IndentSpan
            spString.setSpan(new IndentSpan(lines, ruleImageSize + pad), 0, spString.length(), 0);
            textView.setText(spString);
        }
        else {
            //Text is short enough to fit on its line beside the image with some padding
            textView.setText(text);

            //Place the text view to the right of the imageView
            layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            textView.setPadding(DisplayUtils.dpToPx(resources, 5), 0, 0, 0);
        }

        //Add link for the keyword(s) found in the text so user can easily see the details of this particular card.
        Pattern pattern = Pattern.compile("\\b" + rule.linkWord + "\\b");
        // Each match links to a browse URI built from the entry's schema path and title.
        Linkify.addLinks(textView, pattern, TarotNavigator.contentAuthority + TarotNavigator.browsePath + rule.getSchemaEntry().getSchema().title + "/" + rule.getSchemaEntry().title + "/");

        // Set after Linkify, which replaces the text's movement method.
        textView.setOnClickListener(new TextSelectionClickListener(this, textView));

        return ruleView;
    }

    /**
     * Adds one card view per position, in list order, all sharing a single click listener bound to
     * this rule.
     */
    public void addCards(LinearLayout cardLayout, Reading rule, List positions) {
        View.OnClickListener clickListener = new CardViewPagerLauncher(this, rule);

        for (Iterator it = positions.iterator(); it.hasNext(); ) {
            SpreadPosition p = (SpreadPosition) it.next();
            addCardView(cardLayout, p, clickListener);
        }

        cardLayout.setOnClickListener(new CardsLayoutClickListener(this));
    }

    private void addCardView(LinearLayout cardLayout, SpreadPosition spreadPosition, View.OnClickListener clickListener) {
        CardView cardView = new CardView(getContext());
        // Added before sizing, because the LinearLayout.LayoutParams read below are created when
        // the view is added.
        cardLayout.addView(cardView);

        //Get the LayoutParams from the newly added view
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();

        //Apply Height and Width values to the view
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;

        //Set the loading image
        cardView.setLoadAsynch(cardBitmap);

        //Set the card image
        cardView.setCard(spreadPosition.getCard(), layoutParams.width, layoutParams.height, cardSampleSize);

        //Apply thumbnail text
        cardView.setSpreadCardInfo(spreadPosition);

        //Apply a small padding to the card
        int margin = DisplayUtils.dpToPx(getResources(), 2);
        cardView.setPadding(margin, margin, margin, margin);

        // Clicks come through the touch listener wrapper, which receives the shared launcher.
        cardView.setOnTouchListener(new ViewClickTouchListener(clickListener));

    }
}
