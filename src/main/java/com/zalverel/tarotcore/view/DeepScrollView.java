/*
 * Smoothly scrolls vertically until a view nested at any depth inside this ScrollView is on
 * screen. It does this by adding up the view's left and top offsets through each ancestor until
 * this view is reached.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

public class DeepScrollView extends ScrollView {
    public DeepScrollView(Context context, AttributeSet attr, int deff) {
        super(context, attr, deff);
    }
    public DeepScrollView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }
    public DeepScrollView(Context context) {
        super(context);
    }
    public void scrollToView(View view) {
        Point accumulatedOffset = new Point();
        // Starts with the view's own offset and then climbs its ancestors, so the rectangle is
        // expressed in this scroll view's content coordinates.
        accumulateOffset(view.getParent(), view, accumulatedOffset);
        // computeScrollDeltaToGetChildRectOnScreen returns the vertical delta, or 0 when the rect
        // is already visible, so only y scrolling happens.
        this.smoothScrollBy(0,
                computeScrollDeltaToGetChildRectOnScreen(new Rect(accumulatedOffset.x,
                        accumulatedOffset.y,
                        accumulatedOffset.x + view.getWidth(),
                        accumulatedOffset.y + view.getHeight())));
    }

    /**
     * Accumulate the offset of "view" due to offsets of its parents, up until this scroll view
     */
    private void accumulateOffset(ViewParent viewParent, View view, Point accumulatedOffset) {
        // The view must be a descendant of this scroll view; otherwise the climb reaches a parent
        // that is not a ViewGroup, or null, and the cast or call fails.
        ViewGroup parent = (ViewGroup) viewParent;
        accumulatedOffset.x += view.getLeft();
        accumulatedOffset.y += view.getTop();
        // Recursion stops once the parent is this view, so this view's own position is never
        // added.
        if(parent != this)
            accumulateOffset(parent.getParent(), parent, accumulatedOffset);
    }
}
