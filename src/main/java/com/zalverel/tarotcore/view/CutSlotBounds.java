package com.zalverel.tarotcore.view;

/**
 * Bounds of one slot of a CutCardLayout, in the layout's coordinates.
 */
public class CutSlotBounds {

    /**
     * x and y are the left and top edges. right and bottom are edges too, not a width and a
     * height.
     */
    public final int x;
    public final int y;
    public final int right;
    public final int bottom;

    public CutSlotBounds(int left, int top, int right, int bottom) {
        this.x = left;
        this.y = top;
        this.right = right;
        this.bottom = bottom;
    }
}
