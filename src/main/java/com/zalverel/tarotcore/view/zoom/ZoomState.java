package com.zalverel.tarotcore.view.zoom;

import android.os.Handler;
import android.os.SystemClock;

import com.zalverel.tarotcore.view.motion.SpringMotion;

import java.util.Observable;

/**
 * The zoom and pan of a view's content, and the control that changes them.
 * <p>
 * The state is the zoom factor (1 shows all of the content) and the centre of the view in the
 * content, as fractions of its width and height; views observe it. The control, which a screen
 * creates, keeps that state in {@link #getState()}, zooms and pans it within bounds, and lets a
 * fling glide on and spring back inside the content.
 */
public class ZoomState extends Observable {

    /**
     * zoom() keeps the zoom between these limits, but setZoom itself does not clamp.
     */
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 8f;

    // Fling friction inside the bounds, and the spring that pulls the pan back into them.
    static final float FLING_FRICTION = 4f;
    static final float SPRING_STIFFNESS = 100f;
    static final float SPRING_DAMPING = 0.9f;
    /**
     * A fling stops only when both axes are below both thresholds, measured in content fractions.
     */
    static final float REST_VELOCITY = .01f;
    static final float REST_POSITION = .001f;
    /**
     * 16 ms is about 60 steps a second.
     */
    static final int FRAME_MILLIS = 16;

    private float zoom = 1f;
    private float panX = .5f;
    private float panY = .5f;

