// Stand-in for the Facebook SDK's photo builder (obfuscated com.facebook.share.model.o).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class o {

    private Bitmap bitmap;
    private boolean userGenerated;

    public o() {
    }

    /** Sets the picture. */
    public o a(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /** Sets whether the user made the picture. */
    public o a(boolean userGenerated) {
        this.userGenerated = userGenerated;
        return this;
    }

    /** Builds the photo. */
    public SharePhoto c() {
        return new SharePhoto(bitmap, userGenerated);
    }
}
