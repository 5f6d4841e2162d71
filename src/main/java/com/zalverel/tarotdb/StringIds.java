/*
 * Gathers string resource ids as static final ints, assigned once in the static initializer.
 */
package com.zalverel.tarotdb;

public final class StringIds {

    public static final int all_cards;
    public static final int analyze_all_cards;
    public static final int analyze_day_cards;
    public static final int analyze_spread_cards;
    public static final int blank_card;
    public static final int major_arcana;
    /**
     * DefaultMatchRule.matchesSpread parses this string with Double.parseDouble, so the resource
     * must hold a decimal number.
     */
    public static final int rule_match_multiplier;
    public static final int suit_of_cups;
    public static final int suit_of_pentacles;
    public static final int suit_of_swords;
    public static final int suit_of_wands;
    public static final int unknown;

    static {
        all_cards = 0x7f0c0007;
        analyze_all_cards = 0x7f0c0008;
        analyze_day_cards = 0x7f0c000c;
        analyze_spread_cards = 0x7f0c000e;
        blank_card = 0x7f0c0019;
        major_arcana = 0x7f0c00c5;
        rule_match_multiplier = 0x7f0c00ec;
        suit_of_cups = 0x7f0c0104;
        suit_of_pentacles = 0x7f0c0105;
        suit_of_swords = 0x7f0c0106;
        suit_of_wands = 0x7f0c0107;
        unknown = 0x7f0c013b;
    }

}
