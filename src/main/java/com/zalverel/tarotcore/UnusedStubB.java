/*
 * Declares an empty final class, which cannot be subclassed.
 */
package com.zalverel.tarotcore;

public final class UnusedStubB
{
}
