/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalverel.tarotcore;

public class UnusedStubA
{
}
