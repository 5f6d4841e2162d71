/*
 * Moves the stars image so it is centred under the finger, then passes the event to the gesture
 * detector.
 */
package com.zalverel.tarotcore.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class StarDragTouchListener implements View.OnTouchListener {

    final ThinkSetupTask task;

    StarDragTouchListener( ThinkSetupTask task ) {
        this.task = task;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {

        // starsSize is set only when showStars is true, and findViewById can return null, so both
        // conditions are checked.
        if (task.activity.showStars && task.activity.starsView != null) {

            task.activity.starsView.setVisibility(View.VISIBLE);

            // Example: with starsSize 400 px, a touch at (500, 800) places the top-left margin at
            // (300, 600).
            float x = motionEvent.getRawX() - task.activity.starsSize / 2;
            float y = motionEvent.getRawY() - task.activity.starsSize / 2;

            RelativeLayout.LayoutParams paramzs = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            paramzs.setMargins((int)x, (int)y, 0, 0);
            task.activity.starsView.setLayoutParams(paramzs);
        }

        // The gesture detector gets every event whether or not stars are shown, and its result
        // becomes the touch result.
        return task.activity.gestureDetector.onTouchEvent(motionEvent);
    }
}
