package com.zalverel.tarotcore.view.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view around the Y axis.
 */
public class Rotate3dAnimation extends Animation  {

    // ================================================================================================
    // PRIVATE DATA MEMBERS

    private final float fromDegrees;
    private final float toDegrees;
    private final float depth;

    // These values are actually constants.
    private final float centerX;
    private final float centerY;

    private Camera camera;

    private final boolean reversed;

    // ============================================================================================
    // METHOD :  constructor
    /**
     * Constructor
     * @param fromDeg The starting rotation, in degrees.
     * @param toDeg The ending rotation, in degrees.
     * @param centerX The center x-coordinate, in pixels, around which to rotate.
     * @param centerY The center y-coordinate, in pixels, around which to rotate.
     * @param depth the z-axis translation, in pixels.
     * @param reverse whether the z-axis translation grows with time instead of shrinking.
     */
    public Rotate3dAnimation(float fromDeg, float toDeg, float centerX, float centerY, float depth, boolean reverse) {

        fromDegrees = fromDeg;
        toDegrees = toDeg;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reversed = reverse;
    }

    // ============================================================================================
    // METHOD :  initialize
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera only exists after initialize, so applyTransformation depends on initialize
        // having run first.
        camera = new Camera();
    }

    // ============================================================================================
    // METHOD :  applyTransformation
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final float fromDeg = fromDegrees;
        // Linear interpolation over the interpolated time; 0 to 90 degrees at t=0.5 gives 45.
        final float degrees = fromDeg + (toDegrees - fromDeg) * interpolatedTime;

        final float cX = centerX;
        final float cY = centerY;

        // Direct access.
        final Camera camera = this.camera;

        // Graphics matrix.
        final Matrix matrix = t.getMatrix();

        // Rotate.
        camera.save();

        // Move in or out of the screen.
        if (reversed) 	camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        else 			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));

        // When reversed, the z offset set above grows from 0 to depth; otherwise it shrinks from
        // depth to 0. With depth 300 and t=0.25 that is 75 or 225.
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        // Restoring discards both the translate and the rotate, so each frame starts from an
        // untouched camera.
        camera.restore();

        // The rotation pivot is the fixed pixel point passed to the constructor, not the view
        // size, so it must be given in the view's own coordinates.
        matrix.preTranslate(-cX, -cY);
        matrix.postTranslate(cX, cY);
    }
}
