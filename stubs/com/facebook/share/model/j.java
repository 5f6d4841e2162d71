// Stand-in for the Facebook SDK's Open Graph content builder (obfuscated
// com.facebook.share.model.j).
package com.facebook.share.model;

public class j {

    private String previewPropertyName;
    private ShareOpenGraphAction action;

    public j() {
    }

    /** Sets the name of the action's property to preview. */
    public j a(String previewPropertyName) {
        this.previewPropertyName = previewPropertyName;
        return this;
    }

    /** Sets the action. */
    public j a(ShareOpenGraphAction action) {
        this.action = action;
        return this;
    }

    /** Builds the content. */
    public ShareOpenGraphContent a() {
        return new ShareOpenGraphContent(previewPropertyName, action);
    }
}
