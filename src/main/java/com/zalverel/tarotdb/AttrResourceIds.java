/*
 * Declares an empty final class with no members or resource ids.
 */
package com.zalverel.tarotdb;

public final class AttrResourceIds {
}
