/*
 * One-shot layout listener that waits until the theme cells have been laid out and have real
 * positions. It then jumps the horizontal scroll to the selected theme's cell without animation.
 */
package com.zalverel.tarotcore.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ThemeSettingsActivity activity;

    ScrollToSelectedListener(ThemeSettingsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only for the first layout pass; otherwise every later
        // relayout would snap the scroll back.
        activity.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Scroll to the selected theme
        View selectedCell=activity.themeContainer.getChildAt(
                activity.selectedIndex);

        activity.scrollToView(selectedCell,	false);
    }
}
