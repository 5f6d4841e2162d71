/*
 * Carries each card's top-left offset in pixels and its rotation in degrees, written by
 * CutCardStack.onMeasure and read by the layouters.
 */
package com.zalverel.tarotcore.view;

import android.view.ViewGroup;

public class CutCardStackLayoutParams extends ViewGroup.LayoutParams {

    public int offsetX = 0;
    public int offsetY = 0;
    public int rotation = 0;

    public CutCardStackLayoutParams(int width, int height, int offX, int offY, int rot) {
        super(width, height);

        offsetX = offX;
        offsetY = offY;
        rotation = rot;
    }

}
