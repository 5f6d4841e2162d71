/*
 * Places each visible child of a cut card stack at the offset and size stored in its layout
 * params, inset by 5 dp on every side, without rotation. Subclasses hook layoutChild to add
 * per-child effects after the bounds are set.
 */
package com.zalverel.tarotcore.view;

import android.content.res.Resources;
import android.view.View;

import com.zalverel.tarotdb.util.DisplayUtils;

class LegacyCardLayouter implements CardLayouter {

    final CutCardStack cardStack;

    public LegacyCardLayouter(CutCardStack cards) {
        cardStack = cards;
    }

    @Override
    public void layoutCards(int width, int height) {
        CutCardStackLayoutParams params;
        View child;
        Resources res = cardStack.getResources();
        int len = cardStack.getChildCount();
        int halfShift = DisplayUtils.dpToPx(res, 5);

        // Layout our card
        for (int i = 0; i < len; i++) {
            child = cardStack.getChildAt(i);
            params = (CutCardStackLayoutParams) child.getLayoutParams();
            // Collapsed children, such as those hidden by CollapseAnimation, get no bounds.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // For example, offset 0,0, width 300 and a 10 px inset give bounds from 10,10 to 290,
            // height - 10.
            child.layout(params.offsetX + halfShift,
                    params.offsetY + halfShift,
                    params.offsetX + params.width - halfShift,
                    params.offsetY + params.height - halfShift);
            layoutChild(child, params);
        }
    }

    /**
     * Called after child.layout, so a subclass sees the final bounds.
     */
    public void layoutChild(View child, CutCardStackLayoutParams params) {
        // Hook for subclasses that can rotate the child
    }

}
