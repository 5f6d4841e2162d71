/*
 * Shrinks the activity's root content view to the window's visible height when a soft keyboard
 * covers more than a quarter of the root view, and restores the full height otherwise. attach
 * builds an instance that registers a global layout listener on the content view and keeps the
 * view's layout params for adjustLayout to change.
 */
package com.zalverel.tarotcore;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A class for resizing views for soft keyboard visibility
 *
 */
public class KeyboardResizer {

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;

    /**
     * Attach this resizer to an activity
     *
     * @param activity the target activity
     */
    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener( new OwnerLayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustLayout() {
        int visibleHeight = getVisibleHeight();

        // lastVisibleHeight starts at 0, so the first call with a nonzero visible height always
        // recomputes, and later calls do nothing until the height changes. Example: a root of 1920
        // px with 1000 px visible gives a difference of 920, which is more than 480, so the height
        // becomes 1000; with 1850 px visible the difference is 70 and the height goes back to
        // 1920.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDiff = rootHeight - visibleHeight;

            if (heightDiff > rootHeight/4)
                contentParams.height = rootHeight - heightDiff;
         	else
         		contentParams.height = rootHeight;
         
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
    
    private int getVisibleHeight(){
		Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
    }
}
