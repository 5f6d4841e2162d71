/*
 * Holds one key and value parsed by TarotViewFactory.splitPairs; key stays null for a title entry.
 */
package com.zalverel.tarotcore.view;

public class LabelPair
{
    public String key;
    public String value;
}
