package com.zalverel.tarotcore.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zalverel.tarotdb.data.Card;

/**
 * One face of a CardFlipperView: a view that draws a card image (CardView, ZoomableCardView).
 * The View methods the flipper calls on a face are declared here too.
 */
public interface CardImageView extends CardViewHolder {

    void setCacheKey(String key);

    void setImagePadding(int padding);

    void setAutoRecycle(boolean autoRecycle);

    void setCard(Card card, int width, int height, int scale);

    void setCardType(String type);

    void setSelected(boolean selected);

    boolean isSelected();

    void setSideways(boolean sideways);

    void setShowBack(boolean showBack);

    void setImageBitmap(Bitmap bitmap);

    void setFlipped(boolean flipped);

    void setLayoutType(int layoutType);

    void redraw();

    void setSize(int width, int height);

    /**
     * This has the same signature as in CardViewHolder, so an implementation writes one method for
     * both interfaces.
     */
    void setHighlighted(boolean show, int amount, float scale);

    void clearAnimation();

    /**
     * These four, like clearAnimation, setSelected and isSelected, match View's own methods. A
     * View subclass therefore implements them without writing any code.
     */
    ViewGroup.LayoutParams getLayoutParams();

    void setTag(Object tag);

    void setOnClickListener(View.OnClickListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);
}
