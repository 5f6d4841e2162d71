/*
 * Renders a title bar with home and overflow buttons that is either a plain title or, in one of
 * two schema modes, a title with an arrow over a horizontally scrolling row of tabs. setText
 * returns to the plain title. setSchema fills the row with schema tabs and setSchemaOption fills
 * it with the entries of one schema; each rebuilds the row only when its key changes and otherwise
 * just recolors the existing tabs. These calls share schema, schemaOption, optionViews and
 * selectedView with onLayout, which scrolls the selected tab into view and reports the bar height
 * to the controller. Colors, drawables and backgrounds come from TarotNavigator.dataManager and
 * depend on the theme and the overlay flag.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaEntry;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseTitleView extends LinearLayout implements TitleBar {

    /**
     * Current schema while the tabs list schemas. setText and setSchemaOption clear it and
     * setSchema clears schemaOption, so after any of these calls at most one of schema and
     * schemaOption is non-null.
     */
    Schema schema;

    ImageView titleDivider;
    ImageView scrollDivider;

    HorizontalScrollView scrollView;
    LinearLayout scrollLayout;
    ImageButton homeButton;
    ImageButton overflowButton;
    TextView titleText;

    /**
     * Tab TextViews in row order, tagged with a Schema or a SchemaEntry depending on the mode.
     * Each rebuild swaps in a new list, and the 1 dp dividers between tabs are not in it.
     */
    List optionViews = new ArrayList<>();
    /**
     * Current entry while the tabs list the entries of one schema; its schemaId decides whether
     * the next setSchemaOption rebuilds the row or only recolors it.
     */
    SchemaEntry schemaOption;
    /**
     * Tab drawn in tabSelectedColor and scrolled to in onLayout; it is null after a rebuild in
     * which no tab id matched, for example an empty row.
     */
    TextView selectedView;

    /**
     * Receives the bar height in onLayout and the overflow request; both are skipped while it is
     * null.
     */
    PagerController controller;
    boolean overflowVisible = false;
    boolean listTitle = false;
    boolean homeVisible = true;
    int alphaValue = ThemeStyler.alphaLight;
    boolean overlay = false;

    /**
     * Drawable id drawn left of the title in both schema modes; the light arrow goes with a dark
     * theme.
     */
    int arrowIcon;

    public BrowseTitleView(Context context) {
        this(context, null);
    }

    public BrowseTitleView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Put controls in a vertical layout
        this.setOrientation(LinearLayout.VERTICAL);
        Resources res = getResources();

        TarotNavigator.dataManager.setPanelBackground(this, overlay);

        // Create the frame to be the main holder for the view and control that view
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflation must come before every findViewById below, which would find nothing in an
        // empty layout.
        inflater.inflate(LayoutIds.view_browse_title, this);

        // Styling for the two dividers
        titleDivider = (ImageView) findViewById(ViewIds.titleDivider);
        // overlay still holds its initial false here, so the title divider is styled rather than
        // hidden.
        if (overlay) titleDivider.setVisibility(View.GONE);
        else TarotNavigator.dataManager.styleDivider(titleDivider);

        scrollDivider = (ImageView) findViewById(ViewIds.scrollDivider);
        TarotNavigator.dataManager.styleDivider(scrollDivider);

        titleText = (TextView) findViewById(ViewIds.title_text);
        TarotNavigator.dataManager.styleBodyText(titleText, overlay);
        titleText.setCompoundDrawablePadding(DisplayUtils.dpToPx(res, 5));

        // Find the horizontal scroll area for options
        scrollView = (HorizontalScrollView) findViewById(ViewIds.horizontal_scroll);
        scrollLayout = (LinearLayout) findViewById(ViewIds.horizontal_scroll_layout);

        // Find and set up the home button
        homeButton = (ImageButton) findViewById(ViewIds.home_button);
        TarotNavigator.dataManager.setButtonMargins(homeButton);
        homeButton.setOnClickListener(new TitleBackListener(this));

        // Find and set up the overflow button
        overflowButton = (ImageButton) findViewById(ViewIds.overflow_button);
        // overflowButton must be assigned before this call, which sets its background.
        updateOverflowBackground();
        TarotNavigator.dataManager.setButtonMargins(overflowButton);
        overflowButton.setOnClickListener(new TitleOverflowListener(this));
        // overflowVisible is still false, so the button starts INVISIBLE, keeping its space in the
        // row, until setOverflowVisible(true).
        overflowButton.setVisibility(overflowVisible ? VISIBLE : INVISIBLE);

        // Decide whether to show the home button or not
        if (controller != null && homeVisible && TarotNavigator.dataManager.hasSoftKeys) {
            homeButton.setVisibility(VISIBLE);
            updateHomeBackground();
        } else {
            homeButton.setVisibility(INVISIBLE);
        }

        // The constructor picks the arrow from the theme alone; setOverlay recomputes it with the
        // overlay flag included.
        if (TarotNavigator.dataManager.getTheme().darkTheme)
            arrowIcon = DrawableIds.btn_arrow_up_category_light;
        else arrowIcon = DrawableIds.btn_arrow_up_category;

    }

    /**
     * Picks one of four backgrounds: an active spread selects the spread pair, and overlay or a
     * dark theme selects the variant without the _dark suffix. For example, a spread on a light
     * theme without overlay gives button_home_spread_dark.
     */
    private void updateHomeBackground() {
        if (TarotNavigator.sessionManager.getSpread() != null) {
            if (overlay || TarotNavigator.dataManager.getTheme().darkTheme)
                homeButton.setBackgroundResource(DrawableIds.button_home_spread);
            else homeButton.setBackgroundResource(DrawableIds.button_home_spread_dark);
        } else {
            if (overlay || TarotNavigator.dataManager.getTheme().darkTheme)
                homeButton.setBackgroundResource(DrawableIds.button_home);
            else homeButton.setBackgroundResource(DrawableIds.button_home_dark);
        }
    }

    @Override
    public void setOverflowVisible(boolean visible) {
        overflowVisible = visible;
        // The flag is stored even when the button is absent; the constructor applies the stored
        // value once it finds the button.
        if (overflowButton != null) {
            overflowButton.setVisibility(overflowVisible ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void showOverflowMenu() {
        if (controller != null) {
            controller.overflow(overflowButton);
        }
    }

    @Override
    public void setTitles(String title, String alt) {
        setText(title);
    }

    /**
     * Switches to plain-title mode: it removes the arrow and the title touch handler, forgets
     * schema and option, and hides the tab row. optionViews is left as is, but with both keys null
     * the next setSchema or setSchemaOption always rebuilds it.
     */
    public void setText(String text) {
        titleText.setText(text);
        TarotNavigator.dataManager.styleBodyText(titleText, overlay);
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleText.setOnTouchListener(null);

        schema = null;
        schemaOption = null;
        scrollView.setVisibility(View.GONE);
        scrollDivider.setVisibility(View.GONE);

    }

    public void setSchema(Schema schema) {

        // Clear the option since we are doing schema stuff here
        schemaOption = null;

        if (schema == null) {
            this.schema = null;
            scrollView.setVisibility(View.GONE);
            scrollDivider.setVisibility(View.GONE);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            // We are entering schema mode

            boolean reload;
            // Rebuild only when there is no current schema or its id differs. With current id 3, a
            // new id 3 only recolors and a new id 5 rebuilds. Coming from setText or
            // setSchemaOption, this.schema is null, so the row is always rebuilt.
            if (this.schema == null || this.schema.id != schema.id) reload = true;
            else reload = false;

            this.schema = schema;

            Theme theme = TarotNavigator.dataManager.getTheme();

            if (reload) {

                optionViews = new ArrayList<>();
                selectedView = null;

                // Schema mode always shows the encyclopedia string as the title, not the schema's
                // own title.
                titleText.setText(getResources().getString(StringResources.encyclopedia));
                TarotNavigator.dataManager.styleBodyText(titleText, overlay);
                scrollView.setVisibility(View.VISIBLE);
                scrollDivider.setVisibility(View.VISIBLE);
                // Old tabs and dividers are dropped before the new row is added.
                scrollLayout.removeAllViews();

                // The pro flag widens the list. keepAssociated then narrows it again, so the row
                // can end up empty. In that case no tab is selected.
                List<Schema> fullList = TarotDatabase.dbHelper.getSchemasFiltered(PreferenceStore.isPro(getContext()));
                List<Schema> filteredList = TarotDatabase.keepAssociated(getContext(), fullList);

                Context context = getContext();
                // One touch listener instance is shared by every tab in the row.
                TextDarkenTouchListener listener = new TextDarkenTouchListener(new TitleTagClickListener(this));

                for (Schema opt : filteredList) {
                    // A tab is selected when its id equals the requested schema's id; if none
                    // matches, selectedView stays null from the reset above.
                    addSchemaView(context, opt, listener, opt.id == schema.id);
                }

            } else {

                // Spin though the existing views to set color
                for (Object view1 : optionViews) {
                    TextView view = (TextView) view1;
                    // Only a matching tab updates selectedView, so when no tab matches, every tab
                    // gets tabColor and the previous selection reference is kept.
                    if (((Schema) view.getTag()).id == schema.id) {
                        view.setTextColor(theme.tabSelectedColor);
                        selectedView = view;
                    } else {
                        view.setTextColor(theme.tabColor);
                    }
                }

            }

            // Add the schema icon and the touch listener
            titleText.setCompoundDrawablesWithIntrinsicBounds(arrowIcon, 0, 0, 0);
            // Both paths end with the arrow and an action listener on the title, replacing the
            // listener that setText removed.
            titleText.setOnTouchListener(new TextDarkenTouchListener(new TitleActionClickListener(this)));

        }

    }

    /**
     * Set the option to be active.
     *
     * @param option The option be set.
     */
    public void setSchemaOption(SchemaEntry option) {

        // Entering option mode always drops schema, which also forces the next setSchema to
        // rebuild.
        schema = null;

        if (option == null) {
            schemaOption = null;
            scrollView.setVisibility(View.GONE);
            scrollDivider.setVisibility(View.GONE);
            titleText.setOnTouchListener(null);
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {

            boolean reload;
            // Rebuild is keyed on the parent schema, not the entry, so picking another entry of
            // the same schema only recolors; entries 12 and 14 that both have schemaId 3 share one
            // row. Coming from setSchema, schemaOption is null, so the row is always rebuilt.
            if (schemaOption == null || schemaOption.schemaId != option.schemaId) reload = true;
            else reload = false;

            schemaOption = option;

            Theme theme = TarotNavigator.dataManager.getTheme();

            if (reload) {

                optionViews = new ArrayList<>();
                selectedView = null;

                // Option mode titles the bar with the parent schema's title, where schema mode
                // uses a fixed string.
                titleText.setText(DisplayUtils.toDisplayText(schemaOption.getSchema().title));
                TarotNavigator.dataManager.styleBodyText(titleText, overlay);
                scrollView.setVisibility(View.VISIBLE);
                scrollDivider.setVisibility(View.VISIBLE);
                scrollLayout.removeAllViews();

                List<SchemaEntry> items = option.getSchema().getEntries();

                Context context = getContext();
                TextDarkenTouchListener listener = new TextDarkenTouchListener(new TitleItemClickListener(this));

                for (SchemaEntry entry : items) {
                    // Selection matches on the entry id, while the reload test above matched on
                    // schemaId.
                    addSchemaOptionView(context, entry, listener, entry.id == option.id);
                }

            } else {

                // Spin though the existing views to set color
                for (Object view1 : optionViews) {
                    TextView view = (TextView) view1;
                    if (((SchemaEntry) view.getTag()).id == option.id) {
                        view.setTextColor(theme.tabSelectedColor);
                        selectedView = view;
                    } else {
                        view.setTextColor(theme.tabColor);
                    }
                }

            }

            // Add the schema icon and the touch listener
            titleText.setCompoundDrawablesWithIntrinsicBounds(arrowIcon, 0, 0, 0);
            // In option mode the title gets a search listener instead of setSchema's action
            // listener.
            titleText.setOnTouchListener(new TextDarkenTouchListener(new TitleSearchClickListener(this)));

        }

    }

    /**
     * Appends one tab and one divider to the row, and makes the tab selectedView when select is
     * true. optionViews receives tabs in the order they are added, matching the row.
     */
    private void addSchemaView(Context context, Schema schema, View.OnTouchListener listener, boolean select) {

        Resources res = getResources();

        Theme theme = TarotNavigator.dataManager.getTheme();

        // Create the text view
        TextView textView = new TextView(context);
        textView.setText(DisplayUtils.toDisplayText(schema.title));
        TarotNavigator.dataManager.styleAltText(textView);

        if (select) {
            textView.setTextColor(theme.tabSelectedColor);
            selectedView = textView;
        } else {
            textView.setTextColor(theme.tabColor);
        }

        // Tabs get the panel background so that setOverlay can restyle them through optionViews.
        TarotNavigator.dataManager.setPanelBackground((View) textView, overlay);

        // Set the tab and the click listener
        textView.setTag(schema);
        textView.setOnTouchListener(listener);

        // Set the layout details
        final int PAD = 2;
        int padding = DisplayUtils.dpToPx(res, PAD);
        // Horizontal padding is three times the vertical: if 2 dp converts to 4 px, each tab gets
        // 12 px left and right and 4 px top and bottom.
        textView.setPadding(padding * 3, padding, padding * 3, padding);
        LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //Add the textview to the layout
        scrollLayout.addView(textView, viewParams);
        optionViews.add(textView);

        // A 1 dp, full-height divider follows every tab, including the last one.
        ImageView divider = new ImageView(context);
        divider.setBackgroundColor(theme.dividerColor);
        LayoutParams dividerParams = new LayoutParams(DisplayUtils.dpToPx(res, 1), LayoutParams.MATCH_PARENT);
        scrollLayout.addView(divider, dividerParams);

    }

    /**
     * Same steps as addSchemaView, but the tab is tagged with a SchemaEntry, which
     * setSchemaOption's recolor loop casts back.
     */
    private void addSchemaOptionView(Context context, SchemaEntry schemaOption, View.OnTouchListener listener, boolean select) {

        Resources res = getResources();

        Theme theme = TarotNavigator.dataManager.getTheme();

        // Create the text view
        TextView textView = new TextView(context);
        textView.setText(DisplayUtils.toDisplayText(schemaOption.title));
        TarotNavigator.dataManager.styleAltText(textView);

        if (select) {
            textView.setTextColor(theme.tabSelectedColor);
            selectedView = textView;
        } else {
            textView.setTextColor(theme.tabColor);
        }

        TarotNavigator.dataManager.setPanelBackground((View) textView, overlay);

        // Set the tab and the click listener
        textView.setTag(schemaOption);
        textView.setOnTouchListener(listener);

        // Set the layout details
        final int PAD = 2;
        int padding = DisplayUtils.dpToPx(res, PAD);
        textView.setPadding(padding * 3, padding, padding * 3, padding);
        LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        //Add the textview to the layout
        scrollLayout.addView(textView, viewParams);
        optionViews.add(textView);

        ImageView divider = new ImageView(context);
        divider.setBackgroundColor(theme.dividerColor);
        LayoutParams dividerParams = new LayoutParams(DisplayUtils.dpToPx(res, 1), LayoutParams.MATCH_PARENT);
        scrollLayout.addView(divider, dividerParams);

    }

    public void setListTitle(boolean listTitle) {
        // Re-applies the panel background only when the flag actually changes.
        if (this.listTitle != listTitle) {
            this.listTitle = listTitle;
            TarotNavigator.dataManager.setPanelBackground(this, overlay);
        }
    }

    private void updateOverflowBackground() {
        if (overlay || TarotNavigator.dataManager.getTheme().darkTheme)
            overflowButton.setBackgroundResource(DrawableIds.ic_action_overflow);
        else overflowButton.setBackgroundResource(DrawableIds.ic_action_overflow_dark);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && controller != null) {
            // The height is pushed only when the bounds change and a controller is set; top 0 and
            // bottom 120 px give 120.
            int height = b - t;
            controller.setTopBufferHeight(height);
            TarotNavigator.launchCount = height;
        }
        // Runs on every layout pass, not only when something changed, so each pass brings the
        // selected tab back into view, when a tab is selected.
        if ((schemaOption != null || schema != null) && selectedView != null){
            // getLeft is the tab's x inside scrollLayout, so the scroll brings the tab's left edge
            // to the start of the strip, clamped by the scroll view near the end of the row.
            int x = selectedView.getLeft();
            scrollView.smoothScrollTo(x, 0);
        }
    }

    @Override
    public void setOverlay(boolean overlay) {
        // Repeated calls with the same value return at once, so nothing below runs again.
        if (overlay == this.overlay) return;
        this.overlay = overlay;
        TarotNavigator.dataManager.styleBodyText(titleText, overlay);
        updateHomeBackground();

        // Unlike the constructor, overlay also selects the light arrow, even on a light theme.
        if (overlay || TarotNavigator.dataManager.getTheme().darkTheme) {
            arrowIcon = DrawableIds.btn_arrow_up_category_light;
        } else arrowIcon = DrawableIds.btn_arrow_up_category;
        // The arrow is re-applied only in schema or option mode, so a plain title stays without
        // it.
        if (schemaOption != null || schema != null)
            titleText.setCompoundDrawablesWithIntrinsicBounds(arrowIcon, 0, 0, 0);

        // Set the overlay status on the backgrounds
        TarotNavigator.dataManager.setPanelBackground(this, overlay);
        // optionViews starts empty, so before any schema or option rebuild this loop does nothing.
        for (Object view1 : optionViews) {
            TarotNavigator.dataManager.setPanelBackground((View) view1, overlay);
        }
    }

    @Override
    public void setHomeVisible(boolean visible) {
        homeVisible = visible;
        if (homeButton != null) {
            // The background is chosen again on each show because it depends on whether a spread
            // is active at that moment.
            if (visible) {
                homeButton.setVisibility(VISIBLE);
                updateHomeBackground();
            } else {
                homeButton.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        alphaValue = alpha;
        TarotNavigator.dataManager.createRoundedBackground(this, alpha, 0, false);
    }

    @Override
    public void setController(PagerController controller) {
        this.controller = controller;
    }

    public PagerController getController() {
        return controller;
    }

}
