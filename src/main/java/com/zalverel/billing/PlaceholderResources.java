/*
 * Empty final class with no members, state or behavior.
 */
package com.zalverel.billing;

public final class PlaceholderResources {
}
