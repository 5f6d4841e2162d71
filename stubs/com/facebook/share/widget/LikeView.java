// Stand-in for the Facebook SDK's like button (com.facebook.share.widget.LikeView). Likes go
// through the Facebook service, which is not rebuilt, so the view stays empty; it keeps its
// settings.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    private String objectId;
    private g objectType;
    private i style;
    private c_2 auxiliaryViewPosition;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the object to like and its type. */
    public void a(String objectId, g objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public void setLikeViewStyle(i style) {
        this.style = style;
    }

    public void setAuxiliaryViewPosition(c_2 position) {
        this.auxiliaryViewPosition = position;
    }
}
