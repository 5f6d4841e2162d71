/*
 * Turns each bitmap it is given into a framed card image. The bitmap is optionally clipped to
 * rounded corners, then drawn inset over a shadow shape in a new reqWidth by reqHeight bitmap,
 * which the view displays. The unprocessed bitmap is kept in sourceBitmap so setDown can rebuild
 * the image with a tighter pressed shadow. Non-pressed shadows are shared across instances through
 * a static map; pressed ones are drawn fresh each time. loadImage gets the card from a cache, an
 * async task or a synchronous decode.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zalverel.tarotdb.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * An image view that cares about adding a shadow behind the image it is drawing
 */
public class ShadowImageView extends AsyncImageView {

    public static Bitmap getCachedShadow(boolean whiteShadow, int inset) {
        return shadowCache.get(cacheKey(whiteShadow, inset));
    }

    public static void putCachedShadow(boolean whiteShadow, int inset, Bitmap shadow) {
        shadowCache.put(cacheKey(whiteShadow, inset), shadow);
    }

    /**
     * Joins the two values as text, so false and 300 give "false300".
     */
    public static String cacheKey(boolean whiteShadow, int inset) {
        return "" + whiteShadow + inset;
    }


    Bitmap sourceBitmap;

    boolean drawShadow = true;
    int shadowInset = 20;
    int cornerRadius = 10;
    boolean roundCorners = true;
    boolean whiteShadow = false;
    boolean down = false;
    boolean centerImage = true;

    static Map<String, Bitmap> shadowCache = new HashMap<String, Bitmap>();

    public ShadowImageView(Context context) {
        super(context);
        cacheable = false;
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheable = false;
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cacheable = false;
    }


    public void setDrawShadow(boolean b) {
        drawShadow = b;
    }

    public void setRoundCorners(boolean b) {
        roundCorners = b;
    }

    public void setWhiteShadow(boolean w) {
        whiteShadow = w;
    }

    public void setCenterImage(boolean centerImage) {
        this.centerImage = centerImage;
    }

    /**
     * Reprocessing from sourceBitmap switches the shadow blur between 3 when down and 10
     * otherwise, instead of drawing a new shadow over an already shadowed image.
     */
    public void setDown(boolean down) {
        this.down = down;
        setImageBitmap(sourceBitmap);
        invalidate();
    }

    /**
     * Before a non-null bitmap is set, reqWidth and reqHeight must be positive, and larger than
     * twice shadowInset when corners are rounded. Every processed bitmap is sized from them, and
     * Bitmap.createBitmap rejects sizes below 1.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        if (bitmap != null) {
            Bitmap rounded = roundCorners ? roundCornerBitmap(bitmap) : bitmap;
            bitmap = drawShadow ? composeShadowedBitmap(rounded, whiteShadow) : rounded;
        }
        super.setImageBitmap(bitmap);
    }

    /**
     * Shows the bitmap exactly as given, with no rounding or shadow, but still keeps it as the
     * source for a later setDown.
     */
    public void setOriginalImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImageBitmap(sourceBitmap);
    }

    public void setImageBitmapBackground(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    @Override
    public void loadImage(int cardId, int reqWidth, int reqHeight) {
        this.cardId = cardId;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;

        if (asyncLoad) {
            Bitmap cachedBack = null;
            // A cache hit still goes through setImageBitmap, so it is rounded and shadowed like a
            // freshly loaded image.
            if (cardCache != null) cachedBack = (Bitmap) cardCache.get(cardId);

            if (cachedBack == null) {
                setLoaded(false);

                ImageLoadTask task = new ImageLoadTask(getContext(), this, cardCache);
                task.setParams(cardId, reqWidth, reqHeight, roundCorners, whiteShadow);
                AsyncBitmapDrawable asyncBitmapDrawable = new AsyncBitmapDrawable(getResources(), loadingBitmap, task);
                setImageDrawable(asyncBitmapDrawable);

                task.execute();
            } else {
                setImageBitmap(cachedBack);
                setLoaded(true);
            }
        } else {
            Bitmap imageBitmap = BitmapUtils.decodeSampledBounded(getContext().getResources(), cardId, reqWidth, reqHeight, cardCache);
            setImageBitmap(imageBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) super.onDraw(canvas);
    }

    private void drawShadowShape(boolean whiteShadow, boolean down, Bitmap withBitmap) {
        Canvas imageCanvas = new Canvas(withBitmap);
        // The shape is a white rounded or square rectangle over the inset area, with a black
        // shadow layer offset 5px right and down.
        int shadowSize = down ? 3 : 10;

        // Draw the shadow
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowSize, 5.0f, 5.0f, Color.BLACK);

        Path path = new Path();
        RectF rectF = new RectF(shadowInset, shadowInset, reqWidth - shadowInset, reqHeight - shadowInset);

        if (roundCorners) {
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            path.addRect(rectF, Path.Direction.CW);
        }

        imageCanvas.drawPath(path, shadowPaint);
    }


    public Bitmap composeShadowedBitmap(Bitmap withBitmap, boolean isWhiteShadow) {
        Bitmap shadowBitmap;
        if (down) {
            shadowBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            drawShadowShape(isWhiteShadow, down, shadowBitmap);

        } else {
            // Cached shadows are keyed by the whiteShadow field and reqWidth, not by height.
            shadowBitmap = getCachedShadow(whiteShadow, reqWidth);

            if (shadowBitmap == null) {
                shadowBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
                drawShadowShape(isWhiteShadow, down, shadowBitmap);
                putCachedShadow(whiteShadow, reqWidth, shadowBitmap);
            }
        }

        Bitmap result = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);

        // give the shape and the image to the canvas
        Canvas finalCanvas = new Canvas(result);
        Paint finalPaint = new Paint();

        // The shadow fills the whole result and the image is drawn over it. When centered, the
        // image is inset by shadowInset on every side: at 200 by 300 with an inset of 20, it fills
        // 20,20 to 180,280. Otherwise it starts at the top-left, with only the right and bottom
        // inset.
        finalCanvas.drawBitmap(shadowBitmap, null, new Rect(0, 0, reqWidth, reqHeight), finalPaint);


        if (centerImage) {
            finalCanvas.drawBitmap(withBitmap, null, new Rect(
                    shadowInset,
                    shadowInset,
                    (reqWidth - shadowInset),
                    (reqHeight - shadowInset)), finalPaint);
        } else {
            finalCanvas.drawBitmap(withBitmap, null, new Rect(0, 0, (reqWidth - shadowInset), (reqHeight - shadowInset)), finalPaint);
        }

        return result;
    }

    /**
     * Produces a bitmap the size of the inset image area, for example 160 by 260 for 200 by 300. A
     * rounded rectangle is painted first, then the source is drawn with SRC_IN, so only pixels
     * inside the rounded shape keep the image and the corners stay transparent.
     */
    public Bitmap roundCornerBitmap(Bitmap source) {
        int sourceWidth = reqWidth - (shadowInset * 2);
        int sourceHeight = reqHeight - (shadowInset * 2);

        Bitmap result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, sourceWidth, sourceHeight);
        RectF rectF = new RectF(rect);
        float roundPx = cornerRadius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);

        return result;
    }
}
