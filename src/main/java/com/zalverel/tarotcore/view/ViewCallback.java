package com.zalverel.tarotcore.view;

/**
 * Marks an object a view hands out as its callback; it declares no methods of its own.
 */
public interface ViewCallback {
}
