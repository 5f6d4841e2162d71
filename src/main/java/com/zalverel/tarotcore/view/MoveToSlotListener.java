/*
 * Ends a return-to-slot animation: plays the card sound if audio is on, then posts the slot
 * placement followed by the optional end action on the stack's queue.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.view.animation.Animation;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;

class MoveToSlotListener extends AnimationListenerAdapter {

    final CutCardStack cardStack;
    final byte slot;
    final Runnable endAction;

    MoveToSlotListener(CutCardStack ccs, byte slotId, Runnable eoa) {
        super();
        cardStack = ccs;
        slot = slotId;
        endAction = eoa;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Context context = cardStack.getContext();
        if (AppPreferences.isPlayAudio(context)) {
            TarotNavigator.dataManager.playSound(context, (byte) 2);
        }

        // Place the card in its slot once the animation has finished
        cardStack.post(new MoveToSlotRunnable(this));

        // Queued behind the placement runnable, so endAction runs only after the stack is in its
        // slot.
        if(endAction != null) {
            cardStack.post(endAction);
        }
    }
}
