/*
 * When the enlarge step of toggleSlot ends, starts returning the same stack to the given slot,
 * carrying endAction through to that return.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

class ReselectAnimationListener extends AnimationListenerAdapter {

    final CutCardStack cardStack;
    final byte slot;
    final Runnable endAction;

    ReselectAnimationListener(CutCardStack ccs, byte slotId, Runnable eoa) {
        super();
        cardStack = ccs;
        slot = slotId;
        endAction = eoa;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        cardStack.returnToSlot(slot, endAction);
    }
}
