// Stand-in for the Facebook SDK's photo for a share (com.facebook.share.model.SharePhoto), made by
// its Builder.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    final Bitmap bitmap;
    final boolean userGenerated;

    SharePhoto(Bitmap bitmap, boolean userGenerated) {
        this.bitmap = bitmap;
        this.userGenerated = userGenerated;
    }

    /** The SDK's photo builder (SharePhoto.Builder). */
    public static class Builder {

        private Bitmap bitmap;
        private boolean userGenerated;

        public Builder() {
        }

        /** Sets the picture. */
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /** Sets whether the user made the picture. */
        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        /** Builds the photo. */
        public SharePhoto build() {
            return new SharePhoto(bitmap, userGenerated);
        }
    }
}
