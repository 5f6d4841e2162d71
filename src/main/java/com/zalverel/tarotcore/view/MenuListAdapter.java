/*
 * Connects a MenuList's items to rows, keeping one MenuRowHolder per row in its tag. The item's
 * highlighted flag decides whether the holder runs bind or bindHighlighted.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * Array adapter for MenuListItem rows whose look depends on the owning menu's style; every row is
 * inflated from the same text row layout.
 */
public class MenuListAdapter extends ArrayAdapter
{
    final MenuList menuList;

    public MenuListAdapter(MenuList menuList, Context context, int resource, List objects)
    {
        super(context, resource, objects);
        this.menuList = menuList;
    }

    @Override
    public int getViewTypeCount()
    {
        // Only style 3 declares two view types; getItemViewType assigns each row its type.
        return menuList.style == 3 ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        MenuListItem item = (MenuListItem)getItem(position);
        // Highlighted items are type 1 and all others are type 0.
        return item.highlighted ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Any exception thrown while inflating or binding is logged instead of thrown. The
        // convertView returned may then be unbound, or null if inflation itself failed.
        try
        {
            MenuRowHolder holder;

            if (convertView == null)
            {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(LayoutIds.menu_text_row, parent, false);

                holder = new MenuRowHolder(menuList, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MenuRowHolder) convertView.getTag();
            }

            MenuListItem item = (MenuListItem)getItem(position);
            // Highlighted items get the centered, disabled binding, and the others get the binding
            // for the menu's style.
            if (item.highlighted) holder.bindHighlighted(item, position);
            else holder.bind(item, position);
        }
        catch (Exception ex)
        {
            DisplayUtils.logError(this, "getView", ex);
        }

        return convertView;
    }

}
