/*
 * An empty Marker, assigned as the default TarotDatabase.cardStore.
 */
package com.zalverel.tarotdb;

final class EmptyCardStore implements Marker {}
