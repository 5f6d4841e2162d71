/*
 * Plays the card sound after a deselect animation finishes, only when the audio preference is on.
 * It moves nothing, so the stack keeps its fill-after resting pose.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.animation.Animation;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;

class DeselectAnimationListener extends AnimationListenerAdapter {

    final CutCardStack cardStack;

    DeselectAnimationListener(CutCardStack ccs) {
        super();
        cardStack = ccs;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Play card sound
        Context context = cardStack.getContext();
        if (AppPreferences.isPlayAudio(context)) {
            TarotNavigator.dataManager.playSound(context, (byte) 2);
        }
    }

}
