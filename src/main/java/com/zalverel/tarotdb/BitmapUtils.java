package com.zalverel.tarotdb;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.zalverel.tarotdb.util.DisplayUtils;

/**
 * Utilities for loading and manipulating bitmaps.
 */
public class BitmapUtils {

    /**
     * Shared mutable static, not read within this class.
     */
    public static int sampleSize=0;

    /**
     * Returns 0 when no drawable of that name exists in TarotDatabase.packageName.
     */
    public static int getDrawableId(Resources res, String drawable)
    {
        return res.getIdentifier(TarotDatabase.packageName + ":drawable/" + drawable, null, null);
    }

    /**
     * Light themes look up the name with a "_light" suffix; dark themes use the plain name.
     */
    public static int getDrawableIdVariant(Resources res, String drawable, boolean darkTheme)
    {
        return darkTheme ? res.getIdentifier(TarotDatabase.packageName + ":drawable/" + drawable, null, null )
                : res.getIdentifier(TarotDatabase.packageName + ":drawable/" + drawable+"_light", null, null);
    }

    /**
     * Decodes a resource bitmap with the given sample size, rotated 180 degrees.
     */
    public static Bitmap decodeReversed(Resources res, int resId, int imageSampleSize)
    {
        // decodeSampledSafely returns null on failure, which would make getWidth throw here.
        Bitmap bitmap = decodeSampledSafely(res,resId,imageSampleSize,null);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A 180 degree turn keeps width and height, so the output has the source size.
        matrix.postRotate(180);

        // With filter true, the rotated copy is smoothed. The rotation leaves the width and height
        // unchanged.
        return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
    }

    /**
     * Decodes a resource bitmap sampled to the requested size, rotated 180 degrees.
     */
    public static Bitmap decodeReversedSampled(Resources res, int resId, int reqWidth, int reqHeight)
    {
        // Size comes from calculateInSampleSize, so the result may still be larger than requested.
        Bitmap bitmap = decodeSampledBounded(res,resId,reqWidth,reqHeight,null);
        // decodeSampledBounded also returns null on failure, and getWidth would then throw.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(180);

        return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
    }

    /**
     * Decodes a resource bitmap sampled to the requested size and rotated by +90 or -90 degrees.
     * The counter-clockwise result is also scaled to the requested size.
     */
    public static Bitmap decodeRotatedScaled(Resources res, int resId, boolean clockwise,
                                             int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        // In bounds mode the call returns no bitmap; it only fills outWidth and outHeight.
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate scale for resize.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared, or the second decode also returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;
        // The decoded size is the source size divided by the sample size, e.g. a 1000x600 file
        // with sample 2 decodes to 500x300.
        Bitmap bitmap =  BitmapFactory.decodeResource(res, resId, options);

        // Rotate and resize image
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if(clockwise) {
            matrix.postRotate(90);
        }
        else
        {
            matrix.postRotate(-90);
            // After a 90 degree turn width and height swap, so height scales to reqWidth and width
            // to reqHeight.
            matrix.postScale((float)reqWidth/(float)height, (float)reqHeight/(float)width);
        }

        // Only the counter-clockwise branch scales. The clockwise result keeps the sampled size
        // with width and height swapped.
        return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
    }

    /**
     * Decodes a resource bitmap sampled to the requested size and rotated by +90 or -90 degrees,
     * recycling the unrotated bitmap.
     */
    public static Bitmap decodeRotatedRecycled(Resources res, int resId, boolean clockwise,
                                              int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate scale for resize.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;
        Bitmap bitmap =  BitmapFactory.decodeResource(res, resId, options);

        // Rotate image
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if(clockwise) {
            matrix.postRotate(90);
        }
        else
        {
            matrix.postRotate(-90);
        }

        // The source is decoded at a sample size that only approximates the requested size, and
        // this method does not scale the result to it.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        // Safe to recycle only because createBitmap with a rotation always yields a new bitmap.
        bitmap.recycle();

        return rotatedBitmap;
    }

