package com.zalverel.tarotcore.view;

import android.view.ViewGroup;

/**
 * Layout parameters that carry a card's position and a selection flag.
 */
public class CardLayoutParams extends ViewGroup.LayoutParams
{
    /**
     * Position of the card this view shows; selected starts false.
     */
    public int position;
    public boolean selected = false;

    public CardLayoutParams(int width, int height, int position)
    {
        super(width, height);
        this.position = position;
    }
}
