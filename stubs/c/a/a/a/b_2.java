// Stand-in for the zoomable image view that ZoomableCardView extends (obfuscated c.a.a.a.b, here
// b_2; an image view with pinch zoom, served only as an AAR and without setZoom). The image is
// fitted into the view and centred; a pinch zooms it between 1x and 3x, a drag moves a zoomed
// image, and setZoom zooms it to a given scale about a point of the view. Clicks still reach the
// view's click listener when the touch neither zoomed nor moved the image.
package c.a.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

public class b_2 extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    // Fits the image into the view; the zoom matrix works on top of it.
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    private final float[] values = new float[9];
    private final RectF rect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private int touchSlop;
    private float lastX, lastY;
    private boolean moved;

    public b_2(Context context) {
        super(context);
        init(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public b_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                moved = true;
                applyMatrix();
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    /** The zoom of the image, 1 when it just fits the view. */
    public float getScale() {
        if (zoomMatrix == null) {
            return 1f;
        }
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms the image to scale about the point (focalX, focalY) of the view. */
    public void setZoom(float scale, float focalX, float focalY) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        zoomMatrix.setScale(scale, scale, focalX, focalY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts unzoomed; the constructor of ImageView may get here before init.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // Keeps the zoomed image over the view (centred where it is smaller) and shows it.
    private void applyMatrix() {
        Matrix drawMatrix = new Matrix(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, viewWidth);
            float dy = shift(rect.top, rect.bottom, viewHeight);
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    // How far to move the span [start, end] so that it covers [0, size], or is centred if smaller.
    private static float shift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            moved = false;
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()
                && ev.getPointerCount() == 1 && getScale() > MIN_SCALE) {
            float dx = ev.getX() - lastX;
            float dy = ev.getY() - lastY;
            if (moved || Math.hypot(dx, dy) > touchSlop) {
                moved = true;
                zoomMatrix.postTranslate(dx, dy);
                applyMatrix();
                lastX = ev.getX();
                lastY = ev.getY();
            }
        }
        // A zoomed image keeps the touch; at 1x a sideways swipe may go to the parent.
        ViewParent parent = getParent();
        if (parent != null && (getScale() > MIN_SCALE || scaleDetector.isInProgress())) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (moved && action == MotionEvent.ACTION_UP) {
            // The touch zoomed or moved the image, so it is no click.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        boolean handled = super.onTouchEvent(ev);
        return handled || action == MotionEvent.ACTION_DOWN;
    }
}
