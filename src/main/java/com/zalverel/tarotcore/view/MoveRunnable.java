/*
 * Deferred step that asks the stack's parent to place the stack in the slot recorded on the
 * listener.
 */
package com.zalverel.tarotcore.view;

class MoveRunnable implements Runnable {

    final MoveAnimationListener owner;

    MoveRunnable(MoveAnimationListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.cardStack.parent.placeCard(owner.cardStack, owner.slot);
    }

}
