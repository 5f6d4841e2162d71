// Stand-in for the Facebook SDK's photo for a share (com.facebook.share.model.SharePhoto), made by
// share.model.o.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    final Bitmap bitmap;
    final boolean userGenerated;

    SharePhoto(Bitmap bitmap, boolean userGenerated) {
        this.bitmap = bitmap;
        this.userGenerated = userGenerated;
    }
}
