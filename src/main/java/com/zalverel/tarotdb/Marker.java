package com.zalverel.tarotdb;

/**
 * Empty marker interface.
 */
public interface Marker {
}
