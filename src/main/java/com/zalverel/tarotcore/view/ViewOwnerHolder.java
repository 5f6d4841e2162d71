/*
 * Implements ViewCallback while holding its owning CardTextView, adding no behaviour.
 */
package com.zalverel.tarotcore.view;

class ViewOwnerHolder implements ViewCallback {

    final CardTextView owner;

    ViewOwnerHolder(CardTextView owner) {
        this.owner = owner;
    }
}
