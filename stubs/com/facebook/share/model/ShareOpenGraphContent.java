// Stand-in for the Facebook SDK's Open Graph share content
// (com.facebook.share.model.ShareOpenGraphContent), made by share.model.j.
package com.facebook.share.model;

public final class ShareOpenGraphContent {

    final String previewPropertyName;
    final ShareOpenGraphAction action;

    ShareOpenGraphContent(String previewPropertyName, ShareOpenGraphAction action) {
        this.previewPropertyName = previewPropertyName;
        this.action = action;
    }
}
