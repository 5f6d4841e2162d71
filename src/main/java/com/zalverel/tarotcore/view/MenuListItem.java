/*
 * Data for one menu row: an id, an optional tag and flags, checked and highlighted state, and a
 * title given either as text or as a string resource id.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;

public class MenuListItem
{
    private String title;
    private int titleRes;
    public long id;
    public Object tag;
    public boolean checked = false;
    public boolean highlighted = false;
    public int flags;

    /**
     * Resource-id constructors leave title null, so getTitle resolves the text later.
     */
    public MenuListItem(long id, int titleRes)
    {
        this.id = id;
        this.titleRes = titleRes;
    }

    public MenuListItem(long id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public MenuListItem(long id, String title, int flags)
    {
        this.id = id;
        this.title = title;
        this.flags = flags;
    }

    public MenuListItem(long id, int titleRes, Object tag)
    {
        this(id, titleRes);
        this.tag = tag;
    }

    public MenuListItem(long id, String title, Object tag)
    {
        this(id, title);
        this.tag = tag;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }

    public String getTitle(Context context)
    {
        // The resource is looked up on the first call and cached in title, so later calls ignore
        // the context.
        if (title == null) title = context.getResources().getString(titleRes);
        return title;
    }
}
