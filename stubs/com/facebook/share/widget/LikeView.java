// Stand-in for the Facebook SDK's like button (com.facebook.share.widget.LikeView). Likes go
// through the Facebook service, which is not rebuilt, so the view stays empty; it keeps its
// settings.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeView extends FrameLayout {

    private String objectId;
    private ObjectType objectType;
    private Style style;
    private AuxiliaryViewPosition auxiliaryViewPosition;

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
    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public void setLikeViewStyle(Style style) {
        this.style = style;
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
        this.auxiliaryViewPosition = position;
    }

    /** The type of the object to like (LikeView.ObjectType). */
    public enum ObjectType {
        /**
         * The SDK also has UNKNOWN and OPEN_GRAPH.
         */
        PAGE
    }

    /** The like view's style (LikeView.Style). */
    public enum Style {
        /**
         * The SDK also has STANDARD and BUTTON.
         */
        BOX_COUNT
    }

    /** Where the like view puts its count or text (LikeView.AuxiliaryViewPosition). */
    public enum AuxiliaryViewPosition {
        INLINE
    }
}
