/*
 * A ListView of menu text rows. Each constructor applies the shared list-selector styling from
 * TarotNavigator.dataManager. setItems supplies the rows and click listener to a MenuListAdapter
 * built over the menu_text_row layout. The ActivityHook callbacks leave the list untouched, and
 * handleResult reports every result as not handled.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThemedActivity;

import java.util.List;

/**
 * <p/>
 * A list of menu text rows
 * <p/>
 */
public class MenuList extends ListView implements ActivityHook {

    View.OnClickListener clickListener;
    MenuListAdapter adapter;
    List items;

    public byte getStyle() {
        return style;
    }

    public void setStyle(byte style) {
        this.style = style;
    }

    /**
     * A style code held for callers; it is 0 until setStyle is called.
     */
    byte style = 0;

    public MenuList(Context context) {
        super(context);
        TarotNavigator.dataManager.styleListSelector(this);
    }

    public MenuList(Context context, AttributeSet attrs) {
        super(context, attrs);
        TarotNavigator.dataManager.styleListSelector(this);
    }


    /**
     * Each call builds a new adapter that replaces the previous one, and the adapter is given this
     * list along with the items.
     */
    public void setItems(List items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        adapter = new MenuListAdapter(this, getContext(), LayoutIds.menu_text_row, this.items);
        this.setAdapter(adapter);
    }


    @Override
    public void onAttachActivity(ThemedActivity activity) {

    }

    @Override
    public void onDetachActivity(ThemedActivity activity) {

    }

    @Override
    public void setScrollView(ScrollView scrollView) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
