// Stand-in for the Facebook SDK's Open Graph share content
// (com.facebook.share.model.ShareOpenGraphContent), made by its Builder.
package com.facebook.share.model;

public final class ShareOpenGraphContent {

    final String previewPropertyName;
    final ShareOpenGraphAction action;

    ShareOpenGraphContent(String previewPropertyName, ShareOpenGraphAction action) {
        this.previewPropertyName = previewPropertyName;
        this.action = action;
    }

    /** The SDK's Open Graph content builder (ShareOpenGraphContent.Builder). */
    public static class Builder {

        private String previewPropertyName;
        private ShareOpenGraphAction action;

        public Builder() {
        }

        /** Sets the name of the action's property to preview. */
        public Builder setPreviewPropertyName(String previewPropertyName) {
            this.previewPropertyName = previewPropertyName;
            return this;
        }

        /** Sets the action. */
        public Builder setAction(ShareOpenGraphAction action) {
            this.action = action;
            return this;
        }

        /** Builds the content. */
        public ShareOpenGraphContent build() {
            return new ShareOpenGraphContent(previewPropertyName, action);
        }
    }
}
