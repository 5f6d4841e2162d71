/*
 * Deferred step that asks the stack's parent to place the stack in the slot recorded on the
 * listener.
 */
package com.zalverel.tarotcore.view;

class MoveToSlotRunnable implements Runnable {

    final MoveToSlotListener owner;

    MoveToSlotRunnable(MoveToSlotListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.cardStack.parent.placeCard(owner.cardStack, owner.slot);
    }

}
