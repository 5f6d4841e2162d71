package com.zalverel.tarotcore.view.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips from fromView to toView about the vertical centre line; the view being shown changes at
 * the halfway point of the animation.
 */
public class ViewFlipAnimation extends Animation {

    /**
     * When true, the rotation angle is negated; {@link #swapViews()} sets it to <code>false</code>.
     */
    private boolean reversed = true;

    // Pivot, set in initialize.
    private float centerX;
    private float centerY;

    private Camera camera;

    // Views
    private View fromView;
    private View toView;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor.
     * @param fromView the origin view; flipped or "pushed" out of the way.
     * @param toView the destination view.
     * @param duration the duration, in milliseconds, of the animation.
     */
    public ViewFlipAnimation(View fromView, View toView, int duration) {

        this.fromView = fromView;
        this.toView = toView;

        setDuration(duration);
        // Only the matrix reverts at the end; the visibility changes made during the animation
        // stay.
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    // ============================================================================================
    // METHOD :  swapViews
    public void swapViews() {
        reversed = false;

        // Swap.
        View temp = toView;
        toView = fromView;
        fromView = temp;
    }

    // ============================================================================================
    // METHOD :  initialize
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division truncates before the result becomes a float, so a width of 101 gives a
        // pivot of 50, not 50.5.
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
    }


    // ============================================================================================
    // METHOD :  applyTransformation
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)  {

        // Calculate rotation amount (in degrees).
        float rotateY = (float)(interpolatedTime * Math.PI * 180 / Math.PI);

        // The angle is 180 * interpolatedTime. In the second half it drops by 180, so it runs from
        // -90 back to 0: t=0.75 gives 135-180 = -45. The incoming view therefore starts edge-on.
        // The visibility calls repeat on every frame from here on.
        if (interpolatedTime >= 0.5f)  {
            rotateY -= 180.f;

            // Switch view to "to" view.
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }

        // Negating flips the turn direction. Because swapViews only ever clears the flag, the flip
        // back turns the other way.
        final float tempDegrees = (reversed ? -rotateY : rotateY);
        final Matrix matrix = t.getMatrix();

        // Rotate.
        camera.save();
        camera.rotateY(tempDegrees);

        // The camera writes straight into the Transformation's matrix. The restore then drops this
        // frame's rotation so frames do not accumulate.
        camera.getMatrix(matrix);
        camera.restore();

        // Translate.
        matrix.preTranslate(-centerX, -centerY);
        // Pre- and post-translating moves the pivot from the top-left corner to the view centre.
        matrix.postTranslate(centerX, centerY);
    }
}