    // The control's parts
    private ZoomState state;
    private AspectQuotient aspectQuotient;
    /**
     * A Handler made with no Looper uses the creating thread's looper, so the control must be
     * created on a thread with a looper.
     */
    private final Handler handler = new Handler();
    private SpringMotion motionX;
    private SpringMotion motionY;
    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            stepFling();
        }
    };

    // ---------------------------------------------------------------------------------------
    // The state

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // The setters only mark the state as changed. Observers hear nothing until notifyObservers
        // runs.
        if (zoom != this.zoom) {
            this.zoom = zoom;
            setChanged();
        }
    }

    /**
     * The zoom across: the smaller of the zoom and what the aspect quotient makes of it, so the
     * content fits the view's narrower direction at zoom 1.
     */
    public float getZoomX(float aspectQuotient) {
        // With a quotient of 2 at zoom 1, getZoomX gives 1 and getZoomY gives 0.5.
        return Math.min(zoom, zoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }

    public float getCenterX() {
        return panX;
    }

    public float getCenterY() {
        return panY;
    }

    public void setPanX(float panX) {
        if (panX != this.panX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != this.panY) {
            this.panY = panY;
            setChanged();
        }
    }

    // ---------------------------------------------------------------------------------------
    // The control

    /**
     * The state this control changes and views observe.
     */
    public ZoomState getState() {
        // The state is created on first use. The control's own zoom and pan fields are never read
        // through it.
        if (state == null) {
            state = new ZoomState();
        }
        return state;
    }

    public void setAspectQuotient(AspectQuotient aspectQuotient) {
        this.aspectQuotient = aspectQuotient;
    }

    private float getRatio() {
        // With no aspect quotient the ratio is 1, so the zoom is the same across and down.
        return aspectQuotient != null ? aspectQuotient.getRatio() : 1f;
    }

    /**
     * Tells the state's observers of the state's changes; the pan is first kept within the bounds
     * that the zoom allows.
     */
    public void update() {
        ZoomState s = getState();
        // The pan is clamped before observers are told, so they never see it outside the bounds.
        limitPan(s);
        s.notifyObservers();
    }

    /**
     * Zooms by a factor about a point of the view, given as fractions of its width and height.
     * The point stays over the same part of the content.
     */
    public void zoom(float factor, float x, float y) {
        ZoomState s = getState();
        float ratio = getRatio();
        float prevZoomX = s.getZoomX(ratio);
        float prevZoomY = s.getZoomY(ratio);

        // At zoom 6, a factor of 2 gives 8, not 12.
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, s.zoom * factor));
        s.setZoom(newZoom);

        float newZoomX = s.getZoomX(ratio);
        float newZoomY = s.getZoomY(ratio);
        // At ratio 1, zooming from 1 to 2 at x = 1 moves panX from 0.5 to 0.75. The view's right
        // edge, at 0.75 + 0.5 / 2, stays on the content's edge at 1.
        s.setPanX(s.panX + (x - .5f) * (1f / prevZoomX - 1f / newZoomX));
        s.setPanY(s.panY + (y - .5f) * (1f / prevZoomY - 1f / newZoomY));
        update();
    }

    /**
     * Moves the view over the content by a distance given as fractions of the view's size.
     */
    public void pan(float dx, float dy) {
        ZoomState s = getState();
        float ratio = getRatio();
        // Dividing by the zoom makes a 0.1 drag at zoom 2 move the centre 0.05 of the content.
        s.setPanX(s.panX + dx / s.getZoomX(ratio));
        s.setPanY(s.panY + dy / s.getZoomY(ratio));
        update();
    }

    /**
     * Lets the view glide on at a speed given in view sizes a second, slowing down and springing
     * back inside the content.
     */
    public void startFling(float vx, float vy) {
        ZoomState s = getState();
        float ratio = getRatio();
        long now = SystemClock.uptimeMillis();

        motionX = new SpringMotion();
        motionX.setSpring(SPRING_STIFFNESS, SPRING_DAMPING);
        motionX.setTarget(FLING_FRICTION);
        motionX.reset(s.panX, vx / s.getZoomX(ratio), now);
        // These bounds are the same ones limitPan uses, so a fling settles where update() would
        // clamp.
        motionX.setLowerBound(.5f - maxPanDelta(s.getZoomX(ratio)));
        motionX.setUpperBound(.5f + maxPanDelta(s.getZoomX(ratio)));

        motionY = new SpringMotion();
        motionY.setSpring(SPRING_STIFFNESS, SPRING_DAMPING);
        motionY.setTarget(FLING_FRICTION);
        motionY.reset(s.panY, vy / s.getZoomY(ratio), now);
        motionY.setLowerBound(.5f - maxPanDelta(s.getZoomY(ratio)));
        motionY.setUpperBound(.5f + maxPanDelta(s.getZoomY(ratio)));

        // Pending steps are removed first, so a second fling never runs two step loops at once.
        handler.removeCallbacks(flingRunnable);
        handler.post(flingRunnable);
    }

    public void stopFling() {
        handler.removeCallbacks(flingRunnable);
        motionX = null;
        // With the motions null, a step that is still pending returns without changing the pan.
        motionY = null;
    }

    void stepFling() {
        if (motionX == null || motionY == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        motionX.advanceTo(now);
        motionY.advanceTo(now);

        ZoomState s = getState();
        s.setPanX(motionX.getPosition());
        s.setPanY(motionY.getPosition());
        // This notifies without limitPan, so the pan may pass the bounds while the spring pulls it
        // back.
        s.notifyObservers();

        if (motionX.isSettled(REST_VELOCITY, REST_POSITION) && motionY.isSettled(REST_VELOCITY, REST_POSITION)) {
            stopFling();
        } else {
            // The step is posted again each frame until both axes settle or stopFling runs.
            handler.postDelayed(flingRunnable, FRAME_MILLIS);
        }
    }

    private void limitPan(ZoomState s) {
        float ratio = getRatio();
        float deltaX = maxPanDelta(s.getZoomX(ratio));
        float deltaY = maxPanDelta(s.getZoomY(ratio));
        // When the delta is 0, the pan is pinned to 0.5.
        s.setPanX(Math.max(.5f - deltaX, Math.min(.5f + deltaX, s.panX)));
        s.setPanY(Math.max(.5f - deltaY, Math.min(.5f + deltaY, s.panY)));
    }

    /**
     * How far the centre may move from the middle of the content at a zoom: none at zoom 1 or
     * less, so that all of the content shows.
     */
    private static float maxPanDelta(float zoom) {
        // Zoom 2 gives 0.25, so the centre stays within 0.25 to 0.75. Below zoom 1 the value would
        // be negative and is held at 0.
        return Math.max(0f, .5f * ((zoom - 1f) / zoom));
    }
}
