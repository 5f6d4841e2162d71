/*
 * Plays the card sound when an animation ends if audio is on, then posts any endAction to the
 * stack. Both fields start null, and cardStack must be assigned before the animation ends because
 * it is read unconditionally.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.animation.Animation;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;

class PostAnimationListener extends AnimationListenerAdapter {

    Runnable endAction;
    CutCardStack cardStack;

    @Override
    public void onAnimationEnd(Animation animation) {
        // Play card sound
        Context context = cardStack.getContext();
        if (AppPreferences.isPlayAudio(context)) {
            TarotNavigator.dataManager.playSound(context, (byte) 2);
        }

        if(endAction != null) {
            cardStack.post(endAction);
        }
    }
}