    /**
     * Decodes a resource bitmap with the given sample size and rotates it by +90 or -90 degrees,
     * recycling the unrotated bitmap.
     */
    public static Bitmap decodeRotatedSample(Resources res, int resId, boolean clockwise,
                                             int sampleSize)
    {
        final BitmapFactory.Options options= new BitmapFactory.Options();

        // No bounds pass; the caller's sample size is used as given, and values below 1 act as 1.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;
        Bitmap bitmap =  BitmapFactory.decodeResource(res, resId, options);

        // Rotate image
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if(clockwise) {
            matrix.postRotate(90);
        }
        else
        {
            matrix.postRotate(-90);
        }

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        // The unrotated bitmap is recycled only after createBitmap has copied it into the rotated
        // one.
        bitmap.recycle();

        return rotatedBitmap;
    }

    /**
     * Darkens the supplied bitmap, renders a view onto it and returns
     * the passed bitmap with the content.
     */
    public static Bitmap renderViewToBitmap(Context context, Bitmap bitmap, View overlay) {
        Canvas canvas=new Canvas(bitmap);
        // The names are swapped: windowWidth is the height, and the view is laid out to the
        // bitmap's own width by height.
        int windowWidth = bitmap.getHeight();
        int windowHeight = bitmap.getWidth();

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // Alpha 160 of 255 dims the existing content by about 63 percent before the view is drawn.
        paint.setAlpha(160);

        // Drawing modifies the passed bitmap, so it must be mutable.
        canvas.drawPaint(paint);

        // The width spec is the bitmap's width and the height spec its height, despite the
        // variable names.
        overlay.measure(View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, windowHeight, windowWidth);
        canvas.save();
        canvas.translate(0, 0);
        overlay.draw(canvas);
        canvas.restore();

        return bitmap;
    }

    /**
     * Appends a transparent border of width w onto a bitmap - bitmap's rectangle is larger by 2w.
     */
    public static Bitmap addBorder(Bitmap bitmap, int w) {
        // Example: a 100x150 bitmap with w=5 becomes 110x160, drawn at (5,5).
        int dblW = 2*w;
        // The result is always ARGB_8888, whatever the source config is, so the border can be
        // transparent.
        Bitmap clonedBitmap = Bitmap.createBitmap(bitmap.getWidth() + dblW, bitmap.getHeight() + dblW, Bitmap.Config.ARGB_8888);

        Canvas canvas=new Canvas(clonedBitmap);
        Paint p=new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, w, w, p);

