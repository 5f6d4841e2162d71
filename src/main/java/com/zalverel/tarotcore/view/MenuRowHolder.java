/*
 * Holds the views of one menu row and styles them by the owning MenuList's style number. The
 * constructor applies that style's text look and margins once and installs a
 * ScaleTextTouchListener that passes touches to the menu's click listener. bind sets the title and
 * the divider for a plain item. bindHighlighted turns the row into a centered, disabled heading.
 * item is public and replaced on every bind, so code that reaches the holder, for example through
 * the title view's tag, can tell which item the row shows.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ScaleTextTouchListener;
import com.zalverel.tarotdb.util.DisplayUtils;

public class MenuRowHolder
{
    final MenuList menu;
    View rowView;
    TextView titleText;
    ImageView menuImage, dividerImage;
    ScaleTextTouchListener touchListener;

    public MenuListItem item;

    public MenuRowHolder(MenuList menu, View rowView)
    {
        this.menu = menu;
        this.rowView = rowView;
        
        titleText = (TextView) rowView.findViewById(ViewIds.title_text);
        // The title view's tag points back to this holder.
        titleText.setTag(this);

        menuImage = (ImageView) rowView.findViewById(ViewIds.menu_image);
        dividerImage = (ImageView) rowView.findViewById(ViewIds.divider);

        if (menu.style == 2)
        {
            ThemeStyles.styleSerifTitle(titleText);
        }
        else if (menu.style == 1)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            // Styles 1 and 3 get 10 dp top and bottom margins on the title; the params object is
            // changed in place.
            params.topMargin = params.bottomMargin = DisplayUtils.dpToPx(menu.getResources(), 10);
            TarotNavigator.dataManager.styleHeading(titleText, true);
        }
        else if (menu.style == 3)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.topMargin = params.bottomMargin = DisplayUtils.dpToPx(menu.getResources(), 10);
            TarotNavigator.dataManager.styleBoldText(titleText, false);
        }
        else
        {
            TarotNavigator.dataManager.styleHeaderText(titleText);
        }

        // Kept in a field so bindHighlighted can disable it later.
        touchListener = new ScaleTextTouchListener(titleText, menu.clickListener);
        rowView.setOnTouchListener(touchListener);
    }

    public void bind(MenuListItem item, int position)
    {
        this.item = item;

        // The menu's context resolves resource titles on the first bind.
        titleText.setText(this.item.getTitle(menu.getContext()));

        if (menu.style == 2)
        {
            // In style 2 the divider shows the checked state: thick when checked, thin otherwise.
            if (item.checked)
            {
                ThemeStyles.styleThickDivider(dividerImage);
            }
            else
            {
                ThemeStyles.styleDivider(dividerImage);
            }
        }
        else if (menu.style == 1)
        {
            // In style 1 the last row has no divider; the other rows get a thick divider when
            // checked and a thin one otherwise.
            if (position == menu.items.size() - 1)
            {
                // Only the last row loses its divider; e.g. with 5 items, the row at position 4.
                dividerImage.setVisibility(View.GONE);
            }
            else
            {
                dividerImage.setVisibility(View.VISIBLE);

                if (item.checked)
                {
                    TarotNavigator.dataManager.styleThickDivider(dividerImage);
                }
                else
                {
                    TarotNavigator.dataManager.styleDivider(dividerImage);
                }
            }

            TarotNavigator.dataManager.styleDefaultText(titleText);

        }
        else if (menu.style == 3)
        {

        }
        else
        {
            // In the default style the divider is always shown: thick when the item is checked,
            // thin otherwise.
            dividerImage.setVisibility(View.VISIBLE);

            if (item.checked)
            {
                TarotNavigator.dataManager.styleThickDivider(dividerImage);
            }
            else
            {
                TarotNavigator.dataManager.styleDivider(dividerImage);
            }

            TarotNavigator.dataManager.styleDefaultText(titleText);
        }

    }

    public void bindHighlighted(MenuListItem item, int position)
    {
        this.item = item;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title is centered horizontally with 2 dp top and bottom margins, tighter than the 10
        // dp that styles 1 and 3 use.
        params.topMargin = params.bottomMargin = DisplayUtils.dpToPx(menu.getResources(), 2);


        titleText.setText(this.item.getTitle(menu.getContext()));

        TarotNavigator.dataManager.styleCenteredAccent(titleText);

        // Both the row and its touch listener are disabled, so a highlighted row does not respond
        // to taps.
        rowView.setEnabled(false);

        TarotNavigator.dataManager.styleDivider(dividerImage);

        touchListener.setEnabled(false);
    }

}
