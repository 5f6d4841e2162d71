package com.zalverel.tarotcore.view;

/**
 * A card view that a spread hands to its host (SpreadCallback.onCardDropped); CardFlipperView is one.
 */
public interface CardViewHolder {

    void setImagePadding(int padding);

    void setHapticFeedback(boolean value);

    void setHighlighted(boolean highlighted, int size, float scale);

    void setSelected(boolean selected);
}
