/*
 * Builds a menu of plain TextViews from a list of MenuListItem objects and adds them to this
 * vertical layout. TarotNavigator.dataManager.landscape chooses the arrangement. In landscape,
 * items are paired into two-column rows, with a row of two short dividers between consecutive
 * pairs. Otherwise each item is centered on its own line, with one short divider between items.
 * Every item view carries its MenuListItem as its tag and sends taps through a
 * TextDarkenTouchListener to the caller's listener. addMenuItems clears the layout first, so
 * calling it again rebuilds the menu.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Container for menu items, laid out either in a single centered column or
 * in rows of two, with dividers between them
 */
public class MenuListLayout extends LinearLayout {

    /**
     * createMenuItemView reads this as each item is built, so setUseHeader must be called before
     * addMenuItems to have any effect.
     */
    boolean useHeader = false;

    public MenuListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MenuListLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    public void setUseHeader(boolean useHeader) {
        this.useHeader = useHeader;
    }


    /**
     * Every element must be a MenuListItem, or the cast throws. An empty list leaves the layout
     * empty.
     */
    public void addMenuItems(List menuItems, View.OnClickListener clickListener) {
        removeAllViews();
        int itemsCount = menuItems.size();
        // True only until the first pair is added; this keeps a spacer row from appearing above
        // the first pair.
        boolean leftCol = true;

        if (TarotNavigator.dataManager.landscape) {
            // Holds the first item of a pair until its partner arrives. For five items the result
            // is rows (1,2), spacer, (3,4), then item 5 in a row of its own with no spacer above
            // it.
            TextView leftView = null;
            for (Object menuItem2 : menuItems) {
                MenuListItem mi = (MenuListItem) menuItem2;

                if (leftView == null) {
                    leftView = createMenuItemView(mi, clickListener);
                }
                else {
                    if (leftCol) leftCol = false;
                    else addSpacerRow();

                    LinearLayout rowPair = createRowPair(leftView, createMenuItemView(mi, clickListener));
                    addView(rowPair, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    leftView = null;
                }
            }

            // A leftover odd item gets a row with only a left cell. That cell has weight 1 and no
            // sibling, so it spans the whole row and its text is centered across it.
            if (leftView != null) {
                addView(createRowPair(leftView, null), new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }
        else {
            // counter is the 1-based position and is compared with itemsCount so no divider
            // follows the last item. Three items give item, divider, item, divider, item.
            int counter = 0;
            for (Object menuItem2 : menuItems) {
                MenuListItem mi = (MenuListItem) menuItem2;
                counter++;

                // Create the view for the menu item
                View itemView = createMenuItemView(mi, clickListener);
                // Wrap-content width with horizontal center gravity keeps each item only as wide
                // as its text, centered in the column.
                LinearLayout.LayoutParams recParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                );
                recParams.gravity = Gravity.CENTER_HORIZONTAL;

                addView(itemView, recParams);

                // Divider
                if (counter < itemsCount) {
                    Resources r = getResources();


                    // The divider is 120dp wide and 1dp tall with 20dp above and below, converted
                    // to pixels for the screen density.
                    LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(r, 120),
                            DisplayUtils.dpToPx(r, 1)
                    );
                    divParams.gravity = Gravity.CENTER_HORIZONTAL;
                    divParams.topMargin = DisplayUtils.dpToPx(r, 20);
                    divParams.bottomMargin = DisplayUtils.dpToPx(r, 20);
                    addDivider(this, divParams);
                }
            }
        }
    }


    /**
     * Builds the row placed between two landscape pairs. It has two equal-weight halves, each with
     * a divider centered in it, so one divider sits under each column. Sizes and margins are the
     * same as the portrait divider.
     */
    private void addSpacerRow() {
        Resources r = getResources();

        LinearLayout spacerRow = new LinearLayout(getContext());
        spacerRow.setOrientation(HORIZONTAL);

        FrameLayout leftSpacer = new FrameLayout(getContext());
        LinearLayout.LayoutParams spaceParams0 = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT);
        spaceParams0.weight = 1.0f;
        spacerRow.addView(leftSpacer, spaceParams0);


        FrameLayout.LayoutParams recParams0 = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(r, 120),
                DisplayUtils.dpToPx(r, 1)
        );
        recParams0.gravity = Gravity.CENTER;
        recParams0.topMargin = DisplayUtils.dpToPx(r, 20);
        recParams0.bottomMargin = DisplayUtils.dpToPx(r, 20);
        addDivider(leftSpacer, recParams0);


        FrameLayout rightSpacer = new FrameLayout(getContext());
        LinearLayout.LayoutParams spaceParams1 = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT);
        spaceParams1.weight = 1.0f;
        spacerRow.addView(rightSpacer, spaceParams1);


        FrameLayout.LayoutParams recParams1 = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(r, 120),
                DisplayUtils.dpToPx(r, 1)
        );
        recParams1.gravity = Gravity.CENTER;
        recParams1.topMargin = DisplayUtils.dpToPx(r, 20);
        recParams1.bottomMargin = DisplayUtils.dpToPx(r, 20);
        addDivider(rightSpacer, recParams1);


        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(spacerRow, rowParams);
    }


    /**
     * The image gets its look from the shared style manager, while size and margins come only from
     * params. Callers pass FrameLayout params for the spacer halves and LinearLayout params for
     * this layout.
     */
    private void addDivider(ViewGroup container, ViewGroup.LayoutParams params) {
        ImageView imageView = new ImageView(getContext());
        TarotNavigator.dataManager.styleDivider(imageView);
        container.addView(imageView, params);
    }


    /**
     * Both cells get width 0 and weight 1, so the row's width splits evenly whatever the text
     * lengths. iv1 is null for a single trailing item, which leaves the left cell to take the full
     * width.
     */
    private LinearLayout createRowPair(TextView iv0, TextView iv1) {
        LinearLayout itemRow = new LinearLayout(getContext());
        itemRow.setOrientation(HORIZONTAL);

        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
        );
        leftParams.weight = 1.0f;

        itemRow.addView(iv0, leftParams);
        iv0.setGravity(Gravity.CENTER_HORIZONTAL);

        if (iv1 != null) {
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT
            );
            rightParams.weight = 1.0f;
            iv1.setGravity(Gravity.CENTER_HORIZONTAL);
            itemRow.addView(iv1, rightParams);
        }

        return itemRow;
    }


    /**
     * The click listener is wrapped in a touch listener, and the MenuListItem is stored as the tag so
     * the handler can tell which item was chosen.
     */
    private TextView createMenuItemView(MenuListItem menuItem, View.OnClickListener clickListener) {
        TextView tv = new TextView(getContext());
        tv.setOnTouchListener(new TextDarkenTouchListener(clickListener));
        tv.setTag(menuItem);
        tv.setText(menuItem.getTitle(getContext()));
        if (useHeader) TarotNavigator.dataManager.styleHeaderText(tv);
        else TarotNavigator.dataManager.styleHeaderText(tv);

        return tv;
    }

}
