package com.zalverel.tarotcore.view;

/**
 * A card view that a spread hands to its host (SpreadCallback.onCardDropped), and whose image padding
 * the app sets: CardFlipperView and each CardImageView.
 */
public interface CardViewHolder {

    /**
     * CardImageView declares these again with the same signatures, so each one is implemented only
     * once.
     */
    void setImagePadding(int padding);

    void setHighlighted(boolean highlighted, int size, float scale);

    void setSelected(boolean selected);
}
