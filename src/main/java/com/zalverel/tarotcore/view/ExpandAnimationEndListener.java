/*
 * Runs when the arrow's rotation ends. It sets the collapse icon when expanded is true and the
 * expand icon otherwise, then clears the animation so the fill-after rotation stops applying to
 * the new icon.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;
import android.widget.ImageButton;

import com.zalverel.tarotcore.DrawableIds;

class ExpandAnimationEndListener extends AnimationListenerAdapter {

    final SpreadCardsView spreadLayout;
    final boolean expanded;
    final ImageButton button;

    ExpandAnimationEndListener(SpreadCardsView spreadLayout, boolean expanded, ImageButton button) {
        this.spreadLayout = spreadLayout;
        this.expanded = expanded;
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Zero is not a valid resource id, so the icon swap is skipped in that case, but the
        // animation is still cleared.
        if (DrawableIds.ic_action_expand != 0) {
            if (expanded) {
                button.setBackgroundResource(DrawableIds.ic_action_collapse);
            } else {
                button.setBackgroundResource(DrawableIds.ic_action_expand);
            }
        }
        button.clearAnimation();
    }
}