        return clonedBitmap;
    }

    /**
     * Draws bg at (left, top) onto a copy of bitmap, or onto a new bitmap padded by the given
     * margins when bitmap is null.
     */
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap bg, int left, int top, int right, int bottom) {

        // Create the destination image to fit both.
        if(bitmap==null) {
            // Only in this case do right and bottom matter; with a bitmap given they are ignored
            // and bg may be clipped.
            bitmap = Bitmap.createBitmap(bg.getWidth() + left + right, bg.getHeight() + top + bottom, Bitmap.Config.ARGB_8888);
        }
        else {
            // A mutable copy leaves the caller's bitmap untouched.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas=new Canvas(bitmap);
        Paint p=new Paint(Paint.FILTER_BITMAP_FLAG);
        // With a bitmap given, the result keeps that bitmap's size, so bg is cut off past its
        // edges.
        canvas.drawBitmap(bg, left, top, p);

        return bitmap;
    }

    /**
     * Decodes a resource bitmap as ARGB_8888.
     */
    public static Bitmap decodeResource(Resources res, int resId)
    {
        final BitmapFactory.Options options= new BitmapFactory.Options();
        // ARGB_8888 takes 4 bytes per pixel, so a 500x300 image uses 600,000 bytes.
        options.inPreferredConfig=Bitmap.Config.ARGB_8888;
        Bitmap bitmap =  BitmapFactory.decodeResource(res, resId, options);

        return bitmap;
    }

    /**
     * Decodes using the given sample size; returns null if decoding fails.
     */
    public static Bitmap decodeSampledSafely(Resources res, int resId, int sampleSz, BitmapCache cache)
    {
        Bitmap bitmap=null;
        // Exceptions are logged and null is returned; OutOfMemoryError is an Error, not an
        // Exception, and is not caught.
        try
        {
            final BitmapFactory.Options options= new BitmapFactory.Options();

            // Calculate sample size for scaling.
            options.inSampleSize = sampleSz;

            //Decode bitmap with scale configured above
            options.inPreferredConfig=Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        }
        catch(Exception e)
        {
            DisplayUtils.log("ImageManager", "decodeSampledBitmapFromResource-" + resId, e);
        }

        return bitmap;
    }

    /**
     * Decodes using a sample size calculated from the requested size; returns null if decoding fails.
     */
    public static Bitmap decodeSampledBounded(Resources res, int resId, int reqWidth, int reqHeight, BitmapCache cache)
    {
        Bitmap bitmap=null;
        // The cache argument is unused here as in decodeSampledSafely.
        try
        {
            final BitmapFactory.Options options= new BitmapFactory.Options();

            //Get the dimensions of the bitmap
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate sample size for scaling.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            //Decode bitmap with scale configured above
            options.inPreferredConfig=Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        }
        catch(Exception e)
        {
            DisplayUtils.log("ImageManager", "decodeSampledBitmapFromResource-" + resId, e);
        }

        return bitmap;
    }

    /**
     * Scales the bitmap to cover wx by wy and crops it around the center to exactly that size.
     */
    public static Bitmap centerCrop(Bitmap bitmap, int wx, int wy) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        final int wr;
        final int hr;
        int x,y;

        float scaleWidth = ((float) wx) / width;
        float scaleHeight = ((float) wy) / height;
        // The larger scale factor ensures both sides cover the target; the other side is then
        // cropped evenly.
        if(scaleWidth>scaleHeight) {
            wr = wx;
            // The cast truncates, so the scaled side can be up to one pixel short of the exact
            // product.
            hr = (int)(height * scaleWidth);
            x=0;
            // Example: 200x100 into 100x100 scales to 200x100, x=50, y=0.
            y=(int)((hr - wy)/2.0f);
        }
        else {
            wr = (int)(width * scaleHeight);
            hr = wy;
            x=(int)((wr - wx)/2.0f);
            y=0;
        }
        // The intermediate scaled bitmap is not recycled here.
        return Bitmap.createBitmap(Bitmap.createScaledBitmap(bitmap, wr, hr, true), x, y, wx, wy);
    }

    /**
     * Rounds the ratio and takes the smaller side, e.g. 1000x600 to 300x300 gives round(2.0)=2 and
     * round(3.33)=3, so 2.
     */
    public static int calculateSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight){
        int sample = 1;
        // A source that already fits on both sides is decoded at full size, with sample 1.
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            int maxSideHeight = Math.round((float) srcHeight / (float) reqHeight);
            int maxSideWidth = Math.round((float) srcWidth / (float) reqWidth);
            // The smaller rounded ratio keeps the image at least about the requested size on one
            // side. A requested side of 0 gives an infinite ratio, which rounds to
            // Integer.MAX_VALUE, so the other side decides.
            sample = (maxSideHeight<maxSideWidth)?maxSideHeight:maxSideWidth;
        }
        return sample;
    }

    /**
     * Same rule as calculateSampleSize using the sizes read by a bounds-only decode.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int sample = 1;
        // When the bounds decode failed, these are -1, so the check fails and the sample stays 1.
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            int maxSideHeight = Math.round((float) srcHeight / (float) reqHeight);
            int maxSideWidth = Math.round((float) srcWidth / (float) reqWidth);
            sample = (maxSideHeight<maxSideWidth)?maxSideHeight:maxSideWidth;
        }
        return sample;
    }

}
