/*
 * Turns raw touches on a view into zoom, pan and fling calls on a ZoomState control, with
 * positions given as fractions of the view's width and height. Every event goes to a
 * VelocityTracker and a ScaleGestureDetector before the action switch. The detector's callbacks
 * zoom about the pinch focus, and single-finger moves past the touch slop pan by each step of the
 * finger. Lifting a dragging finger starts a fling at the tracked speed. Nothing happens until
 * setZoomState has given a control, and the gesture flags reset on down, up and cancel.
 */
package com.zalverel.tarotcore.view.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of a zoomable view: two fingers pinch to zoom about the point between them, one
 * finger drags the content, and a drag let go while moving flings it.
 * <p>
 * Touches do nothing until the view's content is ready: the layout sets {@link #enabled} when it
 * lays its cards out at once, and {@link #loaded} when it has finished loading them in the
 * background.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    /**
     * Either flag lets touches through; while both are false, onTouch returns false.
     */
    public boolean enabled = false;
    public boolean loaded = false;

    private ZoomState zoomControl;
    private final ScaleGestureDetector scaleDetector;
    /**
     * In pixels: a finger must move further than this from its down point before moves pan.
     */
    private final int touchSlop;
    private final float maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private View view;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean scaling;

    public ZoomTouchListener(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch stops any glide, so the fling does not overwrite the pan that the zoom
                // works out.
                scaling = true;
                if (zoomControl != null) {
                    zoomControl.stopFling();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a focus at 300 px in a 600 px wide view gives 0.5, the middle; views of
                // zero size are skipped so nothing is divided by zero.
                if (zoomControl != null && view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    zoomControl.zoom(detector.getScaleFactor(),
                            detector.getFocusX() / view.getWidth(),
                            detector.getFocusY() / view.getHeight());
                }
                return true;
            }
        });
    }

    public void setZoomState(ZoomState zoomControl) {
        this.zoomControl = zoomControl;
    }

    /**
     * Shows all of the content again: zoom 1, centred.
     */
    public void resetZoom() {
        if (zoomControl == null) {
            return;
        }
        zoomControl.stopFling();
        ZoomState state = zoomControl.getState();
        state.setPanX(.5f);
        state.setPanY(.5f);
        state.setZoom(1f);
        zoomControl.update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomControl == null || !(enabled || loaded)) {
            return false;
        }
        view = v;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The detector sees every pointer going down and up, even those the switch below ignores.
        scaleDetector.onTouchEvent(event);

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zoomControl.stopFling();
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                scaling = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves with more than one finger belong to the pinch.
                if (scaling || event.getPointerCount() > 1) {
                    break;
                }
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging && v.getWidth() > 0 && v.getHeight() > 0) {
                    // Example: a finger going from 400 to 340 px in a 600 px wide view pans by 0.1
                    // of the view, so the content follows the finger.
                    zoomControl.pan((lastX - x) / v.getWidth(), (lastY - y) / v.getHeight());
                }
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (dragging && !scaling && v.getWidth() > 0 && v.getHeight() > 0) {
                    // Units of 1000 give pixels a second, capped at the system maximum; dividing
                    // by the view size and negating gives view sizes a second in the pan's
                    // direction.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    zoomControl.startFling(-velocityTracker.getXVelocity() / v.getWidth(),
                            -velocityTracker.getYVelocity() / v.getHeight());
                }
                recycle();
                break;

            case MotionEvent.ACTION_CANCEL:
                recycle();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    private void recycle() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
        scaling = false;
    }
}
