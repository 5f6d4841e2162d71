/*
 * After a plain move animation, posts the stack's slot placement and then the optional end action
 * to the stack's queue, so both run after this callback returns, in that order.
 */
package com.zalverel.tarotcore.view;

import android.view.animation.Animation;

class MoveAnimationListener extends AnimationListenerAdapter {

    final CutCardStack cardStack;
    final byte slot;
    final Runnable endAction;

    MoveAnimationListener(CutCardStack ccs, byte slotId, Runnable eoa) {
        super();
        cardStack = ccs;
        slot = slotId;
        endAction = eoa;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Place the card in its slot once the animation has finished
        cardStack.post(new MoveRunnable(this));

        // Posted after the placement, so endAction sees the stack already in its slot.
        if(endAction != null) {
            cardStack.post(endAction);
        }
    }

}
