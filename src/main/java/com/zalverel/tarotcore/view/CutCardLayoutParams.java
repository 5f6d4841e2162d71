package com.zalverel.tarotcore.view;

import android.view.ViewGroup;

/**
 * This class is used to store the parameters of cards in the CutCardLayout. It stores the side
 * slot of the card.
 */
public class CutCardLayoutParams extends ViewGroup.LayoutParams
{
    /**
     * Defaults to the center slot, though the constructor always sets it.
     */
    public byte side = SIDE_CENTER;

    /**
     * Slot values are not final, so any code can reassign them; SIDE_NONE marks a card with no
     * slot.
     */
    public static byte SIDE_NONE = -1;
    public static byte SIDE_LEFT = 1;
    public static byte SIDE_CENTER = 2;
    public static byte SIDE_RIGHT = 3;

    public CutCardLayoutParams(int width, int height, byte side)
    {
        super(width, height);
        this.side = side;
    }
}
